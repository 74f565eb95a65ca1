/*
 * Runs the phone sign-up screen, where the user enters a phone number, password, nickname and a
 * code sent to the phone, accepts the agreement and submits. onClick validates through check, then
 * getSubmit posts the form. Its success stores the account, user id and token in PsPre and calls
 * getUserInfo, which loads the profile, opens the guide or main screen, posts a login event and
 * closes this screen. getVerifyCode requests a code and starts a countdown that keeps its button
 * disabled. Every click handler shares last_time for throttling, and is_accept gates submission.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.AppGuideActivity;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.LoginEventBean;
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

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.met_phone)
    MyEditTextView met_phone;
    @Bind(R.id.met_pwd)
    MyEditTextView met_pwd;
    @Bind(R.id.met_nick_name)
    MyEditTextView met_nick_name;
    @Bind(R.id.met_verify)
    MyEditTextView met_verify;

    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.btn_get_verify)
    Button btn_get_verify;
    @Bind(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @Bind(R.id.iv_user_agreement)
    ImageView iv_user_agreement;

    /**
     * Holds the password after Tools.putPwdSign has transformed it in getSubmit; check declares
     * its own local pwd, which hides this field.
     */
    private String pwd;
    /**
     * Time of the most recent click on any control of this screen, in epoch milliseconds; it
     * starts at 0 and is compared with the current time through Tools.LongSpace.
     */
    private long last_time = 0;
    /**
     * Starts true, so the agreement counts as accepted until the user taps its icon; check refuses
     * to submit while it is false.
     */
    private boolean is_accept = true;
    /**
     * Countdown length for the code button: 60 * 1000 = 60000 ms, ticking every 1000 ms in
     * getVerifyCode.
     */
    private long max_s = 60 * 1000;
    /**
     * At most one countdown is kept: a new code request cancels this one before replacing it, and
     * onDestroy cancels it.
     */
    private MyCountDown myCount;

    public static void show(Activity act) {
        Bundle mBundle = new Bundle();
        Intent it = new Intent(act, RegistActivity.class);
        it.putExtras(mBundle);
        act.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_regist_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        btn_submit.setOnClickListener(this);
        btn_get_verify.setOnClickListener(this);
    }

    @Override
    public void initData() {
        topview.setAppTitle("注册");
        // Sets the underline flag on the label's Paint so the agreement text reads as a link.
        tv_user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // last_time is updated in both branches, so each tap, accepted or not, becomes the
                // reference for the next Tools.LongSpace check.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    // The agreement address is read from PsPre under rule_url_xy on each tap
                    // rather than cached.
                    MyWebViewActivity.show(RegistActivity.this, "用户协议", PsPre.getString("rule_url_xy"));

                } else {
                    last_time = System.currentTimeMillis();
                }

            }
        });
        iv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    // Toggles is_accept and swaps the icon to match, so the image shows the state
                    // that check will read.
                    if (is_accept) {
                        is_accept = false;
                        iv_user_agreement.setImageResource(R.drawable.agreement_un_sel);
                    } else {
                        is_accept = true;
                        iv_user_agreement.setImageResource(R.drawable.agreement_sel);
                    }
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Same throttle as the agreement controls, sharing last_time with them: a refused tap
        // updates the time and returns before any button is handled.
        if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
            last_time = System.currentTimeMillis();
        } else {
            last_time = System.currentTimeMillis();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_submit:
                if (check()) {
                    getSubmit();
                }
                break;
            case R.id.btn_get_verify:
                if (TextUtils.isEmpty(met_phone.getCEtText()) && met_phone.getCEtText().length() < 11) {
                    TipsToast.showTips(this, "请输入正确的手机号");
                    return;
                }
                // StrUtil.isPhone is the final gate before a code request; a failure shows the
                // same toast as the check above and sends nothing.
                if (!StrUtil.isPhone(met_phone.getCEtText())) {
                    TipsToast.showTips(this, "请输入正确的手机号");
                    return;
                }
                getVerifyCode();
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: agreement,
     * phone of at least 11 characters, password length, nickname present, nickname length, then
     * code present. The nickname and code checks run only once the password passes.
     */
    private boolean check() {
        String name = met_phone.getCEtText();
        String pwd = met_pwd.getCEtText();
        String verify = met_verify.getCEtText();
        String nick_name = met_nick_name.getCEtText();
        if (!is_accept) {
            TipsToast.showTips(RegistActivity.this, "请勾选用户协议");
            return false;
        }
        if (TextUtils.isEmpty(name) || name.length() < 11) {
            TipsToast.showTips(RegistActivity.this, "请输入正确的用户名");
            return false;
        }
        // Password length is inclusive 6 to 12: "abc12" (5) falls to the else toast, while
        // "abcdef" (6) moves on to the nickname checks.
        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 12) {
            if (TextUtils.isEmpty(nick_name)) {
                TipsToast.showTips(RegistActivity.this, "请输入昵称");
                return false;
            }
            // Only a StrUtil.getStringLength result from 4 to 8 inclusive passes; that measure,
            // not String.length, decides.
            if (StrUtil.getStringLength(nick_name) < 4 || StrUtil.getStringLength(nick_name) > 8) {
                TipsToast.showTips(RegistActivity.this, "昵称长度为4~16个字符");
                return false;
            }
            if (TextUtils.isEmpty(verify)) {
                TipsToast.showTips(RegistActivity.this, "请输入验证码");
                return false;
            }
        } else {
            TipsToast.showTips(RegistActivity.this, "密码长度为6~12个字符");
            return false;
        }
        return true;
    }

    /**
     * Builds the registration body from the current field values and posts it. A JSON error is
     * only printed, so the request still goes out with whatever keys were added.
     */
    private void getSubmit() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", met_phone.getCEtText());
            pwd = Tools.putPwdSign(met_pwd.getCEtText());
            obj.put("password", pwd);
            obj.put("code", met_verify.getCEtText());
            obj.put("nickname", met_nick_name.getCEtText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/user/register");
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    // The phone number is stored as the login account before the response is
                    // parsed, so it is kept even if parsing fails.
                    PsPre.saveString("user_login_account", met_phone.getCEtText());
                    JSONObject jobj = new JSONObject(data);
                    String user_id = jobj.optString("user_id");
                    String token = jobj.optString("token");
                    PsPre.saveString("LogInId", user_id);
                    PsPre.saveString("Token", token);
                    getUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(RegistActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Reads LogInId from PsPre, where getSubmit writes it; when it is empty the method returns
     * silently.
     */
    protected void getUserInfo() {
        JSONObject obj = new JSONObject();
        String user_id = PsPre.getString("LogInId");
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        try {
            obj.put("user_id", user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/user/getMyInfo");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                // Parses the response with Jackson into UserAllBean, saves its data part and picks
                // the next screen by the value under key "1" of new_guide_step: 0 opens the guide,
                // anything else the main screen. The login event and finish come after navigation,
                // and if any step throws, the error is printed and this screen stays open.
                try {
                    ObjectMapper objMap = new ObjectMapper();
                    UserAllBean userallBean = objMap.readValue(data,
                            UserAllBean.class);
                    UserAllBean.UserBean userBean = userallBean.getData();
                    PsPre.SaveUserBean(userBean, false);
                    if (userBean.getNew_guide_step().get("1") == 0) {
                        AppGuideActivity.show(RegistActivity.this);
                    } else {
                        MainActivity.show(RegistActivity.this);
                    }
                    EventBus.getDefault().post(new LoginEventBean());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(RegistActivity.this, error.getMessage());
            }
        });
    }

    /**
     * The button is disabled and the countdown started only when the server reports success, so a
     * failed request leaves the button usable.
     */
    private void getVerifyCode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", met_phone.getCEtText());
            obj.put("action", 1);
        } catch (Exception e) {
        }
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/user/getMobileCode");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    btn_get_verify.setEnabled(false);
                    if (myCount != null) {
                        myCount.cancel();
                    }
                    // Cancelling any earlier countdown first keeps two timers from writing to the
                    // same button.
                    myCount = new MyCountDown(max_s, 1000);
                    myCount.setMyCountDownCallBack(new MyCountDown.MyCountDownCallBack() {

                        @Override
                        public void myOnFinish() {
                            // The view field may already be null after unbind, so both callbacks
                            // check it before touching the button.
                            if (btn_get_verify != null) {
                                btn_get_verify.setEnabled(true);
                                btn_get_verify.setText("获取验证码");
                            }
                        }

                        @Override
                        public void myOnTick(long millisUntilFinished) {
                            if (btn_get_verify != null) {
                                // Integer division turns the remaining time into whole seconds:
                                // 45300 ms left shows 45.
                                btn_get_verify.setText((millisUntilFinished / 1000) + "秒");
                            }
                        }
                    });
                    myCount.start();
                    TipsToast.showTips(RegistActivity.this, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(RegistActivity.this, error.getMessage());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent records when this screen is visible.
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
        // Stops the countdown so its callbacks no longer fire after the screen is gone.
        if (myCount != null) {
            myCount.cancel();
        }
    }
}
