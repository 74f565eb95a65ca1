/*
 * Screen where a guest account binds a phone number and password. Tapping the code button checks
 * the phone number and posts it to getMobileCode; on success a 60-second countdown disables the
 * button. Tapping submit runs check and then posts the logged-in id, phone, signed password and
 * code to the bind endpoint. On success it stores the account and token in PsPre, sets
 * account_type to 2, posts a UserAccountTypeEventBean and closes. myCount is shared by
 * getVerifyCode and onDestroy, which cancels it.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.TokenBean;
import com.galrirex.tiantiancaiqiu.bean.event.UserAccountTypeEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.MyCountDown;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 游客绑定
 */
public class TouristBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with an empty Bundle of extras, so the caller passes no input.
     */
    public static void show(Activity mActivity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mActivity, TouristBindActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Bind(R.id.topview)
    CommonTopView topview;

    @Bind(R.id.met_phone)
    MyEditTextView met_phone;

    @Bind(R.id.met_pwd)
    MyEditTextView met_pwd;

    @Bind(R.id.met_verify)
    MyEditTextView met_verify;

    @Bind(R.id.btn_submit)
    Button btn_submit;

    @Bind(R.id.btn_get_verify)
    Button btn_get_verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; initView and initData dereference the bound
        // fields, so they depend on this layout's views already being inflated and bound.
        setContentView(R.layout.act_toruist_bind_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Both buttons go to onClick, which switches on the view id.
        btn_submit.setOnClickListener(this);
        btn_get_verify.setOnClickListener(this);
    }

    @Override
    public void initData() {
        topview.setAppTitle("游客绑定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://绑定
                // Submit sends the request only when every check passes; check shows the toast for
                // the first field that fails.
                if (check())
                    getSubmit();
                break;

            case R.id.btn_get_verify://获取验证码
                // Empty text takes the first branch, since its length 0 is below 11; any non-empty
                // text goes on to StrUtil.isPhone, which alone decides whether a code is
                // requested.
                if (TextUtils.isEmpty(met_phone.getCEtText())
                        && met_phone.getCEtText().length() < 11) {
                    TipsToast.showTips(TouristBindActivity.this, "请输入正确的手机号");
                } else {
                    if (StrUtil.isPhone(met_phone.getCEtText())) {
                        getVerifyCode();
                    } else {
                        TipsToast.showTips(TouristBindActivity.this, "请输入正确的手机号");
                    }
                }
                break;
        }
    }

    /**
     * Checks the fields in order and stops at the first failure: the phone text needs at least 6
     * characters, the password 6 to 12, and the code must not be empty. For example, a 5-character
     * password shows the length tip and returns false even if the code is also empty.
     */
    private boolean check() {
        boolean valid = false;
        String username = met_phone.getCEtText();
        String pwd = met_pwd.getCEtText();
        String code = met_verify.getCEtText();
        if (TextUtils.isEmpty(username) || username.length() < 6) {
            TipsToast.showTips(TouristBindActivity.this, "请输入正确的用户名");
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 12) {
            TipsToast.showTips(TouristBindActivity.this, "密码长度为6~12个字符");
        } else if (TextUtils.isEmpty(code)) {
            TipsToast.showTips(TouristBindActivity.this, "请输入验证码");
        } else {
            valid = true;
        }
        return valid;
    }

    private void getSubmit() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries the user id saved under LogInId along with the form values; the
            // password goes through Tools.putPwdSign, and the result is also kept in the pwd
            // field.
            jsonObject.put("user_id", PsPre.getString("LogInId"));
            jsonObject.put("mobile", met_phone.getCEtText());
            pwd = Tools.putPwdSign(met_pwd.getCEtText());
            jsonObject.put("password", pwd);
            jsonObject.put("code", met_verify.getCEtText());
        } catch (Exception e) {
            // A JSON error is only printed, and the request is still sent with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        HttpAsyncTask mHttpAsyncTask = new HttpAsyncTask(this, "http://app-api.example/app/user/bind");
        mHttpAsyncTask.initPOST(false, jsonObject, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // These steps run in order inside one try: if readValue throws, the login
                    // account is already saved, but the token, account type, event and finish are
                    // skipped.
                    PsPre.saveString("user_login_account", met_phone.getCEtText());
                    TokenBean tb = mapper.readValue(data, TokenBean.class);
                    PsPre.saveString("Token", tb.getToken());
                    TipsToast.showTips(TouristBindActivity.this, msg);
                    PsPre.saveString("account_type", "2");
                    // The event is posted after account_type is saved, so a subscriber that reads
                    // PsPre when the event arrives finds the new value.
                    EventBus.getDefault().post(new UserAccountTypeEventBean());
                    TouristBindActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(TouristBindActivity.this, error.getMessage());
            }
        });
    }

    private void getVerifyCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", met_phone.getCEtText());
            jsonObject.put("action", 4);
        } catch (Exception e) {
        }
        HttpAsyncTask mHttpAsyncTask = new HttpAsyncTask(this, "http://app-api.example/app/user/getMobileCode");
        mHttpAsyncTask.initPOST(jsonObject, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    // The button stays disabled until the countdown finishes; any earlier
                    // countdown is cancelled first so that only one drives the button text.
                    btn_get_verify.setEnabled(false);
                    if (myCount != null) {
                        myCount.cancel();
                    }
                    // Counts down max_s (60000 ms) in 1000 ms steps; a tick with 59000 ms left
                    // shows 59秒.
                    myCount = new MyCountDown(max_s, 1000L);
                    myCount.setMyCountDownCallBack(new MyCountDown.MyCountDownCallBack() {
                        @Override
                        public void myOnFinish() {
                            // The null check covers a callback that fires after unbind has cleared
                            // the bound field.
                            if (btn_get_verify != null) {
                                btn_get_verify.setEnabled(true);
                                btn_get_verify.setText("获取验证码");
                            }
                        }

                        @Override
                        public void myOnTick(long millisUntilFinished) {
                            if (btn_get_verify != null) {
                                btn_get_verify.setText((millisUntilFinished / 1000) + "秒");
                            }
                        }
                    });
                    myCount.start();
                    TipsToast.showTips(TouristBindActivity.this, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(TouristBindActivity.this, error.getMessage());
            }
        });
    }

    /**
     * The running countdown. It is replaced on each successful code request and cancelled in
     * onDestroy.
     */
    private MyCountDown myCount;
    /**
     * Countdown length in milliseconds: 60000 ms is 60 seconds.
     */
    private long max_s = 60000;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume to Umeng analytics; this pairs with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further tick and finish callbacks once the screen is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    private String pwd;
}
