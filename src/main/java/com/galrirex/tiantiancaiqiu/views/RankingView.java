/*
 * A LinearLayout that shows a paged leaderboard in a pull-to-refresh list, with a header row for
 * the signed-in user's own rank, avatar and balance. order_type picks which board is fetched, and
 * for board 0, tab_index picks between two week endpoints that the two week labels toggle. Each
 * reload path (pull-down, refreshView, a week tap) resets page to 1 and clears allRankList before
 * calling initData, while pull-up calls initData without a reset so the next page is appended. The
 * success callback appends the rows, hands the whole list to the adapter, fills the user header
 * only on page 1, then advances page.
 */
package com.galrirex.tiantiancaiqiu.views;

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

public class RankingView extends LinearLayout{

    private PullToRefreshListView pr_listview;//刷新控件
    /**
     * 1-based page number sent to the server; it advances only after a response parses, so a
     * failed load asks for the same page again.
     */
    private int page = 1;
    private Context mContext;

    /**
     * Accumulates every page loaded since the last reset; the adapter is handed this same list
     * after each successful load.
     */
    private List<RankingAllBean.RankBean> allRankList;//数据
    private RankingAdapter rankAdapter;
    private TextView tv_last_week,tv_this_week;

    private MyViewOnClickLinstener mListener;
    /**
     * 0 selects the week-based board with its week tabs, and 1 and 2 select other boards; 2 also
     * switches the balance unit to diamonds.
     */
    private int order_type = 0;
    /**
     * Read only when order_type is 0: 0 picks the last-week endpoint and any other value picks
     * this week's.
     */
    private int tab_index =0;

    LinearLayout ll_weeks;
    TextView tv_user_diamond;

    LinearLayout ll_ranking_bg;
    ImageView iv_rank_number;
    TextView tv_rank_number;
    ImageView iv_user_heard;
    TextView tv_user_nick_name;
    TextView tv_user_tag;
    TextView tv_user_money;
    ImageView iv_user_money_icon;

    public RankingView(Context context) {
        super(context);
        this.mContext = context;
        initview();
    }

    /**
     * Nothing is loaded here; a caller must still call initData or refreshView to fill the list.
     */
    public RankingView(Context context,int order_type, int tab_index) {
        super(context);
        this.mContext = context;
        this.order_type = order_type;
        this.tab_index = tab_index;
        initview();
    }

