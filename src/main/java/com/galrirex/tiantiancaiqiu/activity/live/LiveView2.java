/*
 * Shows a match's technical statistics in a pull-to-refresh list and reloads the whole set on each
 * pull-down. Construction inflates the layout, attaches a LiveStatisticsAdapter and fetches at
 * once through initData and getLiveMes; later pull-downs call getLiveMes directly. There is no
 * paging: each successful response replaces the adapter's list with the tech entries of the parsed
 * StatisticsAllBean.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.StatisticsAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

import org.json.JSONObject;

public class LiveView2 extends LinearLayout {

    private Context mContext;
    private PullToRefreshListView pr_listview;
    private String gb_match_id;
    private int tab_index;
    private MatchAllBean.MatchBean matchBean;
    private  String roomId;
    private LiveStatisticsAdapter liveStatisticsAdapter;


    /**
     * This constructor and the AttributeSet one leave gb_match_id null. org.json drops keys put
     * with null, so the request getLiveMes builds then has no match_id key.
     */
    public LiveView2(Context context) {
        super(context);
        mContext = context;
        initview();
    }

    /**
     * matchBean must not be null, since its ids are read here. gb_match_id must be set before
     * initview because initview sends it in the first request.
     */
    public LiveView2(Context context, int tab_index, MatchAllBean.MatchBean matchBean) {
        super(context);
        mContext = context;
        this.tab_index = tab_index;
        this.matchBean = matchBean;
        gb_match_id = matchBean.getGb_match_id();
        roomId = matchBean.getRoom_id();
        initview();
    }

    public LiveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initview();
    }

    private void initview() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_view2, this, true);
        pr_listview = (PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh);

        liveStatisticsAdapter = new LiveStatisticsAdapter(mContext);
        pr_listview.setAdapter(liveStatisticsAdapter);
        // Start-only mode, so pull-up is not offered. If onPullUpToRefresh is ever called, it only
        // completes the refresh.
        pr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getLiveMes();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pr_listview.onRefreshComplete();
            }
        });

        pr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


            }
        });
        initData();
    }

    public void initData() {

        getLiveMes();
    }

    /**
     * Posts match_id and expects a JSON object whose data part holds a tech list. A parse error,
     * or a missing data part that causes a NullPointerException, goes to the catch and shows the
     * failure tip. onRefreshComplete runs in both callbacks.
     */
    private void getLiveMes() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("match_id", gb_match_id);

        } catch (Exception e) {
            e.printStackTrace();

        }
        String url = "http://app.example/app/match/getMatchTec";

        HttpAsyncTask task = new HttpAsyncTask(mContext, url);
        task.initPOST(true, obj, new DataTaskListener() {
            @Override
            public void success(String data, String mes) {
                try {

                    // A plain ObjectMapper with default settings, without the lenient options set
                    // in LiveView1.
                    ObjectMapper mapper = new ObjectMapper();
                    StatisticsAllBean statisAllBean = mapper.readValue(data, StatisticsAllBean.class);
                    // Replaces the adapter's entries wholesale; nothing from earlier loads is kept
                    // here.
                    liveStatisticsAdapter.setList(statisAllBean.getData().getTech());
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
     * Same sequence as in LiveView1, except the mode goes back to PULL_FROM_START, so the list
     * stays start-only.
     */
    public void pullToRefreshData() {
        pr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pr_listview.onRefreshComplete();
        pr_listview.setRefreshing(true);
        pr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public interface MyViewOnClickLinstener {

        void onMyClick(int index);
    }

    private MyViewOnClickLinstener mListener;

    public void setmListener(MyViewOnClickLinstener listenner) {
        this.mListener = listenner;
    }


}
