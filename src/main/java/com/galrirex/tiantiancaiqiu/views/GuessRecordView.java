/*
 * Hosts a pull-to-refresh list that requests pages of ranking data from one of two endpoints as
 * soon as it is built. Pull down resets pageNo to 1 and pull up advances it; either one calls
 * initData. initData posts the page number and the stored login id, then ends the refresh
 * animation on success or failure. order_type picks the endpoint: 0 for the best-battle ranking,
 * anything else for the match list.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galrirex.tiantiancaiqiu.Fragment.RankingAdapter;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.RankingAllBean;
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

public class GuessRecordView extends LinearLayout {


    private PullToRefreshListView pr_listview;
    private RankingAdapter rankAdapter;
    /**
     * 1-based page index sent as "page"; it is kept across calls so a pull up requests the
     * following page.
     */
    private int pageNo = 1;
    private int order_type = 0;
    private List<RankingAllBean.RankBean> allRankList = new ArrayList<>();
    private Context mContext ;

    public GuessRecordView(Context context) {
       super(context);
        mContext = context ;
        initview();
    }


    public GuessRecordView(Context context,int type) {
        super(context);
        mContext = context ;
        // Set before initview so the first request, which initview fires, already uses this type.
        order_type = type ;
        initview();
    }

    public GuessRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context ;
        initview();
    }

    private  void  initview(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.uses_guess_view, this, true);
        pr_listview =(PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh);


        rankAdapter = new RankingAdapter(mContext) ;
        pr_listview.setAdapter(rankAdapter);
        pr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                initData("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                initData("up");
            }
        });

        pr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {



            }
        });
        // Requests page 1 as soon as the view is built.
        initData("down");

    }

    public void initData(final String up_down){

        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNo);
            String userid = PsPre.getString("LogInId");
            // user_id is sent only when a login id is stored. A JSON error here is printed, and
            // the request still goes out with whatever was already put.
            if(!TextUtils.isEmpty(userid)){
                obj.put("user_id", userid);
            }
        } catch (Exception e){e.printStackTrace();}

        String url = "http://api.service.example/app/Ranklist/bestBattle";
        if(order_type!=0)
            url = "http://api.service.example/app/match/matchDreamList";

        HttpAsyncTask task = new HttpAsyncTask(mContext,url);
        task.initPOST(true, obj, new DataTaskListener() {
            @Override
            public void success(String data, String mes) {

                LogUtils.i("啦啦啦啦啦啦啦啦啦");
                // Ends the pull indicator so that another pull can start.
                pr_listview.onRefreshComplete();
            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                // Shows the error message as a toast and also ends the indicator, so the list can
                // be pulled again.
                TipsToast.showTips(mContext,error.getMessage());
                pr_listview.onRefreshComplete();
            }
        });
    }

    /**
     * Stores the type only; it takes effect on the next initData, that is, the next pull.
     */
    public void  setOrder(int order_type,String tag){
        this.order_type =order_type ;




    }






    public interface MyViewOnClickLinstener {
        void  onMyClick(int type);
    }



}
