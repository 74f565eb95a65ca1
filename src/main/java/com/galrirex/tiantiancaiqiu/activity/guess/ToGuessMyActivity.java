/*
 * Screen for starting a guess contest on a match question. initData posts for page 1 of the match
 * list, puts the matches into the header pager and then loads the questions of the first match;
 * changing the pager page loads that match's questions, and pulling down repeats the whole load.
 * Tapping a question opens an option dialog, then a participant-count dialog, and finally
 * makeGuess posts the contest. The chosen option lives in me_check, which both dialogs and
 * makeGuess read and write, so it has to be set before the count dialog can open.
 */
package com.galrirex.tiantiancaiqiu.activity.guess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.GuessQuestionListAllBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.StartDuicaiEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.GueesJoinCountView;
import com.galrirex.tiantiancaiqiu.views.GueesStartView;
import com.galrirex.tiantiancaiqiu.views.HotNewsHeaderView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class ToGuessMyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.hnh_vp_view)
    HotNewsHeaderView hnh_vp_view;
    @Bind(R.id.lv_pull_refresh)
    PullToRefreshListView lv_pull_refresh;
    GuessMatchAdapter guessMatchAdapter;
    GuessQuListAdapter guessQuListAdapter;
    /**
     * Backs the header pager, and onMyPageSelected indexes into it by page position, so it must be
     * filled by a successful match load before any page change arrives.
     */
    List<MatchAllBean.MatchBean> matchitems;
    Dialog dialog_check;
    Dialog dialog_person;
    /**
     * -1 means no option chosen yet. The option dialog sets it to 1 or 2, cancelling the count
     * dialog sets it back to -1, and makeGuess sends it as "option".
     */
    int me_check = -1;

    public static void show(Activity activity) {
        // The bundle is empty, so the screen starts with no extras.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, ToGuessMyActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does during onCreate
        // already sees this content view.
        setContentView(R.layout.act_to_guess_layout);
        super.onCreate(savedInstanceState);
    }

    public void initView() {

        topview.setAppTitle("发起对猜");
        guessQuListAdapter = new GuessQuListAdapter(this);
        lv_pull_refresh.setAdapter(guessQuListAdapter);
        // Only pull-down is enabled. It reloads the match list, which on success also reloads the
        // questions of the first match; the pull-up callback is empty.
        lv_pull_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMatchList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // the list has a header row, so shift the position by one
                final GuessQuestionListAllBean.GuessQuestionItemBean guessItemBean = (GuessQuestionListAllBean.GuessQuestionItemBean) guessQuListAdapter.getItem(position - 1);
                // The start view receives the current me_check, so an option picked on an earlier
                // question is carried into this dialog.
                final GueesStartView guessStartView = new GueesStartView(ToGuessMyActivity.this, guessItemBean,me_check);
                final GueesJoinCountView guessJoinView = new GueesJoinCountView(ToGuessMyActivity.this, guessItemBean);
                // Each tap builds a new dialog and replaces the field, and the listeners below
                // dismiss whichever dialog the field holds at that moment.
                dialog_check = new Dialog(ToGuessMyActivity.this, R.style.Theme_Transparent);
                dialog_check.setContentView(guessStartView);
                dialog_check.show();

                guessStartView.setMyCsvClick(new GueesStartView.MyCsvClick() {
                    @Override
                    public void onCsvClick(int position) {
                        // Codes from GueesStartView: 1 and 2 pick an option, 3 closes the dialog,
                        // and 4 confirms and moves on to the participant-count dialog.
                        switch (position) {
                            case 1:
                            me_check=1;
                                break;
                            case 2:
                                me_check = 2;
                                break;
                            case 3:
                                dialog_check.dismiss();
                                break;
                            case 4:
                                // For example, confirming while me_check is still -1 only shows a
                                // tip and leaves the option dialog open.
                                if (me_check < 0) {
                                    TipsToast.showTips(ToGuessMyActivity.this,"请选择选项！");
                                    return;
                                }
                                dialog_check.dismiss();
                                dialog_person = new Dialog(ToGuessMyActivity.this, R.style.Theme_Transparent);
                                dialog_person.setContentView(guessJoinView);
                                dialog_person.show();
                                break;
                        }
                    }
                });
                guessJoinView.setMyGJCView(new GueesJoinCountView.MyGJCView() {
                    @Override
                    public void onCsvClick(int position, GuessQuestionListAllBean.GuessQuestionItemBean guessQItemBean, int people_s) {
                        // Code 0 cancels and clears the chosen option; code 1 sends the guess with
                        // the chosen participant count and then closes the dialog.
                        switch (position) {
                            case 0:
                                me_check=-1;
                                dialog_person.dismiss();
                                break;
                            case 1:
                                makeGuess(guessQItemBean, people_s);
                                dialog_person.dismiss();
                                break;
                        }
                    }
                });
            }
        });
    }

    public void initData() {
        getMatchList();
        hnh_vp_view.setOnMyChangerListener(new HotNewsHeaderView.onMyChangerListener() {
            @Override
            public void onMyPageSelected(int position) {
                // The page position maps directly onto matchitems, e.g. page 2 loads the questions
                // of matchitems.get(2).
                getQuestionList(matchitems.get(position).getGb_match_id());
            }
        });

    }


    @Override
    public void onClick(View view) {
    }

    /**
     * Always asks for page 1. A non-empty result rebuilds the pager adapter and loads questions
     * for the first match. An empty list, or a failed parse, leaves the current pager and question
     * list as they were.
     */
    private void getMatchList() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpAsyncTask task = new HttpAsyncTask(ToGuessMyActivity.this, "http://app.example/app/duicai/matchList");

        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                // The refresh indicator is stopped before parsing, so an exception in parsing
                // cannot leave it spinning; fail stops it too.
                lv_pull_refresh.onRefreshComplete();
                try {
                    ObjectMapper obj = new ObjectMapper();
                    MatchAllBean matchAllBean = obj.readValue(data, MatchAllBean.class);
                    if (matchAllBean != null && matchAllBean.getData().getList().size() > 0) {
                        matchitems = matchAllBean.getData().getList();
                        guessMatchAdapter = new GuessMatchAdapter(ToGuessMyActivity.this, matchitems, matchAllBean.getServer_time());
                        hnh_vp_view.setAdapter(guessMatchAdapter, false);
                        TipsToast.showTips(ToGuessMyActivity.this, msg);
                        getQuestionList(matchitems.get(0).getGb_match_id());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(ToGuessMyActivity.this, error.getMessage());
                lv_pull_refresh.onRefreshComplete();
            }
        });
    }

    /**
     * Sends the logged-in user id together with the match id. A non-empty list replaces the
     * adapter data and an empty list passes null to clear it. On failure the old questions stay
     * and only a tip is shown.
     */
    private void getQuestionList(String match_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
            obj.put("match_id", match_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpAsyncTask task = new HttpAsyncTask(ToGuessMyActivity.this, "http://app.example/app/duicai/questionList");

        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obj = new ObjectMapper();
                    GuessQuestionListAllBean gQueAllBean = obj.readValue(data, GuessQuestionListAllBean.class);
                    if (gQueAllBean != null && gQueAllBean.getData().getList().size() > 0) {
                        guessQuListAdapter.setData(gQueAllBean.getData().getList());

                    } else {
                        guessQuListAdapter.setData(null);
                    }
                    TipsToast.showTips(ToGuessMyActivity.this, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(ToGuessMyActivity.this, error.getMessage());
            }
        });
    }

    //发起对猜
    private void makeGuess(final GuessQuestionListAllBean.GuessQuestionItemBean guessQItemBean, final int peoples) {
        // The payload carries the maker id, the question id, the participant count as set_user_cnt
        // and me_check as the option, which is read when this method runs.
        JSONObject obj = new JSONObject();
        try {
            obj.put("maker_id", PsPre.getString("LogInId"));
            obj.put("question_id", guessQItemBean.getQuestion_id());
            obj.put("set_user_cnt", peoples);
            obj.put("option", me_check);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpAsyncTask task = new HttpAsyncTask(ToGuessMyActivity.this, "http://app.example/app/duicai/makeDuicai");

        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {

                    ObjectMapper obj = new ObjectMapper();
                    // The cost is the participant count times the question's base gold, e.g. 3
                    // participants at 10 base gold take 30 off the stored "user_gold" string. The
                    // balance is adjusted locally rather than read from the response.
                    int xh_gold = peoples * guessQItemBean.getBase_gold();
                    PsPre.saveString("user_gold", Integer.toString(StrUtil.toInt(PsPre.getString("user_gold")) - xh_gold));
                    // Tells subscribers that user info changed and that a guess was started, so
                    // other screens can refresh.
                    EventBus.getDefault().post(new UserInfoEventBean());
                    EventBus.getDefault().post(new StartDuicaiEventBean());


                    TipsToast.showTips(ToGuessMyActivity.this, msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(ToGuessMyActivity.this, error.getMessage());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
