/*
 * A header bar that shows the user's name, avatar, level, gold, diamonds, unread-message badge, a
 * vigour gauge image and a vigour countdown, and routes taps to messages, the shop or a
 * vigour-restoring flow. setViewData takes a user bean and fans out: setVigourTs turns vigour into
 * a percentage picture (setTextProview, then setVigourState) and checks the countdown kept in
 * AppContext, then the name, avatar and badge are set. Most limits and counters come from PsPre
 * preferences rather than the bean. Taps pass through a debounce on the shared last_time field.
 * The vigour dialog's confirm button ends in useVigour, a POST whose success marks vigour as full
 * in preferences.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.VigourTsSingle;
import com.galrirex.tiantiancaiqiu.activity.live.VigourUserView;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MessageActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MyVigourPropActivity;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Each of the three constructors funnels into initview, so the view is built the same way whether
 * it is created in code or inflated from XML.
 */
public class UserTopView extends RelativeLayout implements View.OnClickListener {

    TextView tv_user_name;
    TextView tv_user_tag;
    TextView tv_user_manual;
    TextView tv_user_manual_number;
    TextView tv_user_time;
    TextView tv_user_gold;
    TextView tv_user_diamond;
    TextView tv_user_mes_count;
    ImageView iv_user_icon;
    ImageView iv_shop;
    LinearLayout ll_center_manual;

    private Context mContext;
    private LayoutInflater inflater;
    private View layout;
    /**
     * Millisecond time of the last tap seen, whether it was accepted or dropped. onClick and the
     * dialog's shop button share it, so a tap on one can throttle the other.
     */
    private long last_time = 0;

    /**
     * Holds only the most recently built dialog, so the button callback can dismiss it. Each
     * showDialog call replaces it.
     */
    private Dialog dialog_check;

    public UserTopView(Context context) {
        super(context);
        initview(context);
    }

    public UserTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public UserTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    private void initview(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout becomes a child of this view and the findViewById
        // calls below search inside it.
        layout = inflater.inflate(R.layout.user_top_view, this, true);

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_tag = (TextView) findViewById(R.id.tv_user_tag);
        tv_user_manual = (TextView) findViewById(R.id.tv_user_manual);

        tv_user_manual_number = (TextView) findViewById(R.id.tv_user_manual_number);
        tv_user_time = (TextView) findViewById(R.id.tv_user_time);

        tv_user_gold = (TextView) findViewById(R.id.tv_user_gold);
        tv_user_diamond = (TextView) findViewById(R.id.tv_user_diamond);

        iv_user_icon = (ImageView) findViewById(R.id.iv_user_icon);

        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        tv_user_mes_count = (TextView) findViewById(R.id.tv_user_mes_count);

        ll_center_manual = (LinearLayout) findViewById(R.id.ll_center_manual);

        // Only these three views react to taps, and all of them go through onClick.
        iv_user_icon.setOnClickListener(this);
        iv_shop.setOnClickListener(this);
        ll_center_manual.setOnClickListener(this);

    }

