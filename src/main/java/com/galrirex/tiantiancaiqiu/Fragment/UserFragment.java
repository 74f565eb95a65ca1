/*
 * Shows the user profile tab: avatar, nickname, gold and diamond balances, guess statistics, and
 * entry rows that open other user screens or switch accounts. onCreateView inflates the layout,
 * binds the fields through ButterKnife, then initView sets listeners, and initData loads the
 * profile and the guess-record summary over HTTP. The profile display is refreshed again by
 * EventBus events, which read cached values from PsPre, and the summary is reloaded each time the
 * fourth main tab is selected. The last_time field is shared by the row clicks, two text clicks
 * and the tab-change reload to throttle repeats. Switching accounts tears down push, socket and
 * stored user data before returning to login.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.ButtonVoice;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.MainTab;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.VigourTsSingle;
import com.galrirex.tiantiancaiqiu.WebSocketSingle;
import com.galrirex.tiantiancaiqiu.activity.user.ChangePwdActivity;
import com.galrirex.tiantiancaiqiu.activity.user.GoldDiamondsHistoryActivity;
import com.galrirex.tiantiancaiqiu.activity.user.GuessRecordActivity;
import com.galrirex.tiantiancaiqiu.activity.user.LoginActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MessageActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MyPropActivity;
import com.galrirex.tiantiancaiqiu.activity.user.SettingActivity;
import com.galrirex.tiantiancaiqiu.activity.user.ToGuessRecordActivity;
import com.galrirex.tiantiancaiqiu.activity.user.TouristBindActivity;
import com.galrirex.tiantiancaiqiu.activity.user.UpdateInfoActivity;
import com.galrirex.tiantiancaiqiu.base.AppConfig;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.UserAccountTypeEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyTitleContentLineView;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UserFragment extends BaseFragment {
    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.sdv_user_herd)
    SimpleDraweeView sdv_user_herd;
    @Bind(R.id.tv_update_info)
    TextView tv_update_info;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_user_gold)
    TextView tv_user_gold;
    @Bind(R.id.tv_user_diamond)
    TextView tv_user_diamond;
    @Bind(R.id.tcl_week_profit)
    MyTitleContentLineView tcl_week_profit;
    @Bind(R.id.tcl_profit_rank)
    MyTitleContentLineView tcl_profit_rank;
    @Bind(R.id.tcl_bet_number)
    MyTitleContentLineView tcl_bet_number;
    @Bind(R.id.tcl_total_winrate)
    MyTitleContentLineView tcl_total_winrate;
    @Bind(R.id.tcl_bind_account)
    MyTitleContentLineView tcl_bind_account;
    @Bind(R.id.tcl_update_pwd)
    MyTitleContentLineView tcl_update_pwd;
    @Bind(R.id.tcl_set)
    MyTitleContentLineView tcl_set;
    @Bind(R.id.tcl_switch_account)
    MyTitleContentLineView tcl_switch_account;
    @Bind(R.id.tv_my_prop)
    TextView tv_my_prop;
    @Bind(R.id.tv_user_message)
    TextView tv_user_message;

    /**
     * Timestamp in milliseconds of the most recent throttled action. Every click handler and the
     * tab listener write it on both branches, so each attempt, accepted or not, becomes the
     * reference point for the next check, and a tab switch also resets click timing.
     */
    private long last_time;//点击间隔

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Registering here, not in onCreateView, keeps
        // events arriving across view recreation as long as the fragment lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root layout's own layout params are not applied against
        // the container. ButterKnife.bind must run before initView, because initView dereferences
        // the bound fields at once.
        View root = inflater.inflate(R.layout.fra_user, null);
        ButterKnife.bind(this, root);
        initView(root);
        return root;
    }


    /**
     * One handler serves eight rows. The view's ID picks the screen to open. tcl_sign calls
     * AutoSignin on the hosting MainActivity, so the fragment must sit in a MainActivity.
     * tcl_switch_account asks for confirmation first.
     */
    @OnClick({R.id.tcl_compete_list,
            R.id.tcl_to_guess,
            R.id.tcl_detail_history,
            R.id.tcl_sign,
            R.id.tcl_bind_account,
            R.id.tcl_update_pwd,
            R.id.tcl_set,
            R.id.tcl_switch_account})
    public void tclOnClick(MyTitleContentLineView ttcView) {
        // The two-argument Tools.LongSpace compares now against last_time. Only a true result lets
        // the switch run, and last_time is updated either way.
        if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {//不连续点击
            last_time = System.currentTimeMillis();
            switch (ttcView.getId()) {
                case R.id.tcl_compete_list:
                    GuessRecordActivity.show(getActivity());
                    break;
                case R.id.tcl_to_guess:
                    ToGuessRecordActivity.show(getActivity());
                    break;
                case R.id.tcl_detail_history:
                    GoldDiamondsHistoryActivity.show(getActivity());
                    break;
                case R.id.tcl_sign:
                    ((MainActivity) getActivity()).AutoSignin();
                    break;
                case R.id.tcl_bind_account:
                    TouristBindActivity.show(getActivity());
                    break;
                case R.id.tcl_update_pwd:
                    ChangePwdActivity.show(getActivity());
                    break;
                case R.id.tcl_set:
                    SettingActivity.show(getActivity());
                    break;
                case R.id.tcl_switch_account:
                    showSwitchAccount();
                    break;
                default:
                    break;
            }
        } else {//连续点击
            last_time = System.currentTimeMillis();
        }

    }

    /**
     * Tells the server the user is going offline by sending AppConfig.downline_mes over the shared
     * socket. It is skipped when no LogInId is stored. Any exception from the send, including a
     * missing client, is caught and printed, so account reset always continues.
     */
    protected void downline() {
        String user_id = PsPre.getString("LogInId");

        if (user_id != null) {
            String mes = AppConfig.downline_mes;
            try {
                WebSocketSingle.getInstance().getmWebSocketClient().send(mes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters here. The offline message is sent while the socket is still open, and the
     * socket is only disconnected after stored data is cleared. The prop caches are cleared only
     * when PsPre returns them non-null.
     */
    private void resetAccount() {
        downline();

        VigourTsSingle.getInstance().stopHandler();

        if (PsPre.getAllProp() != null) {
            PsPre.getAllProp().clear();
        }
        if (PsPre.getUserProp() != null) {
            PsPre.getUserProp().clear();
        }

        // LogInId is read here, before clearUserData runs, so the push alias being removed is
        // still the current user's.
        MiPushClient.unsetAlias(getActivity(), PsPre.getString("LogInId"), null);

        PsPre.clearUserData(true);
        try {
            if (WebSocketSingle.getInstance().getmWebSocketClient() != null
                    && WebSocketSingle.getInstance().getmWebSocketClient().isConnected()) {
                WebSocketSingle.getInstance().getmWebSocketClient().disconnect();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish only schedules the activity to close, so getActivity still returns it for
        // launching the login screen on the next line.
        getActivity().finish();
        LoginActivity.show(getActivity());
    }

    @Override
    public void initView(View view) {
        topview.setAppTitle("个人资料");
        topview.getLeftText().setVisibility(View.GONE);

        tv_update_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateInfoActivity.show(getActivity());
            }
        });

        sdv_user_herd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectPicture();
            }
        });
        tv_my_prop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {//不连续点击
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(getActivity());
                    MyPropActivity.show(getActivity());
                } else {//连续点击
                    last_time = System.currentTimeMillis();
                }

            }
        });

        tv_user_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {//不连续点击
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(getActivity());
                    MessageActivity.show(getActivity());
                } else {//连续点击
                    last_time = System.currentTimeMillis();
                }
            }
        });


        // The inherited flag is set before initData, so the base class already has it when the
        // first profile load starts.
        setIs_auto_up_heard(true);
        initData();
        ((MainActivity) getActivity()).setMyTabChangeListener(new MainActivity.MyTabChangeListener() {
            @Override
            public void onTabChanged(String tags) {
                // Only selection of the fourth main tab triggers a reload. Its name is compared
                // against the resource string of MainTab.MATIN_TAB_4, so a changed tab label must
                // stay in step. This listener replaces any listener MainActivity held before.
                if (tags.equals(getString(MainTab.MATIN_TAB_4.getResName()))) {
                    LogUtils.i("======执行到到更新的方法=last_time=" + last_time + ";System.currentTimeMillis()=" + System.currentTimeMillis());
                    // The three-argument form passes a 3000 ms gap, so returning to the tab within
                    // that window, counted from the last throttled action, skips the network
                    // reload.
                    if (Tools.LongSpace(System.currentTimeMillis(), last_time, 3000L)) {//不连续点击
                        last_time = System.currentTimeMillis();
                        getMyGuessRecord();
                    } else {//连续点击
                        last_time = System.currentTimeMillis();
                    }
                }
            }
        });
    }


    @Override
    protected void updateImage(String image_url, Bitmap protraitBitmap) {
        super.updateImage(image_url, protraitBitmap);
        LogUtils.i("=======url==" + image_url);
        setImageUrl(image_url);
        EventBus.getDefault().post(new UserInfoEventBean());
    }

    private void setImageUrl(String image_url) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(image_url))
                .setAutoPlayAnimations(true)
                .build();
        sdv_user_herd.setController(controller);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        // The callback ignores its argument. setDataForView reads the inherited userBean field
        // instead, so that field must be set by the time setData is called.
        getUserInfo(new UserInfoBean() {
            @Override
            public void setData(UserAllBean.UserBean userBean) {
                setDataForView();
            }
        });
        getMyGuessRecord();
    }

    /**
     * 获取我的 赛事竞猜 竞彩记录信息
     */
    private void getMyGuessRecord() {
        JSONObject obj = new JSONObject();
        try {
            String userid = PsPre.getString("LogInId");
            // With no stored LogInId the request is still sent, just with an empty JSON body.
            if (!TextUtils.isEmpty(userid)) {
                obj.put("user_id", userid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(getActivity(), "http://app-server.example/app/user/getMyGuessRecord");

        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String mes) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    JSONObject jobj = new JSONObject(data);
                    // win_gold is parsed to int, with 0 for missing or non-numeric text, and then
                    // formatted by StrUtil.Str4FormTowf. Any exception in this block shows a
                    // load-failure toast, and fields set before it keep their new values.
                    tcl_week_profit.setTvContent(StrUtil.Str4FormTowf(StringUtils.toInt(jobj.optString("win_gold"), 0)));
                    // A rank equal to the literal 未上榜 is shown as it is. Any other value is
                    // wrapped, so rank "5" displays as 第5名. A missing rank gives an empty
                    // optString and shows 第名.
                    if ("未上榜".equals(jobj.optString("rank"))) {
                        tcl_profit_rank.setTvContent(jobj.optString("rank"));
                    } else {
                        tcl_profit_rank.setTvContent("第" + jobj.optString("rank") + "名");
                    }
                    // questions is appended with 次, so "12" shows as 12次. win is shown with no
                    // formatting.
                    tcl_bet_number.setTvContent(jobj.optString("questions") + "次");
                    tcl_total_winrate.setTvContent(jobj.optString("win"));
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(getActivity(), "数据加载失败");
                } finally {
                    LogUtils.i("啦啦啦啦啦啦啦啦啦");
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                TipsToast.showTips(getActivity(), error.getMessage());
            }
        });
    }

    private void setDataForView() {
        // Does nothing when userBean is null, so the views keep their layout defaults.
        if (userBean != null) {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse("http://pic38.nipic.com/20140217/14150008_155520585000_2.gif"))
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(userBean.getAvatar_url()))
                    .setAutoPlayAnimations(true)
                    .build();
            sdv_user_herd.setController(controller);

            tv_user_name.setText(userBean.getNickname());
            // Gold gets the same int parse and formatting as win_gold, defaulting to 0. Diamond is
            // set as raw text.
            tv_user_gold.setText(StrUtil.Str4FormTowf(StringUtils.toInt(userBean.getGold(), 0)));
            tv_user_diamond.setText(userBean.getDiamond());

            setUserAccountType();
        }

    }

    /**
     * 设置用户账户类型
     */
    private void setUserAccountType() {
        // Only the stored value "1" counts as a guest, showing the bind row and hiding
        // change-password. Any other value, missing included, shows change-password instead. The
        // two rows are always opposite.
        String type = PsPre.getString("account_type");
        if ("1".equals(type)) {//游客
            tcl_bind_account.setVisibility(View.VISIBLE);
            tcl_update_pwd.setVisibility(View.GONE);
        } else {
            tcl_bind_account.setVisibility(View.GONE);
            tcl_update_pwd.setVisibility(View.VISIBLE);
        }
    }

    private void showSwitchAccount() {
        String content = "是否切换账户？";
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.mydialog)
                .setTitle("提示")
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        resetAccount();
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Touching outside does not close the dialog, but back still cancels it. That path, like
        // 取消, leaves the account untouched. Only 确定 runs resetAccount.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("==UserFragment=onResume()==");
    }

    /**
     * With the plain onEvent name, EventBus calls this on the thread that posted the event, so the
     * view updates are moved to the UI thread. Every value is read from PsPre, not from the event.
     * This requires getActivity to be non-null when the event arrives.
     */
    public void onEvent(final UserInfoEventBean userInfoEvnentBean) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String user_diamond = PsPre.getString("user_diamond");
                String user_gold = PsPre.getString("user_gold");
                tv_user_gold.setText(StrUtil.Str4FormTowf(StringUtils.toInt(user_gold, 0)));
                tv_user_diamond.setText(user_diamond);
                String url = PsPre.getString("userimgurl");
                setImageUrl(url);
                String nick_name = PsPre.getString("nick_name");
                tv_user_name.setText(nick_name);
            }
        });
    }

    /**
     * Called on the posting thread without switching to the UI thread, so it relies on that event
     * being posted from the main thread.
     */
    public void onEvent(UserAccountTypeEventBean userAccountTypeEventBean) {
        setUserAccountType();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
