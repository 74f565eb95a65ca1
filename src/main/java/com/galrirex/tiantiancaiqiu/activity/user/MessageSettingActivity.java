/*
 * Lets the user switch four kinds of notification (question, rank, duicai, match) on or off, and
 * sends the changes to the server when leaving. initData sets each switch from the setting held in
 * the cached user bean. On back navigation, is_check turns the switch states into the i_cb_*
 * fields and compares them with that setting. Only when they differ does submitSetting post them.
 * On success the cached setting and four separate preference keys are updated to the new values.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 描述-- 消息设置
 */
public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.sb_mes_question)
    SwitchButton sb_mes_question;
    @Bind(R.id.sb_mes_rank)
    SwitchButton sb_mes_rank;
    @Bind(R.id.sb_mes_duicai)
    SwitchButton sb_mes_duicai;
    @Bind(R.id.sb_mes_match)
    SwitchButton sb_mes_match;

    /**
     * Each field holds 1 or 0 for its switch. is_check writes them, and submitSetting and its
     * success callback read them, so is_check must run first.
     */
    int i_cb_question;
    int i_cb_rank;
    int i_cb_duicai;
    int i_cb_match;

    /**
     * @描述 -- 打开当前页面的跳转方法
     */
    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, MessageSettingActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_message_set_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        //填充标题栏
        topview.setAppTitle("消息设置");
        UserAllBean.UserBean userBean = PsPre.GetUserBean();
        // With no cached user, every switch starts on. With a user but no setting object, the
        // switches keep whatever state the layout gives them.
        if (userBean != null) {
            UserAllBean.UserSettingBean uSettingBean = userBean.getSetting();
            if (uSettingBean != null) {
                // A stored value of 1 means on; any other value leaves the switch off.
                sb_mes_question.setChecked(uSettingBean.getIs_question_notify() == 1);
                sb_mes_rank.setChecked(uSettingBean.getIs_rank_notify() == 1);
                sb_mes_duicai.setChecked(uSettingBean.getIs_duicai_notify() == 1);
                sb_mes_match.setChecked(uSettingBean.getIs_match_notify() == 1);
            }
        } else {
            sb_mes_question.setChecked(true);
            sb_mes_rank.setChecked(true);
            sb_mes_duicai.setChecked(true);
            sb_mes_match.setChecked(true);
        }
    }


    @Override
    protected void backToParentActivity() {
        // This only starts the request; super.backToParentActivity runs straight after it, without
        // waiting for the response.
        if (is_check()) {
            submitSetting();
        }
        super.backToParentActivity();
    }


    /**
     * Returns true when something needs saving. For example, a stored rank flag of 1 with the rank
     * switch now off gives i_cb_rank 0, so the comparison fails and the result is true. A missing
     * user or setting also returns true, so the server receives the full current state.
     */
    private boolean is_check() {
        UserAllBean.UserBean userBean = PsPre.GetUserBean();
        i_cb_question = sb_mes_question.isChecked() ? 1 : 0;
        i_cb_rank = sb_mes_rank.isChecked() ? 1 : 0;
        i_cb_duicai = sb_mes_duicai.isChecked() ? 1 : 0;
        i_cb_match = sb_mes_match.isChecked() ? 1 : 0;
        if (userBean != null) {
            UserAllBean.UserSettingBean uSettingBean = userBean.getSetting();
            if (uSettingBean != null && uSettingBean.getIs_question_notify() == i_cb_question
                    && uSettingBean.getIs_rank_notify() == i_cb_rank
                    && uSettingBean.getIs_duicai_notify() == i_cb_duicai
                    && uSettingBean.getIs_match_notify() == i_cb_match) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    private void submitSetting() {
        JSONObject obj = new JSONObject();
        JSONObject changejson = new JSONObject();
        try {
            changejson.put("is_question_notify", i_cb_question);
            changejson.put("is_rank_notify", i_cb_rank);
            changejson.put("is_duicai_notify", i_cb_duicai);
            changejson.put("is_match_notify", i_cb_match);
            // The four flags go as a nested JSON object, turned into a string under changejson,
            // next to user_id taken from the LogInId preference.
            obj.put("changejson", changejson.toString());
            obj.put("user_id", PsPre.getString("LogInId"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpAsyncTask task = new HttpAsyncTask(MessageSettingActivity.this, "http://app-server.example/app/user/changeSetting");
        task.initPOST(false, obj, new DataTaskListener() {

            @Override
            public void success(String result, String mes) {
                // 更新用户缓存
                try {
                    // A missing cached user or setting throws here; the catch prints the error and
                    // none of the four keys below are saved.
                    UserAllBean.UserBean userBean = PsPre.GetUserBean();
                    UserAllBean.UserSettingBean uSettingBean = userBean.getSetting();
                    uSettingBean.setIs_question_notify(i_cb_question);
                    uSettingBean.setIs_rank_notify(i_cb_rank);
                    uSettingBean.setIs_duicai_notify(i_cb_duicai);
                    uSettingBean.setIs_match_notify(i_cb_match);

                    PsPre.saveInt("is_question_notify", i_cb_question); //题目结算通知  int（1是/0否）
                    PsPre.saveInt("is_rank_notify", i_cb_rank); //排行结算通知
                    PsPre.saveInt("is_duicai_notify", i_cb_duicai); //对猜结算通知
                    PsPre.saveInt("is_match_notify", i_cb_match); //比赛结算通知

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                // On failure nothing local changes, so the next visit shows the switches as they
                // were before the edit.
                TipsToast.showTips(MessageSettingActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