    /**
     * 给界面赋值
     *
     * @param userBean
     */
    public void setViewData(UserAllBean.UserBean userBean) {
        LogUtils.i("====-- 否则，都置零，线程重新执行 ==UserBean =null =====");
        if (userBean != null) {
            // One try covers all the field updates, so an exception stops the remaining ones.
            // setMesCount sits outside it and still runs.
            try {
                tv_user_tag.setText(userBean.getLevel());
                // Non-numeric gold parses to 0 before StrUtil formats it. The diamond string is
                // shown as received.
                tv_user_gold.setText(StrUtil.Str4FormTowf(StringUtils.toInt(
                        userBean.getGold(), 0)));
                tv_user_diamond.setText(userBean.getDiamond());

                // 设置体力条
                setVigourTs(StringUtils.toInt(userBean.getVigour(), 0), AppContext.getInstance().getPro_lenght());

                // 设置姓名头像
                setNickNameAImage(userBean.getNickname(), userBean.getAvatar_url());

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // 设置消息数量
            setMesCount();

        } else {
            LogUtils.i("====-- 否则，都置零，线程重新执行 ==UserBean =null =====");
        }
    }

    /**
     * 设置姓名、头像
     */
    public void setNickNameAImage(String nick_name, String image_path) {

        // 设置姓名头像
        tv_user_name.setText(nick_name);
        // A null or empty path shows a bundled drawable URI instead of a remote image. Both
        // branches pass the same error drawable and options to ImageLoader.
        if (StringUtils.isEmpty(image_path)) {
            ImageLoader.getInstance().displayImage("drawable://2130838515", iv_user_icon, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
        } else {
            ImageLoader.getInstance().displayImage(image_path, iv_user_icon, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
        }
    }

    /**
     * 设置消息数量
     */
    public void setMesCount() {
        // 获取消息
        int count = PsPre.getInt("push_message_count");
        LogUtils.i("======setMesCount===啦啦啦啦啦啦==" + count);
        // The badge shows only for a positive count. Zero or a negative count hides it with GONE,
        // so it takes no layout space.
        if (count > 0) {
            tv_user_mes_count.setVisibility(VISIBLE);
            tv_user_mes_count.setText(count + "");
        } else {
            tv_user_mes_count.setVisibility(GONE);
        }
    }

    /**
     * 设置体力
     *
     * @param userVigour
     * @param remain_ts
     */
    public void setVigourTs(int userVigour, int remain_ts) {
        // A negative vigour leaves the gauge image unchanged, but the countdown is still
        // refreshed.
        if (userVigour >= 0) {
            setTextProview(userVigour);
        }

        // 设置时间
        setCountdown(remain_ts);
    }

    public void setGoldAndDiamond() {
        // Posting to the view's queue lets callers on any thread use this. The values are read
        // from PsPre when the runnable runs, not when it is posted.
        post(new Runnable() {
            @Override
            public void run() {
                String user_diamond = PsPre.getString("user_diamond");
                String user_gold = PsPre.getString("user_gold");
                tv_user_gold.setText(StrUtil.Str4FormTowf(StringUtils.toInt(user_gold, 0)));
                tv_user_diamond.setText(user_diamond);
            }
        });

    }

    private void setCountdown(int countdown) {
        // This is the cached user from preferences, not the bean given to setViewData.
        UserAllBean.UserBean ubean = PsPre.GetUserBean();
        // The countdown is kept only when it lies in (0, period] and cached vigour is below max.
        // Example: period 300, countdown 120, vigour 3 of max 5 stores and shows 120. setViewData
        // passes AppContext's own stored length here, so this step also re-checks it.
        if (countdown > 0 && countdown <= PsPre.getInt("app_vigour_increase_period") && PsPre.getInt("app_max_vigour") > StringUtils.toInt(ubean.getVigour(), 0)) {
            AppContext.getInstance().setPro_lenght(countdown);
            tv_user_time.setText(Tools.getCountdownMin(countdown));
        } else {
            // Otherwise, for example with countdown 0 or full vigour, the VigourTsSingle handler
            // is stopped and the stored length is reset to one full period.
            VigourTsSingle.getInstance().stopHandler();
            AppContext.getInstance().setPro_lenght(PsPre.getInt("app_vigour_increase_period"));
            tv_user_time.setText(Tools.getCountdownMin(AppContext.getInstance().getPro_lenght()));
        }
    }

    /*
     * 更新体力
     */
    private void setTextProview(int userVigour) {
        double count = 0;
        if (userVigour <= 0) {
            count = 0;
        } else {
            // Example: vigour 3 with max 5 gives 60.0, which selects energy_6. A max of 0 gives
            // Infinity in double arithmetic, which selects energy_10.
            count = (double) userVigour / (double) PsPre.getInt("app_max_vigour") * 100;
        }
        setVigourState(count);

    }

    @Override
    public void onClick(View v) {
        // If Tools.LongSpace accepts the gap since last_time, the tap proceeds. Otherwise it is
        // dropped. Both branches store the current time, so each dropped tap restarts the
        // interval.
        if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
            last_time = System.currentTimeMillis();
        } else {
            last_time = System.currentTimeMillis();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_center_manual:
                // Vigour data is used only once this flag is true. Until then the tap only shows a
                // wait toast.
                if (PsPre.getBoolean("app_is_first_getprop")) {
                    // 获取缓存信息
                    int max_vigour = PsPre.getInt("app_max_vigour");
                    UserAllBean.UserBean ubean = PsPre.GetUserBean();
                    LinkedHashMap<Integer, MyPropBean> propBeanMap = PsPre.getUserProp();
                    int v_prop_num = 0;
                    if (propBeanMap != null) {
                        // Adds up item_num over props whose item_type is "3". Example: entries
                        // (type 3, num 2), (type 1, num 5) and (type 3, num 1) give 3.
                        for (Integer key : propBeanMap.keySet()) {
                            MyPropBean myPropBean = propBeanMap.get(key);
                            if ("3".equals(myPropBean.getItem_type())) {
                                v_prop_num += myPropBean.getItem_num();
                            }
                        }
                    }

                    // Acts only when vigour is below max; a non-numeric vigour counts as 0. At or
                    // above max, the tap shows a full-vigour toast.
                    if (max_vigour > StringUtils.toInt(ubean.getVigour(), 0)) {
                        if (propBeanMap != null && propBeanMap.size() > 0) {
                            if (v_prop_num > 0) {
                                // mContext is cast to Activity here and in the other branches, so
                                // this view needs an Activity context or the cast throws.
                                MyVigourPropActivity.show((Activity) mContext);
                            } else {
                                // null is passed only together with is_have false, and that
                                // message does not read propBean.
                                showDialog(null, false);
                            }
                        } else {
                            showDialog(null, false);
                        }
                    } else {
                        TipsToast.showTips(mContext, "您当前的体力已满！");
                    }
                } else {
                    TipsToast.showTips(mContext, "请稍等正在获取体力信息！");
                }
                break;

            case R.id.iv_user_icon:
                // The avatar opens messages only when the unread count is positive. Otherwise the
                // tap does nothing beyond updating last_time.
                if (PsPre.getInt("push_message_count") > 0) {
                    MessageActivity.show((Activity) mContext);
                }
                break;

            case R.id.iv_shop:
                ShopActivity.show((Activity) mContext);
                break;

            default:
                break;
        }
    }

    /*
     *  显示点击体力牛牛是否跳转
     */
    private void showDialog(final PropBean propBean, boolean is_have) {
        // A new dialog is built on each call. Back and outside touches cannot close it, so only
        // the view's buttons do.
        dialog_check = new Dialog(mContext, R.style.Theme_Transparent);
        final VigourUserView vUserView = new VigourUserView(mContext);
        String mes = null;
        // Only the is_have branch reads propBean, to put its item count in the message.
        if (is_have) {
            mes = "您当前体力道具还有" + propBean.getItem_num() + "个，是否确定使用！";
        } else {
            mes = "您当前没有体力道具，是否去商城兑换！";
        }
        vUserView.setDataforView(mes, is_have);
        dialog_check.setContentView(vUserView);
        dialog_check.setCancelable(false);
        dialog_check.setCanceledOnTouchOutside(false);
        dialog_check.show();
        // The listener is attached after show. Indices other than 3, 4 and 5 are ignored and leave
        // the dialog open.
        vUserView.setMyCsvClick(new VigourUserView.MyCsvClick() {
            @Override
            public void onCsvClick(int index) {
                switch (index) {
                    case 3:// 取消体力
                        dialog_check.dismiss();
                        break;
                    case 4:// 确定体力
                        useVigour(propBean);
                        dialog_check.dismiss();
                        break;
                    case 5:// 去商店
                        // This repeats the tap debounce with the shared last_time. A dropped tap
                        // returns before dismiss, so the dialog stays open.
                        if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                            last_time = System.currentTimeMillis();
                        } else {
                            last_time = System.currentTimeMillis();
                            return;
                        }

                        ShopActivity.show((Activity) mContext);
                        dialog_check.dismiss();
                        break;
                }
            }
        });
    }

    /*
     * 使用体力
     */
    private void useVigour(final PropBean propBean) {
        // The body carries the LogInId preference, the prop's item_id and a fixed quantity of 1. A
        // JSON error is printed and the request is still sent with whatever fields were added.
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
            obj.put("item_id", propBean.getItem_id());
            obj.put("item_num", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(mContext, "http://app-server.example/app/useritem/useItem");
        task.initPOST(obj, new DataTaskListener() {

            @Override
            public void success(String data, String mes) {
                try {
                    ObjectMapper om = new ObjectMapper();
                    // On success only the preference cache is changed: vigour is set to the max
                    // and remain_ts to "-1". This view is not redrawn here.
                    PsPre.saveString("user_vigour", Integer.toString(PsPre.getInt("app_max_vigour")));//满体力
                    PsPre.saveString("user_vigour_remain_ts", "-1");//满体力

                    // Decrements the in-memory prop count by one, matching the quantity of 1 sent.
                    propBean.setItem_num(propBean.getItem_num() - 1);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LogUtils.i("啦啦啦啦啦啦啦啦啦");
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                // On failure the error message is shown as a toast and the cached vigour is
                // untouched.
                TipsToast.showTips(mContext, error.getMessage());
            }
        });
    }

    /*
    * 设置体力状态
    */
    private void setVigourState(double item_c) {
        // The starting value also covers NaN, which fails every comparison below and so keeps
        // energy_0.
        int res_id = R.drawable.energy_0;
        // 按体力百分比选择图片，每 10% 一档，满 100% 为 energy_10
        if (item_c <= 0) {
            res_id = R.drawable.energy_0;
        } else if (0 < item_c && item_c <= 10) {
            res_id = R.drawable.energy_1;
        } else if (10 < item_c && item_c <= 20) {
            res_id = R.drawable.energy_2;
        } else if (20 < item_c && item_c <= 30) {
            res_id = R.drawable.energy_3;
        } else if (30 < item_c && item_c <= 40) {
            res_id = R.drawable.energy_4;
        } else if (40 < item_c && item_c <= 50) {
            res_id = R.drawable.energy_5;
        } else if (50 < item_c && item_c <= 60) {
            res_id = R.drawable.energy_6;
        } else if (60 < item_c && item_c <= 70) {
            res_id = R.drawable.energy_7;
        } else if (70 < item_c && item_c <= 80) {
            res_id = R.drawable.energy_8;
        } else if (80 < item_c && item_c <= 90) {
            res_id = R.drawable.energy_9;
        } else if (90 < item_c && item_c < 100) {
            res_id = R.drawable.energy_9;
        } else if (item_c >= 100) {
            res_id = R.drawable.energy_10;
        }

        // The chosen image becomes the background of the number text view, not the content of an
        // ImageView.
        tv_user_manual_number.setBackgroundResource(res_id);
    }


}
