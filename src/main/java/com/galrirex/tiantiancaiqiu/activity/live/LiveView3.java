/*
 * Shows a paged ranking list for one match, plus a header row for the signed-in user; both come
 * from one POST endpoint. Construction inflates the layout, binds the header views, attaches a
 * RankingAdapter and loads page 1 through refreshView. Rows are cleared before a request (in
 * refreshView and on pull-down), never in initData, so initData always appends. When a response
 * arrives while page is 1, setUserDataForView fills the header from that response's mylist entry;
 * pull-ups only add rows.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.Fragment.RankingAdapter;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.RankingAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveView3 extends LinearLayout {

    private Context mContext;
    private RankingAdapter rankAdapter;
    private PullToRefreshListView pr_listview;
    private List<RankingAllBean.RankBean> allRankList;
    private int page = 1;
    private String gb_match_id;
    private int tab_index = 0;

    // 排行榜展示首页用view
    LinearLayout ll_weeks, ll_ranking_bg;
    ImageView iv_rank_number, iv_user_heard;
    TextView tv_rank_number, tv_user_nick_name,
            tv_user_tag, tv_user_money,tv_user_diamond;

    /**
     * This constructor and the AttributeSet one leave gb_match_id null, so that key is dropped
     * from the request body.
     */
    public LiveView3(Context context) {
        super(context);
        mContext = context;
        initview();
    }

    /**
     * gb_match_id is assigned before initview because the refreshView call in initview sends it in
     * the first request. That call also sets tab_index to 3, replacing the value stored here.
     */
    public LiveView3( Context context,String gb_match_id,int tab_index) {
        super(context);
        mContext = context;
        this.gb_match_id=gb_match_id;
        this.tab_index=tab_index;

        initview();
    }

    public LiveView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initview();
    }

    private void initview() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.ranking_layout, this, true);
        pr_listview = (PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh);

        ll_weeks = (LinearLayout) view.findViewById(R.id.ll_weeks);
        tv_user_diamond = (TextView) view.findViewById(R.id.tv_user_diamond);
        ll_ranking_bg = (LinearLayout) view.findViewById(R.id.ll_ranking_bg);
        iv_rank_number = (ImageView) view.findViewById(R.id.iv_rank_number);
        tv_rank_number = (TextView) view.findViewById(R.id.tv_rank_number);
        iv_user_heard = (ImageView) view.findViewById(R.id.iv_user_heard);
        tv_user_nick_name = (TextView) view.findViewById(R.id.tv_user_nick_name);
        tv_user_tag = (TextView) view.findViewById(R.id.tv_user_tag);
        tv_user_money = (TextView) view.findViewById(R.id.tv_user_money);

        allRankList = new ArrayList<>();
        rankAdapter = new RankingAdapter(mContext);

        pr_listview.setAdapter(rankAdapter);
        pr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before the request, not on success, and the board shown goes
                // with it. A failed pull-down therefore leaves allRankList empty until the next
                // success.
                page = 1;
                allRankList.clear();
                rankAdapter.notifyDataSetChanged();
                initData("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData("up");
            }
        });

        pr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });

        // Sets tab_index to 3 and fetches page 1 during construction.
        refreshView( 1, 3);
    }

    public void initData(final String up_down) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("gb_match_id", gb_match_id);
            // user_id is sent only when a login id is stored; an empty or missing one leaves the
            // key out.
            String userid = PsPre.getString("LogInId");
            if (!TextUtils.isEmpty(userid)) {
                obj.put("user_id", userid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://app.example/app/Ranklist/oneMatch";
        HttpAsyncTask task = new HttpAsyncTask(mContext, url);

        task.initPOST(true, obj, new DataTaskListener() {
            @Override
            public void success(String data, String mes) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    RankingAllBean rankAllBean = mapper.readValue(data, RankingAllBean.class);
                    List<RankingAllBean.RankBean> rankBeans = rankAllBean.getData().getList();
                    // Appends unconditionally, since callers clear the rows beforehand for a fresh
                    // load. A null list makes addAll throw; the catch shows the failure tip and
                    // page is not advanced.
                    allRankList.addAll(rankBeans);
                    rankAdapter.setData(allRankList, 1);

                    // Only the page-1 response updates the header, so pull-up pages leave it as it
                    // is. Example: page 1 loads, the header is set and page becomes 2; a pull-up
                    // then fetches page 2 and only appends rows.
                    if (page == 1) {
                        setUserDataForView(rankAllBean.getData().getMylist());

                    }

                    // Advanced after every parsed response, even an empty one, unlike LiveView1.
                    // An empty page 2 still moves page to 3.
                    page++;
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
     * tab_index -1 keeps the current value. page resets to 1 and allRankList is cleared, as a
     * pull-down does, so page 1 replaces the rows held.
     */
    public void refreshView(int order_type, int tab_index) {
        page = 1;
        allRankList.clear();
        rankAdapter.notifyDataSetChanged();
        if (tab_index != -1) {
            this.tab_index = tab_index;
        }
        // The fixed argument 1 is not 0, so ll_weeks is hidden, and not 2, so the column label
        // reads 金币.
        setWeekShow(1);
        initData("down");
    }

    /**
     * 0 shows the weeks row and any other value hides it. 2 labels the column 钻石; any other value
     * gives 金币.
     */
    private void setWeekShow(int order_type) {
        ll_weeks.setVisibility(order_type == 0 ? VISIBLE : GONE);
        tv_user_diamond.setText(order_type == 2 ? "钻石" : "金币");

    }

    /**
     * Fills the header from the user's own ranking entry or, when that entry is null, shows the
     * unranked state. Avatar, nickname and level always come from values saved in PsPre, not from
     * rankBean. Any exception is swallowed, so a failure partway through leaves whatever fields
     * were already set.
     */
    private void setUserDataForView(RankingAllBean.RankBean rankBean) {
        try {

            // This branch does not touch ll_ranking_bg, so a colour set by an earlier non-null
            // call stays.
            if (rankBean == null) {
                iv_rank_number.setVisibility(View.GONE);
                tv_rank_number.setVisibility(View.VISIBLE);
                tv_rank_number.setText("未上榜");
                tv_user_money.setText("0");
                String user_pic = PsPre.getString("userimgurl");
                //头像
                ImageLoader.getInstance().displayImage(user_pic, iv_user_heard, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
                tv_user_nick_name.setText(PsPre.getString("nick_name"));
                tv_user_tag.setText(PsPre.getString("user_level"));
            } else {
                tv_user_money.setText(StrUtil.Str4FormTowf(StringUtils.toInt(rankBean.getMygold())));

                ll_ranking_bg.setBackgroundColor(getResources().getColor(R.color.color_009B4B));
                // A rank that toInt turns into 0 is shown as not ranked.
                int myRank = StringUtils.toInt(rankBean.getMyrank(), 0);
                if (myRank == 0) {
                    iv_rank_number.setVisibility(View.GONE);
                    tv_rank_number.setVisibility(View.VISIBLE);
                    tv_rank_number.setText("未上榜");
                    // Overwrites the money text set from mygold above, so an unranked user shows
                    // 0.
                    tv_user_money.setText("0");
                } else if (myRank > 0 && myRank <= 3) {
                    iv_rank_number.setVisibility(View.VISIBLE);
                    tv_rank_number.setVisibility(View.GONE);
                    if (myRank == 1) {
                        iv_rank_number.setImageResource(R.mipmap.ranking_1);
                    } else if (myRank == 2) {
                        iv_rank_number.setImageResource(R.mipmap.ranking_2);
                    } else if (myRank == 3) {
                        iv_rank_number.setImageResource(R.mipmap.ranking_3);
                    }
                } else {
                    // Ranks above 3, and negative ones, show the raw myrank string as text, so
                    // "15" displays as 15.
                    iv_rank_number.setVisibility(View.GONE);
                    tv_rank_number.setVisibility(View.VISIBLE);
                    tv_rank_number.setText(rankBean.getMyrank());
                }
                // The avatar is loaded from the stored image URL with error_heard as the fallback
                // drawable, as in the null branch.
                String user_pic = PsPre.getString("userimgurl");
                //头像
                ImageLoader.getInstance().
                        displayImage(user_pic, iv_user_heard, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());

                tv_user_nick_name.setText(PsPre.getString("nick_name"));
                tv_user_tag.setText(PsPre.getString("user_level"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Same steps as in LiveView1, ending in BOTH so pull-up paging stays available.
     */
    public void pullToRefreshData() {
        pr_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pr_listview.onRefreshComplete();
        pr_listview.setRefreshing(true);
        pr_listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    public interface MyViewOnClickLinstener {

        void onMyClick(int index);
    }

    private MyViewOnClickLinstener mListener;

    public void setmListener(MyViewOnClickLinstener listenner) {
        this.mListener = listenner;
    }


}
