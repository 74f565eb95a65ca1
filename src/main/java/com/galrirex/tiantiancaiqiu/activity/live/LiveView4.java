/*
 * Shows one match's question-and-answer history as a pull-to-refresh list that loads page by page.
 * Each load POSTs the user id, gb_match_id and page number, then maps the response's "list" field
 * with Jackson and appends the rows to allHistoryList, which is handed to the adapter again. A
 * pull-down resets page to 1 and empties the list before fetching, while a pull-up fetches
 * whatever page is next. The page counter is shared by the refresh listener and the response
 * callback, and it moves on only after a response parses. The first fetch starts inside initview,
 * so gb_match_id must be set before initview runs.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionItemHistoryBean;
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

public class LiveView4 extends LinearLayout{
    /**
     * Next page to request, starting at 1. It is reset by a pull-down and raised by one after each
     * parsed response, so a reply of page 1 leaves it at 2 for the next pull-up.
     */
    int page = 1;
    private Context mContext;
    private MyViewOnClickLinstener mListener;
    private PullToRefreshListView pr_listview;
    /**
     * Rows from every page loaded so far. The same list is passed to the adapter after each
     * response.
     */
    private List<QuestionItemHistoryBean> allHistoryList;

    private QuestionAnswerHistoryRecordAdapter qAHRAdapter;

    private int tab_index;
    public interface MyViewOnClickLinstener{
        public  void onMyClick(int position);
    }
    private MatchAllBean.MatchBean matchBean;
    private String gb_match_id;
    private String roomId;

    public LiveView4(Context context) {
        super(context);
        mContext = context;
        initview();
    }

    public LiveView4(Context context,int index,MatchAllBean.MatchBean matchBean) {
        super(context);
        mContext = context;
        this.tab_index=index;
        this.matchBean = matchBean;
        // Both ids are read before initview because initview sends the first request with
        // gb_match_id. The other two constructors leave it null for that request.
        gb_match_id = matchBean.getGb_match_id();
        roomId = matchBean.getRoom_id();
        initview();
    }


    public LiveView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initview();
    }

    private void  initview(){
        // With attachToRoot set to true, the layout is added under this LinearLayout and the
        // returned view is this view.
        View view =	LayoutInflater.from(getContext()).inflate(R.layout.pullrefresh_lv_layout, this, true);
        pr_listview = (PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh);
        allHistoryList = new ArrayList<QuestionItemHistoryBean>();
        qAHRAdapter = new QuestionAnswerHistoryRecordAdapter(mContext);
        pr_listview.setAdapter(qAHRAdapter);

        pr_listview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // The list is cleared before the request goes out, so a failed refresh
                        // leaves allHistoryList empty with page at 1.
                        page = 1;
                        allHistoryList.clear();
                        getMatchHis();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // page already points past the last page loaded, so no increment is needed
                        // here.
                        getMatchHis();
                    }
                });
        pr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        initData();
    }

    public void initData(){
        getMatchHis();
    }
    /**
     * 获取 比赛问答接口
     *
     */
    private void getMatchHis() {

        // Errors from put are only printed, and the request is still sent with whatever fields
        // were added.
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
            obj.put("gb_match_id", gb_match_id);
            obj.put("page", page);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://app.example/app/question/getOneMatchHistory";

        HttpAsyncTask task = new HttpAsyncTask(mContext, url);

        task.initPOST(false, obj, new DataTaskListener() {

            @Override
            public void success(String data, String message) {
                try {
                    JSONObject jObj = new JSONObject(data);
                    ObjectMapper objectMapper = new ObjectMapper();
                    List<QuestionItemHistoryBean> items=	objectMapper.readValue(jObj.optString("list"), new TypeReference<List<QuestionItemHistoryBean>>() {});
                        // An empty "list" adds nothing, but the adapter is still refreshed and
                        // page still advances. A missing "list" throws, so neither happens.
                        if(items!=null&&items.size()>0){
                            allHistoryList.addAll(items);
                        }
                    // The adapter is given the list even when the page brought no rows.
                    qAHRAdapter.setList(allHistoryList);
                    page++;
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(mContext, "数据加载失败");
                } finally {
                    // In finally, so the refresh indicator stops whether parsing succeeded or
                    // threw.
                    pr_listview.onRefreshComplete();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                // page is left unchanged here, so the next pull-up asks for the same page again.
                error.printStackTrace();
                pr_listview.onRefreshComplete();
                TipsToast.showTips(mContext, error.getMessage());
            }
        });
    }

    /**
     * 主动调 下拉刷新数据
     */
    public void pullToRefreshData() {
        // The mode is narrowed to pull-from-start so the refresh started here counts as a
        // pull-down, which resets page and the list. Any refresh still running is ended first, and
        // afterwards both directions are allowed again.
        pr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pr_listview.onRefreshComplete();
        pr_listview.setRefreshing(true);
        pr_listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    public void setmListener(MyViewOnClickLinstener mListener) {
        this.mListener = mListener;
    }
}
