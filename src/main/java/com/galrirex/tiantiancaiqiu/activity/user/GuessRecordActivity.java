/*
 * Shows the user's quiz entries as a paged pull-to-refresh list and opens the answer record of a
 * tapped match. Pull-down and pull-up both set pageNo and go through initData to getData. getData
 * posts the page number and the stored login id, then merges the returned list into allMatchList
 * before handing it to the adapter. pageNo is the only paging state; the refresh listener and the
 * response callbacks share it, and each callback ends the refresh indicator.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.MatchBaseBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 竞猜记录
 */

public class GuessRecordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.lv_pull_refresh)
    PullToRefreshListView lv_pull_refresh;
    private QuizAdapter quizAdapter;
    private int order_type = 0;

    /**
     * Starts this screen from any activity; the attached bundle is empty, so no extras are passed.
     */
    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, GuessRecordActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before BaseActivity's onCreate runs, so anything done there with views
        // finds this layout already in place.
        setContentView(R.layout.act_user_guessrecord_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        quizAdapter = new QuizAdapter(this);
        lv_pull_refresh.setAdapter(quizAdapter);
        lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always goes back to page 1, which makes the success handler drop the
                // rows collected so far.
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up raises pageNo before the request; a failed request lowers it again.
                pageNo++;
                initData();
            }
        });
        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //跳到答题列表
                MatchBaseBean matchBean = quizAdapter.getItem(position - 1);
                // The bean was taken at list position minus one, so the row at position 1 opens
                // the first bean's match.
                JoinMatchAnswerRecordActivity.show(GuessRecordActivity.this, matchBean.getGb_match_id());
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        topview.setAppTitle("竞猜记录");
        getData();
    }

    /**
     * Page to request next; starts at 1, and the failure paths never lower it below 1.
     */
    int pageNo = 1;
    private List<MatchBaseBean> allMatchList = new ArrayList<MatchBaseBean>();

    private void getData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNo);
            // The user id is sent only when a non-empty login id is stored. A JSON error here is
            // only printed, and the request is still sent.
            String userid = PsPre.getString("LogInId");

            if (!TextUtils.isEmpty(userid)) {
                obj.put("user_id", userid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.quizapp.example/app/match/getUserAttendMatchList");
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String mes) {
                try {
                    JSONObject jobj = new JSONObject(data);
                    ObjectMapper mapper = new ObjectMapper();
                    // The response's list field holds a JSON array as a string. If it is absent,
                    // optString yields an empty string, Jackson fails on it, and the catch below
                    // treats that like a load failure.
                    List<MatchBaseBean> matchList = mapper.readValue(jobj.optString("list"), new TypeReference<List<MatchBaseBean>>() {
                    });
                    // Page 1 starts the collected rows again; each page adds its beans to them.
                    if (pageNo == 1) {
                        allMatchList.clear();
                    }
                    allMatchList.addAll(matchList);
                    quizAdapter.setList(allMatchList);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes the pull-up increment: a bad response for page 3 leaves pageNo at 2,
                    // so the next pull-up asks for page 3 again; page 1 is left alone.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    TipsToast.showTips(GuessRecordActivity.this, "数据加载失败");
                } finally {
                    LogUtils.i("啦啦啦啦啦啦啦啦啦");
                    // In finally so the refresh indicator is released whether parsing succeeded or
                    // failed.
                    lv_pull_refresh.onRefreshComplete();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                if (pageNo > 1) {
                    pageNo--;
                }
                // The fail path shows the error's own message, unlike the fixed text used when
                // parsing fails.
                TipsToast.showTips(GuessRecordActivity.this, error.getMessage());
                lv_pull_refresh.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking; this call and the onPause call below form a pair for
        // each visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
