/*
 * Shows a paged, pull-to-refresh list of alert items fetched by POST, and opens a detail screen
 * for a tapped row. Each constructor stores its arguments and then calls initview, which wires up
 * the list and immediately loads page 1 through refreshView and initData. initData is the single
 * fetch path: pull-down, refreshView and pull-up all go through it. They differ only in whether
 * page is reset first and whether the "down" flag replaces the rows. A successful non-empty
 * response advances page, updates allIntelList and hands the whole list to the adapter.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.Fragment.AlertsNewAdapter;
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

public class LiveView1 extends LinearLayout {

    private Context mContext;
    private AlertsNewAdapter newAdapter;
    private PullToRefreshListView pr_listview;
    private List<IntelligenceHomeBean.IntelligenceBean> allIntelList;
    private int order_type;
    private String tag;
    /**
     * Next page to request, starting at 1. It is advanced only after a non-empty response, so an
     * empty pull-up leaves it unchanged. Pull-down and the four-argument refreshView reset it to
     * 1.
     */
    private int page = 1;
    /**
     * Only the five-argument constructor sets these. Otherwise they stay null, and org.json's put
     * with a null value leaves that key out of the request body.
     */
    private String team_id;
    private String team_id2;
    private ImageView im_fabu;

    /**
     * Fields are assigned before initview because initview starts the first request at once, and
     * that request reads team_id and team_id2.
     */
    public LiveView1(Context context, int order_type,  String tag, String team_id,String team_id2) {
        super(context);
        mContext = context;
        this.order_type = order_type;
        this.tag = tag;
        this.team_id=team_id;
        this.team_id2=team_id2;
        initview();
    }

    /**
     * The order_type and tag set here are overwritten right away, because initview calls
     * refreshView(mContext, 2, 1, "").
     */
    public LiveView1(Context context, int order_type, String tag) {
        super(context);
        mContext = context;
        this.order_type = order_type;
        this.tag = tag;
        initview();
    }

    public LiveView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initview();
    }

    public LiveView1(Context context) {
        super(context);
        mContext = context;

        initview();
    }

    /**
     * As with the three-argument constructor, the order_type and tag given here are replaced with
     * 2 and an empty string by the refreshView call in initview.
     */
    public LiveView1(Context context, int typegc, int order_type,String tag) {
        super(context);
        mContext = context;
        this.order_type = order_type;
        this.tag=tag;
        initview();
    }

    private void initview() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pullrefresh_lv_layout, this, true);
        pr_listview = (PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh);
        allIntelList = new ArrayList<>();
        newAdapter = new AlertsNewAdapter(mContext);

        pr_listview.setAdapter(newAdapter);
        pr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before initData so the request asks for page 1. The "down" flag then makes
                // a successful response replace allIntelList rather than extend it.
                page = 1;
                initData("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current page, which already points one past the last non-empty page
                // loaded.
                initData("up");
            }
        });

        pr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Click positions run one ahead of adapter indexes, hence position - 1. mContext
                // must be an Activity for this cast.
                IntelligenceHomeBean.IntelligenceBean intellBean = (IntelligenceHomeBean.IntelligenceBean) newAdapter.getItem(position - 1);
                IntelligenceDetailActivity.show((Activity) mContext,intellBean.getId()) ;
            }
        });

        // Loads the first page during construction, so the list fills without any user action.
        refreshView(mContext, 2, 1, "");
    }

    /**
     * up_down is "down" to replace the rows on success; any other value appends. Both callbacks
     * end in onRefreshComplete, in the finally block on success or directly in fail, so the
     * refresh indicator is released either way.
     */
    public void initData(final String up_down) {

        JSONObject obj = new JSONObject();
        String url = "http://app.example/app/Alerts/getMyGZAlertsList";
        try {
            obj.put("page", page);
            obj.put("team_id", team_id);
            obj.put("team_id2", team_id2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        HttpAsyncTask task = new HttpAsyncTask(mContext, url);

        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String mes) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // Lenient parsing: unknown JSON fields are ignored, an empty string where an
                    // object is expected becomes null, and unrecognised enum names become null
                    // instead of failing.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
                    mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);

                    // data must be a JSON array of items. An object or any other shape throws and
                    // lands in the catch, which shows the failure tip.
                    List<IntelligenceHomeBean.IntelligenceBean> intelList = mapper.readValue(data, new TypeReference<List<IntelligenceHomeBean.IntelligenceBean>>() {
                    });
                    // An empty or null list changes nothing: page stays the same, and even on
                    // "down" the old rows are kept. Example: page 3 returns [] on pull-up, so page
                    // stays 3 and the next pull-up asks for page 3 again.
                    if (intelList != null && intelList.size() > 0) {
                        page++;
                        if ("down".equals(up_down)) {
                            allIntelList.clear();
                        }
                        allIntelList.addAll(intelList);
                        // The adapter is always given the full accumulated allIntelList, not just
                        // the new page.
                        newAdapter.setData(allIntelList, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(mContext, "数据加载失败");
                } finally {
                    LogUtils.i("啦啦啦啦啦啦啦啦啦");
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

    /**
     * Sets page to 1 and refetches with the "down" flag, so a non-empty first page replaces the
     * list. It also swaps mContext, which later toasts and item clicks use.
     */
    public void refreshView(Context context, int order_type, int order_filter, String tag) {
        mContext = context;
        page = 1;
        this.order_type = order_type;
        this.tag = tag;
        initData("down");
    }

    /**
     * Unlike the four-argument overload, this leaves page as it is. The request therefore asks for
     * the current next page and, if that page is non-empty, replaces the list with it.
     */
    public void refreshView(Context context) {
        mContext = context;
        initData("down");
    }

    /**
     * Starts a refresh from code. Any running refresh is completed first, then setRefreshing(true)
     * is called while the mode is PULL_FROM_START, and finally the mode is set back to BOTH so
     * pull-up loading stays available.
     */
    public void pullToRefreshData() {
        pr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pr_listview.onRefreshComplete();
        pr_listview.setRefreshing(true);
        pr_listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    public void setOrder(int order_type, String tag) {
        this.order_type=order_type;
        this.tag=tag;
    }

    public interface MyViewOnClickLinstener {

        void onMyClick(int index);
    }

    private MyViewOnClickLinstener mListener;

    public void setmListener(MyViewOnClickLinstener listenner) {
        this.mListener = listenner;
    }


}
