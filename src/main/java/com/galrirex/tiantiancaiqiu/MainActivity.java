/*
 * Hosts the app's main screen: a bottom tab bar of fragments, a user header strip and a scrolling
 * marquee, tied to background services. onCreate starts the websocket and vigour timers and
 * subscribes to EventBus. onEventMainThread turns websocket messages into stored gold totals,
 * marquee text or a forced logout, while the onEvent handlers redraw the header from values kept
 * in PsPre. initData may show an update prompt and starts the daily sign-in flow: fetch the reward
 * list, show it, and on confirmation post the sign-in and update stored totals. onDestroy undoes
 * the EventBus registration and the websocket callback set in onCreate.
 */
package com.galrirex.tiantiancaiqiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.BaseInterface.OnTabReselectListener;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.activity.user.LoginActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MyPropManager;
import com.galrirex.tiantiancaiqiu.base.AppConfig;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.BaseMesBean;
import com.galrirex.tiantiancaiqiu.bean.LiveMsgAllBean;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean;
import com.galrirex.tiantiancaiqiu.bean.RewardListAllBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.bean.WsSendReceiveBean;
import com.galrirex.tiantiancaiqiu.bean.event.AppExitEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.PushMessageCountEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.VigourTsEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CustomMarqueeTextView;
import com.galrirex.tiantiancaiqiu.views.UserTopView;
import com.galrirex.tiantiancaiqiu.widget.DoubleClickExitHelper;
import com.galrirex.tiantiancaiqiu.widget.MyFragmentTabHostChanged;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own tab-change listener, as the touch listener of every tab indicator, and as the
 * MyPropMint callback of MyPropManager.
 */
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, View.OnTouchListener, MyPropManager.MyPropMint {


    /**
     * Header strip showing nickname, avatar, gold, diamond, vigour and message count; hidden only
     * while the fourth tab is selected.
     */
    @Bind(R.id.utv_view)
    UserTopView utv_view;
    @Bind(android.R.id.tabhost)
    public MyFragmentTabHostChanged mTabHost;
    @Bind(R.id.cmt_tv)
    CustomMarqueeTextView cmt_tv;
    private DoubleClickExitHelper doubleClickExitHelper;
    /**
     * Kept in a field so the sign-in success callback can dismiss the dialog that showDialog
     * opened.
     */
    Dialog dialog_signin;
    /**
     * Single external listener slot for tab changes; setting a new one replaces the old, and null
     * turns forwarding off.
     */
    private MyTabChangeListener myTabChangeListener;
    VigourTsSingle vTsSingle;

    /**
     * Starts the main screen from the given activity without finishing the caller.
     */
    public static void show(Activity mContex) {
        Intent mIntent = new Intent(mContex, MainActivity.class);
        mContex.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before super.onCreate, so the content views already exist when
        // the base class's creation logic runs.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        AppContext.getInstance().initWs();

        // Registers this activity as the prop callback before requesting prop data, so the reply
        // can reach it.
        myPropManager = MyPropManager.getInstance().setMyContext(this);
        myPropManager.setmPropInterface(this);
        myPropManager.getPropData("");

        AppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        //开始心跳包体力减少
        vTsSingle = VigourTsSingle.getInstance();
        // The vigour timer only starts for a stored user whose vigour is below the stored maximum:
        // max 100 and vigour "80" starts it, vigour "100" does not, and a vigour that fails to
        // parse counts as 0. With no stored user it never starts here.
        int max_vigour = PsPre.getInt("app_max_vigour");
        UserAllBean.UserBean ubean = PsPre.GetUserBean();
        if (ubean != null) {
            if (max_vigour > StringUtils.toInt(ubean.getVigour(), 0)) {
                vTsSingle.startHandler();
            }
        }

        //开启websocket
        WebSocketTsSingle.getInstance().startHandler();
        // On each timer tick, a missing client triggers a fresh connect, a disconnected client is
        // reconnected through getContentClient, and a connected one is sent the heartbeat message.
        // This anonymous callback holds a reference to the activity, which onDestroy releases by
        // setting the callback to null.
        WebSocketTsSingle.getInstance().setMyConnectCallBack(new WebSocketTsSingle.WebSocketConnectCallBack() {
            @Override
            public void getWebSocketConnect() {
                if (WebSocketSingle.getInstance().getmWebSocketClient() != null) {

                    LogUtils.i("====每120秒执行一次ws 验证" + WebSocketSingle.getInstance().getmWebSocketClient().isConnected());
                    if (!WebSocketSingle.getInstance().getmWebSocketClient().isConnected()) {
                        WebSocketSingle.getInstance().getContentClient();
                    } else {
                        WebSocketSingle.getInstance().getmWebSocketClient().send(AppConfig.heartbeat_msg);
                    }
                } else {
                    LogUtils.i("====每120秒执行一次ws 验证=[mWebSocketClient=null]=");
                    WebSocketSingle.getInstance().connectWebSocket();
                }
            }
        });
        // Runs after the prop manager has been bound to this activity above.
        myPropManager.addLocalNotification();
    }


    @Override
    public void getMyProp(List<MyPropBean> listMyProp, int is_get_data_normal) {

    }

    @Override
    public void upVigourProp(MyPropBean mypb) {

    }

    @Override
    public void upMyProp(MyPropBean mypb, QuestionAllBean.QuestionItemBean qib) {

    }

    /**
     * setup must come before initTabs, because tabs can only be added once the host knows its
     * fragment manager and the realtabcontent container.
     */
    @Override
    public void initView() {
        doubleClickExitHelper = new DoubleClickExitHelper(this);


        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // setShowDividers exists only from API 11, so the call is skipped on GINGERBREAD_MR1 and
        // older.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        initTabs();
        // The first tab is selected before this activity becomes the change listener, so
        // onTabChanged does not run for it; the header is shown explicitly below instead.
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(this);

        setShowTopView(true);


    }

    /**
     * Marks only the current tab indicator as selected, forwards the tag to the external listener,
     * then hides the header strip for the fourth tab. This works because initTabs uses each tab's
     * localized name as its tag, so the same getString value matches here.
     */
    @Override
    public void onTabChanged(String tabId) {
        Log.i("info", "=onTabChanged==" + tabId);
        int size = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < size; i++) {
            View v = mTabHost.getTabWidget().getChildAt(i);
            if (i == mTabHost.getCurrentTab()) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
        if (myTabChangeListener != null) {
            myTabChangeListener.onTabChanged(tabId);
        }

        if (tabId.equals(getString(MainTab.MATIN_TAB_4.getResName()))) {
            setShowTopView(false);
        } else {
            setShowTopView(true);
        }

        this.supportInvalidateOptionsMenu();
    }


    /**
     * EventBus delivers these on the main thread, so the views can be touched directly. The branch
     * is chosen by the message's prot code. Any parsing failure is caught and only printed, so a
     * malformed payload changes nothing stored.
     */
    public void onEventMainThread(BaseMesBean bmBean) {
        LogUtils.i("===onEvent=mamamaammaamam==" + bmBean.getProt() + "=uname=" + bmBean.getData());
        try {
            ObjectMapper objmap = new ObjectMapper();
            if (bmBean.getProt() == 2002 || bmBean.getProt() == 2003) {

            } else if (bmBean.getProt() == 4000) {
                //直播聊天
                LiveMsgAllBean.LiveMsgBean bean = objmap.readValue(bmBean.getData(), LiveMsgAllBean.LiveMsgBean.class);

            } else if (bmBean.getProt() == 4001 || bmBean.getProt() == 4002 || bmBean.getProt() == 4003 || bmBean.getProt() == 4004) {

            } else if (bmBean.getProt() == 4005) {
                // The gold increment comes from the "gold" field of the JSON payload, and optInt
                // yields 0 when that field is absent. A stored "150" plus a gold of 20 is saved as
                // "170"; a stored value that fails to parse counts as 0. The posted
                // UserInfoEventBean makes onEvent(UserInfoEventBean) redraw the header.
                int addgold = new JSONObject(bmBean.getData()).optInt("gold");
                int i_user_gold = StringUtils.toInt(PsPre.getString("user_gold"), 0);

                PsPre.saveString("user_gold", Integer.toString(addgold + i_user_gold));
                EventBus.getDefault().post(new UserInfoEventBean());

            } else if (bmBean.getProt() == 4006) {
                int addgold = new JSONObject(bmBean.getData()).optInt("gold");
                int i_user_gold = StringUtils.toInt(PsPre.getString("user_gold"), 0);

                PsPre.saveString("user_gold", Integer.toString(addgold + i_user_gold));
                EventBus.getDefault().post(new UserInfoEventBean());
            } else if (bmBean.getProt() == 4007) {
                int addgold = new JSONObject(bmBean.getData()).optInt("gold");
                int i_user_gold = StringUtils.toInt(PsPre.getString("user_gold"), 0);

                PsPre.saveString("user_gold", Integer.toString(addgold + i_user_gold));
                EventBus.getDefault().post(new UserInfoEventBean());
            } else if (bmBean.getProt() == 4015) {
                int addgold = new JSONObject(bmBean.getData()).optInt("gold");
                int i_user_gold = StringUtils.toInt(PsPre.getString("user_gold"), 0);

                PsPre.saveString("user_gold", Integer.toString(addgold + i_user_gold));
                EventBus.getDefault().post(new UserInfoEventBean());

            } else if (bmBean.getProt() == 8000) {
                // Only codes 10000 and 10001 act: the first shows a log-in-again tip and calls
                // online(), the second shows a logged-in-elsewhere tip and signs the user out
                // through resetAccount. Any other code is ignored.
                JSONObject jobj = new JSONObject(bmBean.getData());
                int code = jobj.optInt("code");
                String msg = jobj.optString("msg");
                if (10000 == code) {
                    TipsToast.showTips(this, "玩家状态获取失败，请重新登录！");
                    online();
                } else if (10001 == code) {
                    //==退出=当前帐户已在其他地方登录
                    TipsToast.showTips(this, "您的账号在其他地方登录，请重新登录！");
                    resetAccount();
                }

            } else if (bmBean.getProt() == 1002) {
                // The raw payload string becomes the marquee text.
                cmt_tv.setText(bmBean.getData());

            } else if (bmBean.getProt() == 8001) {
                // Records the reported unique_id in the application-wide received-message map.
                // Nothing is stored when that map is null.
                JSONObject jobj = new JSONObject(bmBean.getData());
                int prot = jobj.optInt("prot");
                String x_unique_id = jobj.optString("unique_id");
                if (AppContext.getInstance().getMyWsReceiveMsg() != null) {
                    AppContext.getInstance().getMyWsReceiveMsg().put(x_unique_id, new WsSendReceiveBean());
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * Signs the user out and returns to login. finish() does not stop this method, so the
     * disconnect and the login screen still run after it.
     */
    private void resetAccount() {
        downline();

        //==退出app的时候停止handler
        VigourTsSingle.getInstance().stopHandler();

        // The push alias is unset while LogInId can still be read, before the cached user data is
        // cleared on the next step.
        MiPushClient.unsetAlias(this, PsPre.getString("LogInId"), null);


        //=退出后登录清除缓存   =清除全部的缓存数据=
        PsPre.clearUserData(true);

        finish();
        try {
            // Disconnect errors are caught so that LoginActivity is still shown.
            if (WebSocketSingle.getInstance().getmWebSocketClient() != null && WebSocketSingle.getInstance().getmWebSocketClient().isConnected()) {
                WebSocketSingle.getInstance().getmWebSocketClient().disconnect();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginActivity.show(this);

    }

    /**
     * Delivered on the posting thread; copies the vigour value and remaining time into the header.
     */
    public void onEvent(VigourTsEventBean vigourTsEventBean) {
        if (vigourTsEventBean != null) {
            utv_view.setVigourTs(vigourTsEventBean.getUser_vigour(), vigourTsEventBean.getUser_remain_ts());
        }


    }

    /**
     * Redraws gold, diamond, nickname and avatar from PsPre, so senders must save new values
     * before posting this event, as the gold handlers and userSignin do.
     */
    public void onEvent(UserInfoEventBean userInfoEvnentBean) {

        utv_view.setGoldAndDiamond();
        String url = PsPre.getString("userimgurl");
        String nick_name = PsPre.getString("nick_name");
        utv_view.setNickNameAImage(nick_name, url);

    }


    /**
     * This handler runs on whatever thread posted the event, so the view update is moved onto the
     * UI thread.
     */
    public void onEvent(PushMessageCountEventBean messageCountEventBean) {
        LogUtils.i("========PushMessageCountEventBean====" + PsPre.getInt("push_message_count"));

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                utv_view.setMesCount();
            }
        });

    }

    public void onEvent(AppExitEventBean exitEventBean) {

        finish();
    }



    /**
     * 初始化底部菜单
     */
    private void initTabs() {
        // Adds one tab per MainTab constant in declaration order, so tab index i matches
        // MainTab.values()[i]. Each indicator is inflated separately because a view can have only
        // one parent.
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            MainTab mainTab = tabs[i];
            TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab.getResName()));
            View indicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);

            TextView view = (TextView) indicator.findViewById(R.id.tab_mes_count);
            ImageView iv_icon = (ImageView) indicator.findViewById(R.id.iv_tab_icon);
            iv_icon.setImageResource(mainTab.getResIcon());
            title.setText(getString(mainTab.getResName()));
            tab.setIndicator(indicator);
            // Returns an empty View; the tab's page is the class from mainTab.getClz() that is
            // passed to addTab.
            tab.setContent(new TabHost.TabContentFactory() {

                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });

            mTabHost.addTab(tab, mainTab.getClz(), null);
            // The child at index i exists only after addTab above, so the touch listener has to be
            // attached after that call.
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听连续点击两次返回键退出App事件
        return (keyCode == KeyEvent.KEYCODE_BACK) ? doubleClickExitHelper.onKeyDown(keyCode, event) : super.onKeyDown(
                keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean bol = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 已选中tab还收到点击事件，执行onTabReselect
            if (v.equals(mTabHost.getCurrentTabView())) {
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof OnTabReselectListener) {
                    OnTabReselectListener listener = (OnTabReselectListener) currentFragment;
                    listener.onTabReselect();
                    bol = true;
                }
            }
        }
        return bol;
    }

    /**
     * 获取当前选中的Fragment
     */
    private Fragment getCurrentFragment() {
        // Looks the fragment up by the current tab's tag, so it returns null when no fragment is
        // attached under that tag.
        return getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    @Override
    public void initData() {
        if (getIntent() != null) {

            // Any positive renew_is_update value shows the update prompt before the header is
            // filled.
            if (PsPre.getInt("renew_is_update") > 0) {
                showUpdateApp();
            }
        }

        utv_view.setViewData(PsPre.GetUserBean());

        // Sign-in is offered only while user_signed is not "1"; userSignin sets it to "1" once the
        // server accepts.
        if (!"1".equals(PsPre.getString("user_signed"))) {
            AutoSignin();
        }
    }

    /**
     * renew_is_update selects the mode. With 1 the dialog can be cancelled with back and the
     * negative button reads "later". With 2 it cannot be cancelled, and the negative button reads
     * "exit" and finishes the activity. Any other value gives the "later" label, no back cancel,
     * and a plain dismiss.
     */
    private void showUpdateApp() {
        String cancel = "以后再说";
        if (PsPre.getInt("renew_is_update") == 2) {
            cancel = "退出";
        }

        String mess = "";
        if (StringUtils.isEmpty(mess)) {
            mess = "检测到有更新版本！";
        }
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.mydialog)
                .setTitle("新版本提醒")
                .setMessage(mess)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            Intent mIntent = new Intent();
                            mIntent.setAction("android.intent.action.VIEW");
                            String url = PsPre.getString("renew_update_url");
                            if (StringUtils.isUrl(url)) {

                                if (PsPre.getInt("renew_is_update") == 2) {//强制更新时提示不关闭
                                    // The field is looked up on the superclass of the dialog's
                                    // runtime class, where the showing flag is declared.
                                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                    field.setAccessible(true);
                                    field.set(dialog, false);//true时关闭没效果，false时不关闭
                                }

                                mIntent.setData(Uri.parse(url));
                                startActivity(mIntent);
                            } else {
                                TipsToast.showTips(MainActivity.this, "下载地址有误请稍后再试！");
                                dialog.dismiss();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (PsPre.getInt("renew_is_update") == 2) {
                            MainActivity.this.finish();
                        }
                    }
                })
                .create();

        // Touches outside never close the prompt, whatever the mode.
        dialog.setCanceledOnTouchOutside(false);

        if (PsPre.getInt("renew_is_update") == 1) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    protected void onDestroy() {
        // The EventBus registration and the timer callback from onCreate are released here, so
        // neither keeps a reference to this finished activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WebSocketTsSingle.getInstance().stopHandler();
        WebSocketTsSingle.getInstance().setMyConnectCallBack(null);

        downline();
    }


    /**
     * First step of sign-in: posts an empty JSON body to fetch the reward list. A successful reply
     * opens the sign-in dialog; a parse or request failure only shows a tip.
     */
    public void AutoSignin() {
        JSONObject obj = new JSONObject();

        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/signin/rewardList");
        task.initPOST(obj, new DataTaskListener() {
                    @Override
                    public void success(String data, String mes) {
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            RewardListAllBean rewardAllBean = mapper.readValue(data, RewardListAllBean.class);
                            showDialog(rewardAllBean.getData().getList());

                        } catch (Exception e) {
                            e.printStackTrace();
                            TipsToast.showTips(MainActivity.this, "数据加载失败");
                        } finally {
                            LogUtils.i("啦啦啦啦啦啦啦啦啦");
                        }

                    }

                    @Override
                    public void fail(HttpTaskError error) {
                        error.printStackTrace();
                        TipsToast.showTips(MainActivity.this, error.getMessage());

                    }
                }

        );
    }

    /**
     * Shows the dialog before handing it the reward items. Only a click reported with position
     * 10000 goes on to userSignin; every other position is ignored.
     */
    private void showDialog(List<RewardListAllBean.RewardItemBean> rewardItems) {
        dialog_signin = new Dialog(this, R.style.Theme_Transparent);
        UserSigninView uSigninView = new UserSigninView(this);
        dialog_signin.setContentView(uSigninView);
        dialog_signin.setCancelable(true);
        dialog_signin.setCanceledOnTouchOutside(true);
        dialog_signin.show();
        uSigninView.setMyCsvClick(new UserSigninView.MyCsvClick() {
            @Override
            public void onCsvClick(int position, RewardListAllBean.RewardItemBean rewardBean) {
                if (position == 10000) {
                    userSignin(rewardBean);
                }
            }
        });
        uSigninView.setDataView(rewardItems);
    }

    /**
     * Posts the stored LogInId as user_id. If building the JSON fails, the request is still sent
     * without it.
     */
    private void userSignin(final RewardListAllBean.RewardItemBean rewardBean) {
        JSONObject obj = new JSONObject();

        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/signin/signin");
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        task.initPOST(false, obj, new DataTaskListener() {
                    @Override
                    public void success(String data, String mes) {
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            // Marked as signed first, so even if a later step throws, initData
                            // will not offer sign-in again.
                            PsPre.saveString("user_signed", "1");
                            // The reward type picks where the amount goes: "gold" adds item_num to
                            // user_gold, so a stored "50" plus 10 saves "60"; "diamond" adds to
                            // user_diamond; any other type reloads the prop list from the server.
                            if ("gold".equals(rewardBean.getType())) {
                                String my_gold = Integer.toString(StringUtils.toInt(PsPre.getStringDef0("user_gold"), 0) + rewardBean.getItem_num());
                                PsPre.saveString("user_gold", my_gold);
                            } else if ("diamond".equals(rewardBean.getType())) {
                                String my_diamond = Integer.toString(StringUtils.toInt(PsPre.getStringDef0("user_diamond"), 0) + rewardBean.getItem_num());
                                PsPre.saveString("user_diamond", my_diamond);
                            } else {
                                MyPropManager.getInstance().getPropData("");
                            }
                            EventBus.getDefault().post(new UserInfoEventBean());

                            TipsToast.showTips(MainActivity.this, mes);
                            dialog_signin.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            TipsToast.showTips(MainActivity.this, "数据加载失败");
                        }

                    }

                    @Override
                    public void fail(HttpTaskError error) {
                        error.printStackTrace();
                        TipsToast.showTips(MainActivity.this, error.getMessage());

                    }
                }

        );
    }

    private MyPropManager myPropManager;


    /**
     * GONE rather than INVISIBLE, so the layout takes back the header's space while it is hidden.
     */
    private void setShowTopView(boolean is_show) {
        if (is_show) {
            utv_view.setVisibility(View.VISIBLE);
        } else {
            utv_view.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public MyTabChangeListener getMyTabChangeListener() {
        return myTabChangeListener;
    }

    public void setMyTabChangeListener(MyTabChangeListener myTabChangeListener) {
        this.myTabChangeListener = myTabChangeListener;
    }

    /**
     * Lets another component follow tab switches; it receives the new tab's tag, which is the
     * localized MainTab name.
     */
    public interface MyTabChangeListener {

        void onTabChanged(String tabId);

    }



}
