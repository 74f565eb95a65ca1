/*
 * Screen for editing the user's profile. The nickname row opens ChangeNickNameActivity, and the
 * avatar row or image starts the inherited picture selection. When updateImage is called with a
 * new URL, the avatar view loads it and a UserInfoEventBean is posted. onResume reloads the avatar
 * and nickname from PsPre each time, so edits made on other screens show on return.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyTitleContentLineView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 修改资料
 */
public class UpdateInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with an empty Bundle, so the caller passes no data.
     */
    public static void show(Activity mActivity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mActivity, UpdateInfoActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Bind(R.id.topview)
    CommonTopView topview;

    @Bind(R.id.tcl_user_nick)
    MyTitleContentLineView tcl_user_nick;

    @Bind(R.id.rl_user_heard)
    RelativeLayout rl_user_heard;

    @Bind(R.id.sdv_user_herd)
    SimpleDraweeView sdv_user_herd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_update_info_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tcl_user_nick.setOnClickListener(this);
        rl_user_heard.setOnClickListener(this);
        sdv_user_herd.setOnClickListener(this);
        // Sets the inherited is_auto_up_heard flag to true before any click can start picture
        // selection.
        is_auto_up_heard = true;
    }

    @Override
    public void initData() {
        topview.setAppTitle("修改资料");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tcl_user_nick://修改昵称
                ChangeNickNameActivity.show(UpdateInfoActivity.this);
                break;

            // The row and the image share one case, so tapping either one starts the same picture
            // selection.
            case R.id.rl_user_heard://修改头像
            case R.id.sdv_user_herd:
                handleSelectPicture();
                break;
        }
    }

    @Override
    protected void updateImage(String image_url) {
        // super runs first; then the image view is pointed at the new URL, with animated images
        // set to play automatically.
        super.updateImage(image_url);
        LogUtils.i("=======url==" + image_url);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(image_url))
                .setAutoPlayAnimations(true)
                .build();
        sdv_user_herd.setController(controller);
        // Lets subscribers refresh the user's info after the avatar changes.
        EventBus.getDefault().post(new UserInfoEventBean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        LogUtils.i("image==sdsdf=" + PsPre.getString("userimgurl"));
        // Reads from PsPre on every resume rather than once in initData, so an avatar or nickname
        // saved while another screen was open appears on return.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(PsPre.getString("userimgurl")))
                .setAutoPlayAnimations(true)
                .build();
        sdv_user_herd.setController(controller);
        tcl_user_nick.setTvContent(PsPre.getString("nick_name"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume for Umeng session tracking.
        MobclickAgent.onPause(this);
    }
}
