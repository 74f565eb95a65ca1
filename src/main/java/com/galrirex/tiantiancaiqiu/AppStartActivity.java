/*
 * Runs the launch screen: a fade-in, then a fetch of the shared configuration, then routing to
 * login, the guide or the main screen. When the 800 ms animation ends, getCommonConfig stores the
 * configuration in PsPre, including the prop catalogue that AppGuideActivity reads later. It then
 * calls redirectTo and getDayOneRun. redirectTo sends a user with no stored login id and no token
 * to login; otherwise tokenVerify checks the session, saves the user, registers push alias and
 * tags, and picks the guide or the main screen from the first guide step. A failed configuration
 * fetch shows an error dialog whose button closes this screen.
 */
package com.galrirex.tiantiancaiqiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.activity.user.LoginActivity;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.DeviceUuidFactory;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AppStartActivity extends BaseActivity {

    /**
     * Set when the fade-in ends; redirectTo does nothing until it is true.
     */
    private boolean is_animEnd = false;
    /**
     * The parsed configuration reply, kept from getCommonConfig's success callback.
     */
    ConfigAllBean configAllBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the main screen is already open and not closing, this start screen asks to close.
        // finish only schedules the close, so the rest of onCreate still runs.
        Activity aty = AppManager.getActivity(MainActivity.class);
        if (aty != null && !aty.isFinishing()) {
            this.finish();
        }

        View view = View.inflate(this, R.layout.app_start, null);
        setContentView(view);

        // Fades the layout from half to full opacity over 800 ms. The configuration request starts
        // only from onAnimationEnd, so the screen shows for at least that long.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(800);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Set before the request, so redirectTo, reached from the request's success
                // callback, passes its guard.
                is_animEnd = true;
                getCommonConfig();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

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

    /**
     * Routes only after the animation. A user with neither a stored login id nor a token goes to
     * login; if either is present, tokenVerify checks the session and finishes this screen itself.
     */
    private void redirectTo() {
        if (is_animEnd) {
            LogUtils.e("===========================PsPre.getString(PsPre.key_LogInId)="+PsPre.getString("LogInId"));
            if (TextUtils.isEmpty(PsPre.getString("LogInId")) && TextUtils.isEmpty(PsPre.getString("Token"))) {
                LoginActivity.show(this);
                this.finish();
            } else {
                tokenVerify();
            }
        }
    }

    /**
     * Posts the stored login id. If putting it into the JSON throws, the request still goes out
     * with an empty body.
     */
    private void tokenVerify() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.app-server.example/app/user/tokenVerify");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String json, String msgData) {
                try {
                    ObjectMapper obmap = new ObjectMapper();
                    UserAllBean uaBean = obmap.readValue(json, UserAllBean.class);
                    // Saves the returned user data through PsPre before the push setup and routing
                    // below.
                    PsPre.SaveUserBean(uaBean.getData(), false);
                    //设置推送别名和标签
                    Set<String> s_set = new HashSet<String>();
                    s_set.add(AppStartActivity.this.getString(R.string.common_channel_name));
                    // The tags are the channel-name string and the app version with dots turned
                    // into underscores, so version 1.00 becomes the tag 1_00.
                    s_set.add(Tools.getAppVersionName().replace(".", "_"));
                    // Registers the user id as the push alias through JPushInterface; the callback
                    // only logs the result code.
                    JPushInterface.setAliasAndTags(AppStartActivity.this, uaBean.getData().getUser_id(), s_set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            LogUtils.i("info", "===arg0=" + i + "-arg1=" + s + ";;arg0=" + i);
                        }
                    });
                    LogUtils.i("====设置小米推送别名===" + uaBean.getData().getUser_id());
                    // Registers the same alias with MiPushClient and subscribes to the channel
                    // name as a topic.
                    MiPushClient.setAlias(AppStartActivity.this, uaBean.getData().getUser_id(), null);
                    MiPushClient.subscribe(AppStartActivity.this, AppStartActivity.this.getString(R.string.common_channel_name), null);

                    if (uaBean != null) {
                        // Reads the first guide step: 1 goes to the main screen, and any other
                        // value opens AppGuideActivity. A missing "1" key unboxes null and throws,
                        // which the catch turns into the login screen.
                        int result = uaBean.getData().getNew_guide_step().get("1");
                        if (result == 1) {  //直接进入
                            MainActivity.show(AppStartActivity.this);
                        } else { //进入引导
                            AppGuideActivity.show(AppStartActivity.this);
                        }
                    } else {
                        MainActivity.show(AppStartActivity.this);
                    }
                } catch (Exception e) {
                    // Any parse or setup failure here falls back to login. The finally block
                    // closes this screen on every success-callback path.
                    e.printStackTrace();
                    LoginActivity.show(AppStartActivity.this);
                } finally {
                    AppStartActivity.this.finish();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                // This screen closes below in both branches; only codes other than 10007 show the
                // error to the user.
                if (error.getMsg_code().equals("10007")) {
                    // HttpAsyncTask 已退出登录并打开登录界面
                } else {
                    Log.i("info","==dddddssssdf收到发生地发生地发ssdfsdfsdft===??他她说她收到发生地发生地="+error.getMessage());
                    TipsToast.showTips(AppStartActivity.this, error.getMessage());
                }
                AppStartActivity.this.finish();
            }
        });
    }

    //读取公共配置
    private void getCommonConfig() {
        // Posts an empty body. On success the reply is parsed and stored; any exception, or a
        // failed request, ends at the error dialog unless this screen is already closing.
        JSONObject obj = new JSONObject();
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.app-server.example/app/common/config");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String json, String msgData) {
                try {
                    ObjectMapper objmap = new ObjectMapper();
                    // Lenient parsing: unknown fields are skipped, empty strings become null
                    // objects and unrecognised enum values become null, so extra or blank server
                    // fields do not abort startup.
                    objmap.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    objmap.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
                    objmap.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
                    configAllBean = objmap.readValue(json, ConfigAllBean.class);

                    configAllBean.getData().getSalt_key();
                    configAllBean.getData().getSalt_base_day();
                    String alipay_notify_url = configAllBean.getData().getAlipay_notify_url();  //阿里支付回调地址

                    int max_vigour = configAllBean.getData().getMax_vigour();//最大精力值
                    int vigour_increase_period = configAllBean.getData().getVigour_increase_period();//精力值增加周期

                    PsPre.saveInt("app_max_vigour", max_vigour);
                    PsPre.saveInt("app_vigour_increase_period", vigour_increase_period);

                    // This prop catalogue is what AppGuideActivity.getGuidePrize reads back
                    // through PsPre.getAllProp.
                    PsPre.saveAllProp(configAllBean.getData().getItem());
                    String signKey = configAllBean.getData().getSign_key(); //签名密钥
                    PsPre.saveString("use_str", signKey);
                    PsPre.saveString("alipay_notify_url", alipay_notify_url);
                    PsPre.saveInt("renew_is_update", configAllBean.getData().getIs_update());
                    PsPre.saveString("renew_update_url", configAllBean.getData().getDownload_url());
                    // The four rule links are stored only when the reply has a rule_url object;
                    // otherwise any values stored earlier stay untouched.
                    if (configAllBean.getData().getRule_url() != null) {
                        PsPre.saveString("rule_url_lb", configAllBean.getData().getRule_url().getLb());
                        PsPre.saveString("rule_url_jc", configAllBean.getData().getRule_url().getJc());
                        PsPre.saveString("rule_url_dc", configAllBean.getData().getRule_url().getDc());
                        PsPre.saveString("rule_url_xy", configAllBean.getData().getRule_url().getXy());
                    }
                    // Routing runs before the daily run log. Both run only after the whole
                    // configuration is stored, because an exception above skips them.
                    redirectTo();
                    getDayOneRun();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!AppStartActivity.this.isFinishing()) {
                        getShowErrorDialog();
                    }
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                if (!AppStartActivity.this.isFinishing()) {
                    getShowErrorDialog();
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so its button, which
     * finishes this screen, is the way out.
     */
    private void getShowErrorDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.mydialog).setTitle("提示").setMessage("您当前网络异常，请稍后再试！\n 点击确定退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                AppStartActivity.this.finish();
            }
        }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Decides whether to send the run log. A stored timestamp of zero or less counts as the first
     * run: the current time is saved and then the log is sent. Otherwise the log is sent when
     * Tools.isDayFirst returns true for the stored time.
     */
    private void getDayOneRun() {
        long l_time = PsPre.getLong("day_run_first_time");
        if (l_time <= 0) {
            PsPre.saveLong("day_run_first_time", System.currentTimeMillis());
            LogUtils.i("========第一次执行了=====" + System.currentTimeMillis());
            getAds();
        } else {
            LogUtils.i("========第一次执行了=====" + Tools.isDayFirst(l_time));
            if (Tools.isDayFirst(l_time)) {
                getAds();
            }
        }
    }

    /**
     * Builds a device and app snapshot for the run log. userId is the stored login id when the
     * FlagLogIn preference is true, and "0" otherwise.
     */
    private void getAds() {  //统计
        JSONObject oj = new JSONObject();
        try {
            if (PsPre.getBoolean("FlagLogIn")) {
                oj.put("userId", PsPre.getString("LogInId"));
            } else {
                oj.put("userId", "0");
            }

            String uuid = new DeviceUuidFactory(this).getDeviceUuid().toString();

            oj.put("mac", DeviceUtil.getMacAddr());
            //应用类型
            oj.put("appid", "1");
            //UUID
            oj.put("idfa", uuid);
            //手机型号
            oj.put("phone_type", DeviceUtil.getDeviceModel());
            //系统版本
            oj.put("os_version", DeviceUtil.getOSMainVersion());
            //渠道
            oj.put("channel", StrUtil.getAppMetaData(this, "UMENG_CHANNEL"));

            oj.put("platform_str", "android");
            oj.put("versionNum", Tools.getAppVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If filling the body threw, the error is only printed, and this request still sends
        // whatever fields were added.
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.app-server.example/app/setting/run_log");
        task.initPOST(oj, new DataTaskListener() {
            @Override
            public void success(String json, String msgData) {
                // After the first run, the timestamp changes only here, on success. A failed log
                // is therefore tried again on the next launch while isDayFirst still holds.
                PsPre.saveLong("day_run_first_time", System.currentTimeMillis());
            }

            @Override
            public void fail(HttpTaskError error) {
            }
        });
    }

    /**
     * The base-class setup hooks are empty here; all work starts from the animation in onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
