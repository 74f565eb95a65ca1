/*
 * Runs the login screen. It validates the phone and password and posts a login request. On success
 * it stores the returned user and the typed credentials in PsPre, routes to the guide or the main
 * screen, and registers push alias and tags. A guest button instead auto-registers, saves the new
 * id and token, and then fetches the user's info. initData fetches the common config when PsPre
 * holds no props. A static LoginCallback is shared between show and the login result and cleared
 * in onDestroy. EventBus registration in onCreate lets any LoginEventBean close the screen.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.AppGuideActivity;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.LoginEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

//注册登录界面

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by LoginActivity$$ViewBinder.bind and nulled by its unbind.
     */
    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.met_phone)
    MyEditTextView met_phone;
    @Bind(R.id.met_pwd)
    MyEditTextView met_pwd;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.btn_find_pwd)
    Button btn_find_pwd;
    @Bind(R.id.btn_reg)
    Button btn_reg;
    @Bind(R.id.btn_tourist)
    Button btn_tourist;
    @Bind(R.id.tv_app_version)
    TextView tv_app_version;
    /**
     * Holds the password after Tools.putPwdSign, which is the value sent to the server, not the
     * text the user typed.
     */
    private String pwd;
    /**
     * Static, so it outlives the Activity instance and is visible to the instance started by show.
     * It stays null unless show(Activity, LoginCallback) set it.
     */
    private static LoginCallback callback;


    /**
     * Lets the caller of show learn the login outcome: success after a successful login, onFail
     * after a request error or a failure while handling the response.
     */
    public interface LoginCallback {
        void onFail();

        void success();
    }

    /**
     * Stores the callback before starting the activity so that the new instance's login handlers
     * can reach it.
     */
    public static void show(Activity currActivty, LoginCallback callback) {
        LoginActivity.callback = callback;
        Intent intent = new Intent(currActivty, LoginActivity.class);
        currActivty.startActivity(intent);
    }

    /**
     * Starts the screen with an empty bundle and does not touch the static callback.
     */
    public static void show(Activity currActivty) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(currActivty, LoginActivity.class);
        intent.putExtras(bundle);
        currActivty.startActivity(intent);
    }

    /**
     * The layout is set before super.onCreate, so any view lookup done in the base onCreate
     * already sees this content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_login_layout);
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive LoginEventBean. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the static callback so that it is not called for a later login and its owner is
        // no longer referenced.
        callback = null;
        super.onDestroy();
    }


    @Override
    public void initView() {
        topview.setVisibility(View.GONE);
        btn_login.setOnClickListener(this);
        btn_find_pwd.setOnClickListener(this);
        btn_reg.setOnClickListener(this);
        btn_tourist.setOnClickListener(this);
        initLoginMes();
    }

    @Override
    public void initData() {
        // The config is fetched only when PsPre has no stored props, either null or empty. A
        // successful saveAllProp in getCommonConfig therefore prevents later fetches.
        if (PsPre.getAllProp() == null || PsPre.getAllProp().size() == 0) {
            getCommonConfig();
        }
        tv_app_version.setText("版本号v" + Tools.getAppVersionName());
    }

    /**
     * Posts an empty JSON body, parses the reply as ConfigAllBean and writes its values into PsPre
     * under fixed keys. A parse or null error is only printed. Any saves made before the error
     * stay stored.
     */
    private void getCommonConfig() {
        JSONObject obj = new JSONObject();
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/common/config");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String json, String msgData) {
                try {
                    ObjectMapper objmap = new ObjectMapper();
                    configAllBean = objmap.readValue(json, ConfigAllBean.class);
                    configAllBean.getData().getSalt_key();
                    configAllBean.getData().getSalt_base_day();
                    String url = configAllBean.getData().getAlipay_notify_url();
                    int max_vigour = configAllBean.getData().getMax_vigour();
                    int vigour_increase_period = configAllBean.getData().getVigour_increase_period();
                    PsPre.saveInt("app_max_vigour", max_vigour);
                    PsPre.saveInt("app_vigour_increase_period", vigour_increase_period);

                    PsPre.saveAllProp(configAllBean.getData().getItem());

                    PsPre.saveString("use_str", configAllBean.getData().getSign_key());
                    PsPre.saveString("alipay_notify_url", url);
                    PsPre.saveInt("renew_is_update", configAllBean.getData().getIs_update());
                    PsPre.saveString("renew_update_url", configAllBean.getData().getDownload_url());
                    PsPre.saveString("rule_url_lb", configAllBean.getData().getRule_url().getLb());
                    PsPre.saveString("rule_url_jc", configAllBean.getData().getRule_url().getJc());
                    PsPre.saveString("rule_url_dc", configAllBean.getData().getRule_url().getDc());
                    PsPre.saveString("rule_url_xy", configAllBean.getData().getRule_url().getXy());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(LoginActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Prefills account and password from the keys that loginTask saves after a successful login.
     * Empty stored values leave the inputs untouched.
     */
    private void initLoginMes() {
        String loginName = PsPre.getString("user_login_account");
        if (!TextUtils.isEmpty(loginName)) {
            met_phone.setText(loginName);
        }
        String pwd = PsPre.getString("name_pwd");
        if (!TextUtils.isEmpty(pwd)) {
            met_pwd.setText(pwd);
        }
    }

    //防多次点击
    private long last_time;

    /**
     * Every click updates last_time, whether it is accepted or not. When Tools.LongSpace rejects
     * the gap from the previous click, the click is dropped, and the next check measures from this
     * one.
     */
    @Override
    public void onClick(View v) {

        if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
            last_time = System.currentTimeMillis();
        } else {
            last_time = System.currentTimeMillis();
            return;
        }

        switch (v.getId()) {
            case R.id.btn_login:
                if (check()) {
                    loginTask();
                }
                break;
            case R.id.btn_find_pwd:
                ForgetPwdActivity.show(this);
                break;
            case R.id.btn_reg:
                RegistActivity.show(this);
                break;
            case R.id.btn_tourist:
                autoRegister();
                break;
            default:
                break;
        }
    }


    /**
     * The rules are checked in order, and only the first failing one shows a tip. For example,
     * "12345" fails the length rule. "1234567" passes it and is then judged by StrUtil.isPhone.
     * Only a valid phone reaches the password rule, which also needs at least 6 characters.
     */
    private boolean check() {
        boolean valid = false;
        String name = met_phone.getCEtText();
        String pwd = met_pwd.getCEtText();

        if (TextUtils.isEmpty(name) || name.length() < 6) {
            TipsToast.showTips(this, "请输入正确的用户名");
        } else if (!StrUtil.isPhone(name)) {
            TipsToast.showTips(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            TipsToast.showTips(this, "请输入正确的密码");
        } else {
            valid = true;
        }

        return valid;
    }

    ConfigAllBean configAllBean;

    private void loginTask() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("mobile", met_phone.getCEtText());
            // The signed password is both stored in the pwd field and sent as "password".
            pwd = Tools.putPwdSign(met_pwd.getCEtText());
            obj.put("password", pwd);

        } catch (Exception e) {
        }
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/user/login");
        task.initPOST(false, obj, new DataTaskListener() {

            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obmap = new ObjectMapper();

                    // The raw typed password and the account are saved so that initLoginMes can
                    // prefill them next time.
                    PsPre.saveString("name_pwd", met_pwd.getCEtText());
                    PsPre.saveString("user_login_account", met_phone.getCEtText());
                    // The login reply is read directly as a UserBean. getUserInfo instead reads a
                    // UserAllBean wrapper and takes getData.
                    UserAllBean.UserBean userBean = obmap.readValue(data, UserAllBean.UserBean.class);
                    PsPre.SaveUserBean(userBean, true);


                    // The value of guide step "1" picks the next screen. A value of 0 opens
                    // AppGuideActivity, and any other value opens MainActivity. A missing entry
                    // throws and goes to the outer catch, which calls onFail.
                    Integer guideStep1 = userBean.getNew_guide_step().get("1");
                    if (guideStep1.intValue() == 0) {
                        AppGuideActivity.show(LoginActivity.this);
                    } else {
                        MainActivity.show(LoginActivity.this);
                    }
                    finish();
                    online();

                    // Push setup has its own try, so a failure here is only printed and does not
                    // reach the outer catch that reports onFail. The tags are the channel name and
                    // the app version with dots replaced, for example "1.2.3" becomes "1_2_3".
                    try {
                        Set<String> s_set = new HashSet<String>();
                        s_set.add(getString(R.string.common_channel_name));
                        String v_name = Tools.getAppVersionName();
                        v_name = v_name.replace(".", "_");
                        s_set.add(v_name);

                        JPushInterface.setAliasAndTags(LoginActivity.this, userBean.getUser_id(), s_set, new TagAliasCallback() {
                            @Override
                            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                                // The result of setting alias and tags is only logged.
                                LogUtils.i("info", "===arg0=" + arg0 + "-arg1=" + arg1 + ";;arg0=" + arg0);
                            }
                        });

                        // MiPush uses the same user id as alias and subscribes to the channel name
                        // as a topic.
                        MiPushClient.setAlias(LoginActivity.this, userBean.getUser_id(), null);
                        MiPushClient.subscribe(LoginActivity.this, getString(R.string.common_channel_name), null);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // success is reported only when a caller supplied a callback through
                    // show(Activity, LoginCallback).
                    if (callback != null) {
                        finish();
                        callback.success();
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                if (callback != null) {
                    callback.onFail();
                }
                TipsToast.showTips(LoginActivity.this, error.getMessage());
            }
        });
    }


    /**
     * Guest login: posts an empty body and saves the returned user_id and token under "LogInId"
     * and "Token". These must be saved before getUserInfo, which reads "LogInId" back.
     */
    private void autoRegister() {
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/user/autoRegister");
        task.initPOST(false, new JSONObject(), new DataTaskListener() {

            @Override
            public void success(String data, String msg) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // optString gives an empty string when user_id is absent. getUserInfo then
                    // sends nothing and the screen stays open.
                    PsPre.saveString("LogInId", obj.optString("user_id"));
                    PsPre.saveString("Token", obj.optString("token"));
                    LogUtils.e("===========================PsPre.getString(PsPre.key_LogInId)=" + PsPre.getString("LogInId"));
                    getUserInfo();
                    online();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(LoginActivity.this, error.getMessage());
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        JSONObject obj = new JSONObject();
        // When no id is stored, no request is made and nothing is shown to the user.
        String user_id = PsPre.getString("LogInId");
        if (!TextUtils.isEmpty(user_id)) {
            try {
                obj.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }


            HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/user/getMyInfo");
            task.initPOST(obj, new DataTaskListener() {
                @Override
                public void success(String data, String msg) {
                    try {
                        ObjectMapper objMap = new ObjectMapper();
                        UserAllBean userallBean = objMap.readValue(data, UserAllBean.class);
                        UserAllBean.UserBean userBean = userallBean.getData();
                        // Saved with false here, while loginTask saves its UserBean with true. The
                        // same guide-step routing then follows.
                        PsPre.SaveUserBean(userBean, false);

                        Integer guideStep1 = userBean.getNew_guide_step().get("1");
                        if (guideStep1.intValue() == 0) {
                            AppGuideActivity.show(LoginActivity.this);
                        } else {
                            MainActivity.show(LoginActivity.this);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(HttpTaskError error) {
                    TipsToast.showTips(LoginActivity.this, error.getMessage());
                }
            });
        }
    }


    /**
     * Any LoginEventBean closes this screen, whatever the event contains.
     */
    public void onEvent(LoginEventBean eventBean) {
        this.finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics session is resumed here and paused in onPause, keeping the calls
        // paired with the activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
