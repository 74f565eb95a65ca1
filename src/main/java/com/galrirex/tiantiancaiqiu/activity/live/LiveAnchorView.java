/*
 * Shows the live anchor's name and avatar with a reward button, all inflated from
 * `live_anchor_view` into this RelativeLayout. Tapping the reward button opens a cancelable
 * transparent dialog holding a `SelUsePropAnchorView`. Its callback handles two flags: flag 3
 * closes the dialog, and flag 4 hands the chosen prop to `MyPropManager`, notifies any registered
 * `MyOnLiveCheck`, then closes it. `setViewData` fills the name and avatar from outside.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.user.MyPropManager;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @类名称 LiveAnchorView
 */
public class LiveAnchorView extends RelativeLayout {

    private TextView tv_anchor_name;
    private ImageView iv_anchor_icon, iv_user_reward;

    private LayoutInflater inflater;
    private View layout;
    private Context mContext;
    /**
     * Replaced on each reward tap. The dialog callback reads this field when it runs, so
     * dismissing acts on the most recently created dialog.
     */
    Dialog dialog_check;


    private MyOnLiveCheck myOnLiveCheck;

    public LiveAnchorView(Context context) {
        super(context);
        initview(context);
    }

    public LiveAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public LiveAnchorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    /**
     * All three constructors call this method, so the child views and the reward click handler
     * exist whichever constructor the framework uses. Inflating with attach set to true adds the
     * layout's children to this view.
     */
    private void initview(Context context) {
        mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.layout = this.inflater.inflate(R.layout.live_anchor_view, this, true);
        tv_anchor_name = (TextView) layout.findViewById(R.id.tv_anchor_name);
        iv_anchor_icon = (ImageView) layout.findViewById(R.id.iv_anchor_icon);
        iv_user_reward = (ImageView) layout.findViewById(R.id.iv_user_reward);
        iv_user_reward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //打赏
                getSelPropDialog();
            }
        });
    }

    /**
     * 道具使用弹窗
     */
    private void getSelPropDialog() {
        // A new prop view and dialog are built on every tap, and `setData()` is called before the
        // view is shown.
        SelUsePropAnchorView selUsePropView = new SelUsePropAnchorView(mContext);
        selUsePropView.setData();
        dialog_check = new Dialog(mContext, R.style.Theme_Transparent);
        dialog_check.setContentView(selUsePropView);
        dialog_check.setCancelable(true);
        dialog_check.setCanceledOnTouchOutside(true);
        dialog_check.show();
        selUsePropView.setMyCsvClick(new SelUsePropAnchorView.MyCsvClick() {
            @Override
            public void onCsvClick(int flag, MyPropBean selMyPropBean) {
                // Flags other than 3 and 4 are ignored, and the dialog stays open. On confirm, the
                // prop is passed to `MyPropManager` before the listener is told. The listener is
                // optional and skipped when unset.
                switch (flag) {
                    case 3:
                        //取消
                        dialog_check.dismiss();
                        break;
                    case 4:
                        //确认
                        MyPropManager.getInstance().taskUseProp(selMyPropBean);
                        if (null != myOnLiveCheck){
                            myOnLiveCheck.onMycheck(selMyPropBean);
                        }

                        dialog_check.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * An empty or null URL sets the placeholder image directly. Otherwise the image loader fetches
     * the URL with the same placeholder as its fallback image.
     */
    public void setViewData(String name, String img_url) {
        this.tv_anchor_name.setText(StrUtil.getString(name));
        if (!TextUtils.isEmpty(img_url)) {
            ImageLoader.getInstance().displayImage(img_url, iv_anchor_icon, AppContext.getOpetion(R.drawable.error_heard, 0) , new AppContext.AnimateFirstDisplayListener());
        } else {
            iv_anchor_icon.setImageResource(R.drawable.error_heard);
        }
    }

    public TextView getTv_anchor_name() {
        return tv_anchor_name;
    }

    /**
     * These setters only swap the stored reference used later by `setViewData` and the getters.
     * The view inflated into this layout stays where it is.
     */
    public void setTv_anchor_name(TextView tv_anchor_name) {
        this.tv_anchor_name = tv_anchor_name;
    }

    public ImageView getIv_anchor_icon() {
        return iv_anchor_icon;
    }

    public void setIv_anchor_icon(ImageView iv_anchor_icon) {
        this.iv_anchor_icon = iv_anchor_icon;
    }

    public ImageView getIv_user_reward() {
        return iv_user_reward;
    }

    public void setIv_user_reward(ImageView iv_user_reward) {
        this.iv_user_reward = iv_user_reward;
    }

    public interface MyOnLiveCheck {
        public void onMycheck(MyPropBean selMyPropBean);
    }

    public MyOnLiveCheck getMyOnLiveCheck() {
        return myOnLiveCheck;
    }

    public void setMyOnLiveCheck(MyOnLiveCheck myOnLiveCheck) {
        this.myOnLiveCheck = myOnLiveCheck;
    }
}
