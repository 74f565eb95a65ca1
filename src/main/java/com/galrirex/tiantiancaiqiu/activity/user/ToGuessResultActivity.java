/*
 * Shows the paged list of opponents for one guess record the user opened. show starts the screen
 * with the record bean and a tab index. initData reads them back and calls getData. getData posts
 * the page number, the user id and either the duicai id or the question id to one of two
 * endpoints, then turns each returned row into a DuicaiDetailItemBean that pairs the logged-in
 * user with the other participant. Pull-down resets pageNo to 1 and pull-up advances it, and both
 * rerun initData. The rows collect in duicaiDetailItemBeans across pages, and a failed load steps
 * pageNo back.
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
import com.galrirex.tiantiancaiqiu.bean.DuicaiDetailBean;
import com.galrirex.tiantiancaiqiu.bean.DuicaiDetailItemBean;
import com.galrirex.tiantiancaiqiu.bean.GuessMyRecordItemBean;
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

public class ToGuessResultActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.lv_pull_refresh)
    PullToRefreshListView lv_pull_refresh;
    @Bind(R.id.tv_title_tag)
    TextView tv_title_tag;
    @Bind(R.id.tv_question_content)
    TextView tv_question_content;
    private ToGuessResultAdapter toguessResultAdapter;
    private GuessMyRecordItemBean gmRecordItemBean;
    private int tab_index;

    /**
     * The bean goes in as a Serializable extra under "guess_record_item" and is read back by
     * initData under the same key. The empty bundle passed to putExtras adds no extras.
     */
    public static void show(Activity activity, GuessMyRecordItemBean itemBean, int tab_index) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, ToGuessResultActivity.class);
        intent.putExtra("guess_record_item", itemBean);
        intent.putExtra("tab_index", tab_index);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so whatever the base class does there
        // already finds the views.
        setContentView(R.layout.act_to_guess_result_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        toguessResultAdapter = new ToGuessResultAdapter(this);
        lv_pull_refresh.setAdapter(toguessResultAdapter);
        // Pulling down requests page 1, which makes a successful load clear the collected rows.
        // Pulling up requests the next page, for example page 3 after page 2, and its rows are
        // appended.
        lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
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
    public void initData() {
        topview.setAppTitle("对猜记录");
        // Expects the screen to have been started through show. Without the "guess_record_item"
        // extra the bean is null and the next line throws NullPointerException. tab_index defaults
        // to 0 when missing.
        if (getIntent() != null) {
            gmRecordItemBean = (GuessMyRecordItemBean) getIntent().getSerializableExtra("guess_record_item");
            tab_index = getIntent().getIntExtra("tab_index", 0);
            tv_title_tag.setText(gmRecordItemBean.getQuestion_type_desc());
            tv_question_content.setText(gmRecordItemBean.getQuestion());
        }
        // initData runs again on every refresh, so the header and the extras are set again before
        // each request.
        getData();
    }

    /**
     * 1-based page to request next. The refresh listener and the response callbacks read and
     * change it.
     */
    int pageNo = 1;
    /**
     * The rows of every loaded page so far. The whole collected list, not only the newest page, is
     * handed to the adapter each time.
     */
    private List<DuicaiDetailItemBean> duicaiDetailItemBeans = new ArrayList<DuicaiDetailItemBean>();

    private void getData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNo);
            String userid = PsPre.getString("LogInId");
            // user_id is sent only when a login id is stored, so a request without a login leaves
            // it out.
            if (!TextUtils.isEmpty(userid)) {
                obj.put("user_id", userid);
            }
            // Tab 0 sends duicai_id to duicaiDetail, and any other tab sends question_id to
            // challengeDetail. Both choices test the same tab_index, so the id and the url always
            // agree.
            if (tab_index == 0) {
                obj.put("duicai_id", gmRecordItemBean.getDuicai_id());
            } else {
                obj.put("question_id", gmRecordItemBean.getQuestion_id());
            }
        } catch (Exception e) {
            // If a put fails, the fields put so far are kept and the request is still sent.
            e.printStackTrace();
        }
        String url;
        if (tab_index == 0) {
            url = "http://app.example/app/duicai/duicaiDetail";
        } else {
            url = "http://app.example/app/duicai/challengeDetail";
        }
        HttpAsyncTask task = new HttpAsyncTask(this, url);
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String mes) {
                try {
                    // The rows are read from the "list" field as a JSON array. When "list" is
                    // missing, optString gives an empty string, Jackson fails to read it, and the
                    // catch block handles it like any other bad response.
                    JSONObject jobj = new JSONObject(data);
                    ObjectMapper mapper = new ObjectMapper();
                    List<DuicaiDetailBean> detailBeans = mapper.readValue(jobj.optString("list"), new TypeReference<List<DuicaiDetailBean>>() {
                    });
                    // Page 1 starts the collected rows again; each page's rows are added to them,
                    // and the list is handed to setList.
                    if (pageNo == 1) {
                        duicaiDetailItemBeans.clear();
                    }
                    for (int i = 0; i < detailBeans.size(); i++) {
                        DuicaiDetailBean ddBean = detailBeans.get(i);
                        DuicaiDetailItemBean duicaiDetailItemBean = new DuicaiDetailItemBean();
                        // Result and option texts are copied from the record the user opened, so
                        // every row shares them. Only gold, update_ts and the other participant
                        // come from the server row.
                        duicaiDetailItemBean.setResult(gmRecordItemBean.getResult());
                        //0是对猜  1是挑战
                        if (tab_index == 0) {
                            duicaiDetailItemBean.setGold(ddBean.getGold());
                            duicaiDetailItemBean.setOption(gmRecordItemBean.getOption());
                        } else {
                            duicaiDetailItemBean.setGold(ddBean.getGold());
                            // On the challenge tab an option of "1" shows option_yes. Any other
                            // option, including null, shows option_no.
                            if ("1".equals(gmRecordItemBean.getOption())) {
                                duicaiDetailItemBean.setOption(gmRecordItemBean.getOption_yes());
                            } else {
                                duicaiDetailItemBean.setOption(gmRecordItemBean.getOption_no());
                            }
                        }
                        duicaiDetailItemBean.setOption_yes(gmRecordItemBean.getOption_yes());
                        duicaiDetailItemBean.setOption_no(gmRecordItemBean.getOption_no());
                        duicaiDetailItemBean.setTab_index(tab_index);
                        duicaiDetailItemBean.setUpdate_ts(ddBean.getUpdate_ts());

                        // Side 1 is always the logged-in user as stored in PsPre, and side 2 is
                        // the participant from the server row.
                        duicaiDetailItemBean.setUser_id1(PsPre.getString("LogInId"));
                        duicaiDetailItemBean.setNickname1(PsPre.getString("nick_name"));
                        duicaiDetailItemBean.setAvatar_url1(PsPre.getString("userimgurl"));

                        duicaiDetailItemBean.setUser_id2(ddBean.getUser_id());
                        duicaiDetailItemBean.setNickname2(ddBean.getNickname());
                        duicaiDetailItemBean.setAvatar_url2(ddBean.getAvatar_url());
                        duicaiDetailItemBeans.add(duicaiDetailItemBean);
                    }
                    toguessResultAdapter.setList(duicaiDetailItemBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Stepping back means the next pull-up asks for the failed page again. For
                    // example, a failed page 3 sets pageNo to 2, and the next pull-up requests 3
                    // again. Page 1 never drops below 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    // The toast text means "data loading failed".
                    TipsToast.showTips(ToGuessResultActivity.this, "数据加载失败");
                } finally {
                    LogUtils.i("啦啦啦啦啦啦啦啦啦");
                    // Placed in finally so the refresh indicator stops after both a parsed and a
                    // failed response.
                    lv_pull_refresh.onRefreshComplete();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                // Network failures roll back pageNo the same way the parse failure does, and they
                // stop the indicator themselves because this path skips the success method's
                // finally.
                if (pageNo > 1) {
                    pageNo--;
                }
                TipsToast.showTips(ToGuessResultActivity.this, error.getMessage());
                lv_pull_refresh.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is reported to Umeng analytics, paired with the onPause report below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
