/*
 * Paged list of intelligence posts backed by a pull-to-refresh list. Pulling down resets the page
 * to 1 and replaces the shown items with the reply; pulling up fetches the current page and
 * appends it. initData posts the page plus either team ids or the order type, parses the JSON
 * reply with Jackson, and hands the accumulated list to the adapter. It ends the refreshing state
 * on both success and failure. refreshView and setOrder change the query state the next request
 * reads, and tapping a row opens that post's detail screen.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.Fragment.AlertsNewAdapter2;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.alter.IntelligenceDetailActivity;
import com.galrirex.tiantiancaiqiu.bean.IntelligenceHomeBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PullRefreshView extends LinearLayout {
    private PullToRefreshListView pr_listview;
    private Context mContext;
    /**
     * Accumulates items across pages; the adapter receives this same list after each successful
     * load.
     */
    private List<IntelligenceHomeBean.IntelligenceBean> allIntelList;
    /**
     * Next page to request: set to 1 before a pull-down and advanced only after a reply that
     * carries at least one item.
     */
    private int page = 1;
    private AlertsNewAdapter2 newAdapter;
    private ImageView im_fabu;
    /**
     * Id and essence order of the last item received, overwritten by each non-empty page.
     */
    private String post_id;
    private String essence_order;
    private int order_type = 0;
    private String tag = "";
    private String team_id = "";
    private String team_id2 = "";
    private MyViewOnClickLinstener mListener;

    public PullRefreshView(Context context) {
        super(context);
        mContext = context;
        initview();


    }

    public PullRefreshView(Context context, int order_type, String tag) {
        super(context);
        mContext = context;
        this.order_type = order_type;
        this.tag = tag;

        initview();
    }

    public PullRefreshView(Context context, int order_type, String tag, String team_id, String team_id2) {
        super(context);
        mContext = context;
        this.order_type = order_type;
        this.tag = tag;
        this.team_id = team_id;
        this.team_id2 = team_id2;
        initview();
    }

    public PullRefreshView(Context context, int typegc, int order_type, String tag) {
        super(context);
        mContext = context;
        this.order_type = order_type;
        this.tag = tag;

        initview();
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initview();

    }


    /**
     * Creates the adapter and wires the listeners before any request, so every callback has a
     * target; nothing is fetched until a pull or a refreshView call.
     */
    private void initview() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pullrefresh_lv_layout, this, true);
        pr_listview = (PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh);
        allIntelList = new ArrayList<>();
        newAdapter = new AlertsNewAdapter2(mContext);
        pr_listview.setAdapter(newAdapter);


        pr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets before the request so page 1 is fetched; the old items stay on screen
                // until a non-empty reply clears them.
                page = 1;
                initData("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses page as left by the last successful load, e.g. after page 1 returned items
                // page is 2, so this asks for page 2.
                initData("up");
            }
        });

        pr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter index is one less than the list position, so list position 1 maps to
                // the adapter's first item.
                IntelligenceHomeBean.IntelligenceBean intellBean = (IntelligenceHomeBean.IntelligenceBean) newAdapter.getItem(position - 1);

                //跳转界面
                IntelligenceDetailActivity.show((Activity) mContext, intellBean.getId());

            }
        });

    }

    /**
     * up_down only decides whether a successful reply replaces or extends the list; the request
     * itself is built from page, tag, team ids and order_type.
     */
    public void initData(String up_down) {
        JSONObject obj = new JSONObject();
        String url = "http://api.example/app/Station/dynamic";
        try {
            obj.put("page", page);
            // Tag "2" posts the view's team ids to getMyGZAlertsList. Any other tag posts its
            // order_type to the dynamic endpoint.
            if (tag.equals("2")) {
                obj.put("team_id", team_id);
                obj.put("team_id2", team_id2);
                url = "http://api.example/app/Alerts/getMyGZAlertsList";
            } else {
                url = "http://api.example/app/Station/dynamic";
                obj.put("order_type", Integer.toString(order_type));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(mContext, url);
        task.initPOST(true, obj, new DataTaskListener() {

            @Override
            public void success(String data, String mes) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    IntelligenceHomeBean intelHomeBean = mapper.readValue(data, IntelligenceHomeBean.class);
                    // Any other code, or an empty item list, changes neither page nor the list,
                    // though the refreshing state still ends.
                    if (intelHomeBean.getCode() == 10000) {

                        List<IntelligenceHomeBean.IntelligenceBean> intelList = intelHomeBean.getData().getDynamic_info();
                        if (intelList != null && intelList.size() > 0) {
                            IntelligenceHomeBean.IntelligenceBean lastBean = intelList.get(intelList.size() - 1);
                            post_id = lastBean.getId();
                            essence_order = lastBean.getEssence_order();

                            // Trace: a pull-down returning 10 items moves page from 1 to 2, clears
                            // the old items and shows these 10; a following pull-up for page 2
                            // appends its items after them.
                            page++;
                            if ("down".equals(up_down)) {
                                allIntelList.clear();
                            }
                            allIntelList.addAll(intelList);
                            newAdapter.setData(allIntelList, 1);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(mContext, "数据加载失败");
                } finally {
                    // The finally block runs whether parsing succeeds or throws, so the pull
                    // indicator is dismissed even when the reply cannot be parsed.
                    LogUtils.i("啦啦啦啦啦啦啦啦啦");
                    // 列表刷新结束后收起刷新状态
                    pr_listview.onRefreshComplete();

                }
            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                TipsToast.showTips(mContext, error.getMessage());
                // Ends the refreshing state on request errors too, leaving page and the list
                // unchanged.
                pr_listview.onRefreshComplete();
            }
        });
    }

    /**
     * 下拉刷新
     * @param context
     * @param order_type
     * @param order_filter
     * @param tag
     */
    public void refreshView(Context context, int order_type, int order_filter, String tag) {
        // Stores the new context, order and tag, then reloads from page 1 the same way a pull-down
        // does.
        mContext = context;
        page = 1;
        this.order_type = order_type;
        this.tag = tag;
        initData("down");
    }
   /**
    * Reloads from page 1 with the current order and tag; the list is cleared once results arrive.
    */
   public void refreshView(Context context){
        mContext = context;
        page = 1;
        initData("down");
   }


    /**
     * Changes only the query state; nothing is fetched until the next pull or refreshView call.
     */
    public void setOrder(int order_type, String tag) {
        this.order_type = order_type;
        this.tag = tag;

    }

    //回调接口
    public interface MyViewOnClickLinstener {
        public void onMyClick(int position);
    }

    public void setmListener(MyViewOnClickLinstener mListener) {
        this.mListener = mListener;
    }
}
