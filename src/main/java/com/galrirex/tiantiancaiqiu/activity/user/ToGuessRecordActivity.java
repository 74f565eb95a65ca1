/*
 * Shows the user's guess records as two pager pages, the ones they started and the ones they
 * challenged, with shared totals fetched from the server. initData builds both MyRrecordView pages
 * and keeps references to them, wires the pager and tab strip, then calls getGuessUserinfo. Its
 * success callback parses the reply with Jackson and gives the same data object to both pages. A
 * failed request shows the error text in a toast.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.GuessMyAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 对猜记录: 两页 MyRrecordView (0 我发起的 myMakeList, 1 我挑战的 myChallengeList), 顶部计数来自 duicai/userBasic
 */
public class ToGuessRecordActivity extends BaseActivity implements View.OnClickListener {

    CommonTopView topview;
    SmartTabLayout smart_tab;
    ViewPager vp_record;
    /**
     * Kept as fields so the network callback can still reach both pages after initData returns.
     */
    private MyRrecordView makeView;
    private MyRrecordView challengeView;

    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, ToGuessRecordActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so BaseActivity finds the content view and goes straight on to
        // initView and initData.
        setContentView(R.layout.act_to_guess_record_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        topview = (CommonTopView) findViewById(R.id.topview);
        smart_tab = (SmartTabLayout) findViewById(R.id.smart_tab);
        vp_record = (ViewPager) findViewById(R.id.vp_record);
    }

    @Override
    public void initData() {
        topview.setAppTitle("对猜记录");
        List<String> titles = new ArrayList<String>();
        titles.add("我发起的");
        titles.add("我挑战的");
        List<View> list_view = new ArrayList<View>();
        makeView = new MyRrecordView(this, 0);
        challengeView = new MyRrecordView(this, 1);
        list_view.add(makeView);
        list_view.add(challengeView);
        vp_record.setAdapter(new ViewListPagerAdapter(list_view));
        smart_tab.setViewPager(vp_record, titles);
        // Must run after makeView and challengeView are assigned, because the success callback
        // dereferences both of them.
        getGuessUserinfo();
    }

    //获取对猜统计(发起/挑战的总数、胜场、败场)
    private void getGuessUserinfo() {
        JSONObject obj = new JSONObject();
        try {
            // If building the body fails, the trace is printed and the request is still sent with
            // whatever the object already holds.
            obj.put("user_id", PsPre.getString("LogInId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(this, "http://server.example/app/duicai/userBasic");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper objMap = new ObjectMapper();
                    // The reply text is mapped onto GuessMyAllBean. A mapping error is only
                    // printed, so both pages keep their earlier state and no message is shown.
                    GuessMyAllBean guessMyAllBean = objMap.readValue(data, GuessMyAllBean.class);
                    makeView.setGuessAllBean(guessMyAllBean.getData());
                    challengeView.setGuessAllBean(guessMyAllBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(ToGuessRecordActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        // MobclickAgent.onResume and onPause are called as a pair so the analytics session covers
        // the time this screen is visible.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