    public RankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initview();
    }

    private void initview() {
        // attachToRoot is true, so the layout is inflated into this view and the lookups below
        // find its children.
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

        iv_user_money_icon = (ImageView) view.findViewById(R.id.iv_user_money_icon);



        tv_last_week = (TextView) view.findViewById(R.id.tv_last_week);
        tv_this_week = (TextView) view.findViewById(R.id.tv_this_week);

        // The list must exist before the listeners are attached, because the refresh callbacks and
        // week taps clear it.
        allRankList = new ArrayList<RankingAllBean.RankBean>();
        rankAdapter = new RankingAdapter(mContext);
        // Both labels share one handler class, which branches on the id of the tapped view.
        tv_last_week.setOnClickListener(new WeekSelOnclick());
        tv_this_week.setOnClickListener(new WeekSelOnclick());

        pr_listview.setAdapter(rankAdapter);
        pr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 1;
                // Emptying the list at page 1 makes the reply replace the rows instead of
                // extending them.
                if(allRankList !=null){
                    allRankList.clear();
                }
                initData("down");
            }

            // page and the list are kept, so the reply for the current page is appended below the
            // existing rows.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                initData("up");
            }
        });

        pr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
    }



    /**
     * 初始化数据
     */
    public void initData(String up_down) {

        // page is always sent; user_id is added only when a login id is stored and is otherwise
        // left out.
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            String userid = PsPre.getString("LogInId");
            if (!TextUtils.isEmpty(userid)) {
                obj.put("user_id", userid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Default endpoint, kept when order_type is none of 0, 1 or 2; for example, order_type 0
        // with tab_index 0 takes the last-week URL and with tab_index 1 the this-week URL.
        String url = "http://ranking.example/app/Ranklist/bestBattle";
        if(order_type == 0){
            //最佳胜率
            if(tab_index==0){
                url = "http://ranking.example/app/Ranklist/bestBattleLastWeek";
            }
            else{
                url = "http://ranking.example/app/Ranklist/bestBattle";
            }
        }
        else if(order_type == 1){
            //单场盈利
            url = "http://ranking.example/app/Ranklist/singleMatch";
        }else if(order_type == 2){
            //财富榜单
            url = "http://ranking.example/app/Ranklist/richMan";
        }
        HttpAsyncTask httpAsyncTask = new HttpAsyncTask(mContext, url);
        httpAsyncTask.initPOST(true, obj, new DataTaskListener() {

            @Override
            public void success(String data, String mes) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // Any parse error or null data field throws into the catch, which shows a
                    // failure toast; the finally block still ends the refresh.
                    RankingAllBean rankAllBean = mapper.readValue(data, RankingAllBean.class);
                    List<RankingAllBean.RankBean> rankBeans = rankAllBean.getData().getList();
                    // An empty or null page adds nothing, but the adapter is still updated, so a
                    // list cleared by a reset is shown as empty.
                    if (rankBeans!=null && rankBeans.size()>0) {
                        allRankList.addAll(rankBeans);
                    }
                    rankAdapter.setData(allRankList,order_type);
                    // The header and scroll-to-top run only for the first page, so loading more
                    // neither repaints the header nor moves the list.
                    if(page ==1){
                        setUserDataForView(rankAllBean.getData().getMylist());
                        LogUtils.i("======滚动到第一个位去=");
                        pr_listview.getRefreshableView().setSelection(0);
                    }
                    // Incremented after every parsed response, including an empty one.
                    page++;

                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(mContext, "数据加载失败");
                } finally {
                    LogUtils.i("啦啦啦啦啦啦啦啦啦");
                    // In finally, so the pull indicator is released whether parsing succeeded or
                    // failed.
                    pr_listview.onRefreshComplete();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                TipsToast.showTips(mContext, error.getMessage());//错误提示
                // page is not advanced here, so the next pull-up requests the same page.
                pr_listview.onRefreshComplete();//避免崩溃
            }
        });
    }

    /**
     * Switches board and reloads from page 1; passing -1 as tab_index keeps the current week tab.
     */
    public void refreshView(int order_type, int tab_index){
        page =1;
        this.order_type = order_type;
        if(tab_index !=-1){
            this.tab_index = tab_index;
        }
        if(allRankList !=null){
            allRankList.clear();
        }

        setWeekShow(order_type);
        initData("down");
    }

    private void setWeekShow(int order_type){
        // The week row appears only for board 0, the one board that reads tab_index; the unit
        // label reads diamonds for board 2 and gold otherwise.
        ll_weeks.setVisibility(order_type==0?View.VISIBLE:View.GONE);
        tv_user_diamond.setText(order_type==2? "钻石":"金币");
    }

    /**
     * Fills the header from the user's own entry in the response; avatar, nickname and level
     * always come from stored preferences, and any exception is only logged.
     */
    private void setUserDataForView(RankingAllBean.RankBean rankBean){
        try {
            // With no own entry, the header shows the not-ranked text with a balance of 0 and the
            // unit icon for the board, and it returns before the background color is set.
            if(rankBean == null){
                iv_rank_number.setVisibility(View.GONE);
                tv_rank_number.setVisibility(View.VISIBLE);
                tv_rank_number.setText("未上榜");
                tv_user_money.setText("0");
                String user_pic = PsPre.getString("userimgurl");
                ImageLoader.getInstance().displayImage(user_pic, iv_user_heard, AppContext.getOpetion(R.drawable.error_heard,100), new AppContext.AnimateFirstDisplayListener());
                tv_user_nick_name.setText(PsPre.getString("nick_name"));
                tv_user_tag.setText(PsPre.getString("user_level"));

                if(order_type==2) {//财富榜是钻石
                    iv_user_money_icon.setImageResource(R.mipmap.user_diamond);
                }else {
                    iv_user_money_icon.setImageResource(R.mipmap.user_gold);
                }
                return;
            }

            if(order_type==2){//财富榜是钻石
                iv_user_money_icon.setImageResource(R.mipmap.user_diamond);
                tv_user_money.setText(rankBean.getMydiamond());
            }else {//其余是金币
                // The gold value is parsed with a fallback of 0 before being formatted.
                iv_user_money_icon.setImageResource(R.mipmap.user_gold);
                //个人资金，格式化
                tv_user_money.setText(StrUtil.Str4FormTowf(StringUtils.toInt(rankBean.getMygold(),0)));
            }



            ll_ranking_bg.setBackgroundColor(getResources().getColor(R.color.color_009B4B));

            // A missing or non-numeric rank parses to 0. For example, "2" shows the ranking_2
            // image, "15" shows the text 15, and "abc" is treated as not ranked.
            int myRank = StringUtils.toInt(rankBean.getMyrank(), 0);
            // Overwrites the balance set above with "0" when the rank is 0.
            if (myRank == 0) {
                iv_rank_number.setVisibility(View.GONE);
                tv_rank_number.setVisibility(View.VISIBLE);
                tv_rank_number.setText("未上榜");
                tv_user_money.setText("0");
            }else if (myRank>0 && myRank<=3){
                iv_rank_number.setVisibility(View.VISIBLE);
                tv_rank_number.setVisibility(View.GONE);
                if (myRank==1){
                    iv_rank_number.setImageResource(R.mipmap.ranking_1);
                }else if (myRank==2){
                    iv_rank_number.setImageResource(R.mipmap.ranking_2);
                }else if (myRank==3){
                    iv_rank_number.setImageResource(R.mipmap.ranking_3);
                }
            }else {
                // Covers ranks above 3 and negative values by showing the raw rank string.
                iv_rank_number.setVisibility(View.GONE);
                tv_rank_number.setVisibility(View.VISIBLE);
                tv_rank_number.setText(rankBean.getMyrank());
            }

            // Profile fields come from stored preferences, not from rankBean.
            String user_pic = PsPre.getString("userimgurl");
            ImageLoader.getInstance().displayImage(user_pic, iv_user_heard, AppContext.getOpetion(R.drawable.error_heard,100), new AppContext.AnimateFirstDisplayListener());
            tv_user_nick_name.setText(PsPre.getString("nick_name"));
            tv_user_tag.setText(PsPre.getString("user_level"));


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only changes order_type; nothing reloads and the week row is not updated until initData or
     * refreshView runs.
     */
    public void setOrder(int order_type,String tag) {
        this.order_type = order_type;
    }

    //View内控件点击事件的回调接口
    public interface MyViewOnClickLinstener {
        void onMyClick(int i);
    }
    //设置点击事件回调
    public void setmListener(MyViewOnClickLinstener mListener){
        this.mListener = mListener;
    }

    /**
     * Highlights the tapped label, sets tab_index, resets page and the list, and reloads, whatever
     * order_type currently is.
     */
    public class WeekSelOnclick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            //切换背景颜色
            settvBg(v.getId());
            // An id other than the two week labels only recolors them.
            switch (v.getId()) {
                case R.id.tv_last_week://上周
                    tab_index = 0;
                    page = 1;
                    allRankList.clear();
                    initData("last_week");
                    break;
                case R.id.tv_this_week://本周
                    tab_index = 1;
                    page = 1;
                    allRankList.clear();
                    initData("this_week");
                    break;
            }
        }
    };

    /**
     * The label whose id matches gets color_ECB300 and the other gets color_FFCF00; an id matching
     * neither leaves both at color_FFCF00.
     */
    private void settvBg(int id){
        tv_last_week.setBackgroundColor( id==R.id.tv_last_week? mContext.getResources().getColor(R.color.color_ECB300) : mContext.getResources().getColor(R.color.color_FFCF00) );
        tv_this_week.setBackgroundColor( id==R.id.tv_this_week? mContext.getResources().getColor(R.color.color_ECB300) : mContext.getResources().getColor(R.color.color_FFCF00) );
    }
}
