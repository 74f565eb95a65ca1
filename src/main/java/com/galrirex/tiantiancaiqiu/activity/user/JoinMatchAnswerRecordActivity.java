/*
 * Shows the answers recorded for one match, chosen by the gb_match_id extra, as a paged list with
 * a summary of pool, gold and rank above it. Both refresh directions call initData, which sets the
 * title and calls getData. getData posts the page, user id and match id, appends the returned rows
 * to allmatchList, and fills the summary views for page 1 only. The pull-down listener resets
 * pageNo to 1 and clears the rows first; the success handler is the only place pageNo moves
 * forward.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.QuestionAnswerRecordBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 参赛题目答题记录
 */

public class JoinMatchAnswerRecordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.lv_pull_refresh)
    PullToRefreshListView lv_pull_refresh;
    @Bind(R.id.tv_my_pool)
    TextView tv_my_pool;
    @Bind(R.id.tv_my_rank)
    TextView tv_my_rank;
    @Bind(R.id.tv_my_gold)
    TextView tv_my_gold;
    private String gb_match_id;
    private MatchAnswerRecordAdapter answerRecordAdapter;

    /**
     * Passes the match id as an intent extra; the added bundle is empty and adds nothing.
     */
    public static void show(Activity activity, String gb_match_id) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, JoinMatchAnswerRecordActivity.class);
        intent.putExtra("gb_match_id", gb_match_id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_user_answer_record_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // gb_match_id stays null when the extra is missing.
            gb_match_id = getIntent().getStringExtra("gb_match_id");
        }
        // allmatchList is created here rather than at its declaration, so initView must run before
        // any refresh or response touches it.
        allmatchList = new ArrayList<QuestionAnswerRecordBean>();
        answerRecordAdapter = new MatchAnswerRecordAdapter(this);
        lv_pull_refresh.setAdapter(answerRecordAdapter);
        lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                // Rows are cleared before the page-1 request is sent, since the success handler
                // appends without checking the page.
                allmatchList.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up leaves pageNo as is; it already points at the next page because success
                // advanced it.
                initData();
            }
        });
        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        topview.setAppTitle("参赛答题记录");
        getData();
    }

    /**
     * Next page to request; it advances only after a response parses without error, so a failed
     * request is retried with the same page.
     */
    int pageNo = 1;
    List<QuestionAnswerRecordBean> allmatchList;

    private void getData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNo);
            String userid = PsPre.getString("LogInId");

            if (!TextUtils.isEmpty(userid)) {
                obj.put("user_id", userid);
            }
            // Unlike user_id, the match id is put without an emptiness check.
            obj.put("gb_match_id", gb_match_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.quizapp.example/app/question/matchQuestList");
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String mes) {
                try {
                    JSONObject jobj = new JSONObject(data);
                    ObjectMapper mapper = new ObjectMapper();
                    List<QuestionAnswerRecordBean> matchList = mapper.readValue(jobj.optString("list"), new TypeReference<List<QuestionAnswerRecordBean>>() {
                    });
                    allmatchList.addAll(matchList);
                    answerRecordAdapter.setList(allmatchList);
                    if (pageNo == 1) {
                        // The summary object arrives as a string under mylist and is read only
                        // with the first page.
                        JSONObject summary = new JSONObject(jobj.optString("mylist"));
                        // 奖池减去自己的金币
                        int reward = StringUtils.toInt(summary.optString("reward_pool"), 0) - StringUtils.toInt(summary.optString("mygold"), 0);
                        // Example: reward_pool "500" and mygold "120" show 380 here; a value
                        // StringUtils.toInt cannot read counts as the 0 passed to it.
                        setTextView(tv_my_pool, Integer.toString(reward));
                        setTextView(tv_my_gold, summary.optString("mygold"));
                        setTextView(tv_my_rank, summary.optString("rank"));
                    }

                    // Reached only when every step above succeeds; any exception skips the
                    // advance.
                    pageNo++;
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(JoinMatchAnswerRecordActivity.this, "数据加载失败");
                } finally {
                    LogUtils.i("啦啦啦啦啦啦啦啦啦");
                    lv_pull_refresh.onRefreshComplete();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                TipsToast.showTips(JoinMatchAnswerRecordActivity.this, error.getMessage());
                lv_pull_refresh.onRefreshComplete();
            }
        });

    }

    /**
     * Shows "0" for a null or empty value, so a summary field missing from the response never
     * leaves its view blank.
     */
    private void setTextView(TextView tv, String mes) {
        if (TextUtils.isEmpty(mes)) {
            tv.setText("0");
        } else {
            tv.setText(mes);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session start, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
