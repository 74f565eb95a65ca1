/*
 * Runs the settings screen, whose rows open feedback, a store rating page and the about page, and
 * whose button logs the user out. onClick dispatches on view id. The logout button first shows a
 * confirmation dialog, and only its positive button calls resetAccount, which tears the session
 * down in a set order, opens the login screen and notifies other screens through EventBus.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.VigourTsSingle;
import com.galrirex.tiantiancaiqiu.WebSocketSingle;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.event.AppExitEventBean;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyTitleContentLineView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.topview)
    CommonTopView topview;
    @Bind(R.id.tcl_feedback)
    MyTitleContentLineView tcl_feedback;
    @Bind(R.id.tcl_comment)
    MyTitleContentLineView tcl_comment;
    @Bind(R.id.tcl_about_us)
    MyTitleContentLineView tcl_about_us;
    @Bind(R.id.btn_submit)
    Button btn_sumbit;

    public static void show(Activity act) {
        Bundle mBundle = new Bundle();
        Intent it = new Intent(act, SettingActivity.class);
        it.putExtras(mBundle);
        act.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_setting_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tcl_feedback.setOnClickListener(this);
        tcl_comment.setOnClickListener(this);
        tcl_about_us.setOnClickListener(this);
        btn_sumbit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        topview.setAppTitle("设置");

    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                showSwitchAccount();
                break;
            case R.id.tcl_feedback:
                FeedbackActivity.show(this);
                break;
            case R.id.tcl_comment:

                // The store link is built from DeviceUtil.getTopPackageName. The activity query
                // checks that some installed app handles market: links before starting one, since
                // startActivity with no handler throws ActivityNotFoundException; with none, a
                // toast is shown instead.
                Uri uri = Uri.parse("market://details?id="+ DeviceUtil.getTopPackageName());

                LogUtils.i("====DeviceUtil.getTopPackageName()=" + DeviceUtil.getTopPackageName());
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                if(getPackageManager().queryIntentActivities(it,0).size() > 0){
                    startActivity(it);
                }else {
                    TipsToast.showTips(this, "无app市场");
                }
                break;
            case R.id.tcl_about_us:
                AboutUSActivity.show(this);
                break;

        }
    }

    private void showSwitchAccount() {
        String content = "是否退出账户？";
        // The dialog ignores touches outside it but can still be closed with the back key, and
        // closing it either way does not log out.
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.mydialog)
                .setTitle("提示")
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        resetAccount();
                        arg0.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The push alias is removed using LogInId, read before PsPre.clearUserData runs. The socket
     * disconnect only happens when a client exists and is connected, and any error it raises is
     * printed, so the login screen and exit event still follow.
     */
    private void resetAccount(){
        downline();//下线
        VigourTsSingle.getInstance().stopHandler();
        MiPushClient.unsetAlias(this, PsPre.getString("LogInId"), null);//删除推送别名
        PsPre.clearUserData(false);//清空字段数据
        // finish only schedules the closing, so the steps below still run in this call.
        finish();
        try {
            if(WebSocketSingle.getInstance().getmWebSocketClient() != null && WebSocketSingle.getInstance().getmWebSocketClient().isConnected()){
                WebSocketSingle.getInstance().getmWebSocketClient().disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        LoginActivity.show(this);
        EventBus.getDefault().post(new AppExitEventBean());//发通知
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent tracks this screen's visible time.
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
    }

}
