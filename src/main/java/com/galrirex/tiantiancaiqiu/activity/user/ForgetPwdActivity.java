/*
 * Resets a forgotten password in two steps that share the phone field. The get-code button checks
 * the phone number and posts it to request a verification code. On success it locks the button and
 * starts a 60-second countdown that shows the remaining seconds on the button and unlocks it at
 * the end. The submit button runs check over phone, new password and code, and only if all pass
 * does it post them, with the password transformed by Tools.putPwdSign. The countdown lives in
 * myCount, which the success callback replaces and onDestroy cancels.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.MyCountDown;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/*************************************
 * 忘记密码界面
 **************************************/
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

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

    /**
     * Holds the last value produced by Tools.putPwdSign in getSubmit; check uses a local of the
     * same name, not this field.
     */
    private String pwd;
    private MyCountDown myCount;
    /**
     * Countdown length in milliseconds, ticking every 1000 ms, so the get-code button stays locked
     * for 60 seconds.
     */
    private long max_s = 60000L;

    /**
     * The bundle is empty, so the started screen receives no extras.
     */
    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_forget_pwd_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        btn_submit.setOnClickListener(this);
        btn_get_verify.setOnClickListener(this);
    }

    @Override
    public void initData() {
        topview.setAppTitle("忘记密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (check()) {
                    getSubmit();
                }
                break;
            case R.id.btn_get_verify:
                // Requires at least 11 characters and a true StrUtil.isPhone to accept the number;
                // both failures show the same tip and send no request.
                if (!TextUtils.isEmpty(met_phone.getCEtText()) && met_phone.getCEtText().length() >= 11) {
                    if (!StrUtil.isPhone(met_phone.getCEtText())) {
                        TipsToast.showTips(this, "请输入正确的手机号");
                        return;
                    }
                    getVerifyCode();
                } else {
                    TipsToast.showTips(ForgetPwdActivity.this, "请输入正确的手机号");
                }
                break;
        }
    }

    //核对提交信息
    private boolean check() {
        // Tests the fields in order and shows the tip for the first failing one only. The password
        // must be 6 to 12 characters inclusive, so lengths of 5 or 13 are rejected. The phone
        // check here tests length only, not StrUtil.isPhone.
        boolean valid = false;
        String name = met_phone.getCEtText();
        String pwd = met_pwd.getCEtText();
        String verify = met_verify.getCEtText();
        if (TextUtils.isEmpty(name) || name.length() < 11) {
            TipsToast.showTips(ForgetPwdActivity.this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 12) {
            TipsToast.showTips(ForgetPwdActivity.this, "新密码长度为6~12个字符");
        } else if (TextUtils.isEmpty(verify)) {
            TipsToast.showTips(ForgetPwdActivity.this, "请输入验证码");
        } else {
            valid = true;
        }
        return valid;
    }

    //获取提交
    private void getSubmit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", met_phone.getCEtText());
            // The new password is sent only in the form returned by Tools.putPwdSign, never as
            // typed.
            pwd = Tools.putPwdSign(met_pwd.getCEtText());
            jsonObject.put("new_pass", pwd);
            jsonObject.put("code", met_verify.getCEtText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(ForgetPwdActivity.this, "http://api.example/app/user/findPassword");
        task.initPOST(jsonObject, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    TipsToast.showTips(ForgetPwdActivity.this, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(ForgetPwdActivity.this, error.getMessage());
            }
        });
    }


    //获取验证码
    private void getVerifyCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", met_phone.getCEtText());
            // The request sends action 2 alongside the number.
            jsonObject.put("action", 2);
        } catch (Exception ex) {

        }
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/user/getMobileCode");
        task.initPOST(jsonObject, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    btn_get_verify.setEnabled(false);
                    // Any earlier countdown is cancelled before the new one is made, so a single
                    // timer drives the button label.
                    if (myCount != null) {
                        myCount.cancel();
                    }
                    myCount = new MyCountDown(max_s, 1000);
                    myCount.setMyCountDownCallBack(new MyCountDown.MyCountDownCallBack() {
                        @Override
                        public void myOnTick(long l) {
                            if (btn_get_verify != null) {
                                // Integer division floors the remaining time; for example, 59500
                                // ms left shows 59秒.
                                btn_get_verify.setText(l / 1000 + "秒");
                            }
                        }

                        @Override
                        public void myOnFinish() {
                            // The null checks skip updates once unbind has cleared the button
                            // field while the timer still runs.
                            if (btn_get_verify != null) {
                                btn_get_verify.setEnabled(true);
                                btn_get_verify.setText("获取验证码");
                            }
                        }
                    });
                    myCount.start();
                    TipsToast.showTips(ForgetPwdActivity.this, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(ForgetPwdActivity.this, error.getMessage());
            }
        });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer fire after the screen is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }
}
