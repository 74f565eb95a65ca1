/*
 * Shows a list of paged gold-diamond or diamond records fetched from the server. The tab index
 * given at construction picks the endpoint, and construction requests the first page at once.
 * initData posts the current page and user id, parses the reply's list field with Jackson, appends
 * the result to allGDitemList and hands the whole list to the adapter. Pull-down restarts from
 * page 1 with an empty list; pull-up asks for the next page.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.GoldDiamondsBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的金钻--金钻/钻石记录View(金钻/钻石)
 */

public class MyGoldDiamondsHistoryView extends LinearLayout {

    private Context mContext;
    private PullToRefreshListView pr_listview;

    /**
     * Next page to request. It starts at 1 and goes up by one only after a reply parses. For
     * example, the first load sends 1 and leaves 2, a pull-up sends 2 and leaves 3, and a
     * pull-down resets to 1 and loads back to 2.
     */
    private int page = 1;
    private GoldDiamondsHistoryAdapter goldDiamondsHistoryAdapter;
    private List<GoldDiamondsBean> allGDitemList;

    private MyViewOnClickLinstener mListener;
    /**
     * Only the two-argument constructor sets this; the other constructors keep 0 and load the
     * gold-diamond log. Any non-zero value selects the diamond log.
     */
    private int tab_index = 0;  //0是金钻 1是钻石


    public MyGoldDiamondsHistoryView(Context context) {
        super(context);
        mContext = context;
        initview();
    }

    public MyGoldDiamondsHistoryView(Context context, int tab_index) {
        super(context);
        mContext = context;
        this.tab_index = tab_index;
        initview();
    }

    public MyGoldDiamondsHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initview();
    }


    private void initview() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_gold_diamonds_layout, this, true);

        allGDitemList = new ArrayList<>();
        pr_listview = (PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh);

        goldDiamondsHistoryAdapter = new GoldDiamondsHistoryAdapter(mContext);
        pr_listview.setAdapter(goldDiamondsHistoryAdapter);
        pr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // The list is cleared before the request so that the reloaded first page does not
                // pile onto the old rows.
                allGDitemList.clear();
                initData("down");
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData("up");
            }
        });

        // This runs during construction, so each new instance sends a network request right away.
        initData("");
    }


    public void initData(final String up_down) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            String userid = PsPre.getString("LogInId");
            // user_id is left out when no login id is stored, but page is still sent.
            if (!TextUtils.isEmpty(userid))
                obj.put("user_id", userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "";
        if(tab_index==0){
            url = "http://app-server.example/app/user/getGoldLog";
        }else{
            url = "http://app-server.example/app/user/getDiamondLog";
        }
        HttpAsyncTask task = new HttpAsyncTask(mContext,url);
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String result, String mes) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    ObjectMapper mapper = new ObjectMapper();
                    // A reply with no list field yields an empty string, which Jackson cannot
                    // parse. That goes to the catch, shows a load-failure tip and leaves page
                    // unchanged.
                    List<GoldDiamondsBean> gDList = mapper.readValue(jobj.optString("list"), new TypeReference<ArrayList<GoldDiamondsBean>>() {
                    });
                    if (gDList != null && gDList.size() > 0) {
                        allGDitemList.addAll(gDList);
                    }
                    // The adapter receives the whole accumulated list each time, not just the new
                    // page, together with tab_index.
                    goldDiamondsHistoryAdapter.setList(allGDitemList,tab_index);
                    page++;
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(mContext, "数据加载失败");
                } finally {
                    LogUtils.i("啦啦啦啦啦啦啦啦啦");
                    // The success path (through finally) and the failure path both stop the
                    // refresh indicator, so a pull never stays in its refreshing state.
                    pr_listview.onRefreshComplete();
                }

            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                TipsToast.showTips(mContext, error.getMessage());
                pr_listview.onRefreshComplete();
            }
        });

    }


    public void setmListener(MyViewOnClickLinstener mListener) {
        this.mListener = mListener;
    }

    public interface MyViewOnClickLinstener {
        void onMyClick(int p);
    }

}
