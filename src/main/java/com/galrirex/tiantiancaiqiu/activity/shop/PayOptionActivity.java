/*
 * Payment-method screen for one recharge item. show passes the RechargeGoodsBean as a serializable
 * extra, and tapping WeChat or Alipay posts a create-order request. The reply becomes either a
 * WeChat PayReq or an Alipay order string that is paid on a worker thread. On Alipay success, a
 * PaySuccessEventBean posted to EventBus reaches this same activity, which re-fetches the user
 * info, saves it, posts UserInfoEventBean and finishes. Registering in onCreate and unregistering
 * in onDestroy bound that event path.
 */
package com.galrirex.tiantiancaiqiu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.RechargeGoodsBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.PaySuccessEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 *
 * 充值：选择支付方式（微信 / 支付宝）
 */
public class PayOptionActivity extends BaseActivity {

    CommonTopView topview;
    TextView tv_pay_weixin, tv_pay_alipay;
    RechargeGoodsBean goodsBean;
    /**
     * Time of the last tap, accepted or not, which LongSpace compares with now to decide whether a
     * tap passes.
     */
    private long last_time = 0;

    public static void show(Activity context, RechargeGoodsBean goodsBean) {
        Intent intent = new Intent(context, PayOptionActivity.class);
        intent.putExtra("goods", goodsBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_pay_option_layout);
        super.onCreate(savedInstanceState);
        // greenrobot EventBus delivers to public methods named onEvent, so onEvent below receives
        // PaySuccessEventBean posts while the activity is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        topview = (CommonTopView) findViewById(R.id.topview);
        tv_pay_weixin = (TextView) findViewById(R.id.tv_pay_weixin);
        tv_pay_alipay = (TextView) findViewById(R.id.tv_pay_alipay);
        tv_pay_weixin.setOnClickListener(this);
        tv_pay_alipay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        topview.setAppTitle("选择支付方式");
        goodsBean = (RechargeGoodsBean) getIntent().getSerializableExtra("goods");
        // Without the goods bean nothing can be ordered, so the screen closes before any view is
        // filled.
        if (goodsBean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_pay_goods_name)).setText("钻石 x(" + goodsBean.getDiamond() + "+" + goodsBean.getExtra_diamond() + ")");
        ((TextView) findViewById(R.id.tv_pay_goods_price)).setText("￥" + goodsBean.getRmb());
    }

    @Override
    public void onClick(View v) {
        // A rejected tap still resets last_time, so each new tap is measured from the previous tap
        // whether or not that one was accepted.
        if (!Tools.LongSpace(System.currentTimeMillis(), last_time)) {
            last_time = System.currentTimeMillis();
            return;
        }
        last_time = System.currentTimeMillis();
        if (v.getId() == R.id.tv_pay_weixin) {
            createOrder("http://pay.example/app/WxPay/createOrder", true);
        } else if (v.getId() == R.id.tv_pay_alipay) {
            createOrder("http://pay.example/app/alipay/createOrder", false);
        }
    }

    private void createOrder(String url, final boolean is_weixin) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
            obj.put("goods_id", goodsBean.getGoods_id());
            // Only Alipay orders carry a notify_url, read from preferences; WeChat orders send
            // just the user and goods ids.
            if (!is_weixin)
                obj.put("notify_url", PsPre.getString("alipay_notify_url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(this, url);
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    JSONObject jobj = new JSONObject(data);
                    if (is_weixin) {
                        // WXPayEntryActivity reports the result of this order id to the server
                        PsPre.saveString("weixin_order_id", jobj.optString("order_id"));
                        // Each PayReq field is copied from the order reply under its lowercase
                        // key, and a missing key becomes an empty string through optString.
                        PayReq req = new PayReq();
                        req.appId = jobj.optString("appid");
                        req.partnerId = jobj.optString("partnerid");
                        req.prepayId = jobj.optString("prepayid");
                        req.nonceStr = jobj.optString("noncestr");
                        req.timeStamp = jobj.optString("timestamp");
                        req.packageValue = jobj.optString("package");
                        req.sign = jobj.optString("sign");
                        IWXAPI api = WXAPIFactory.createWXAPI(PayOptionActivity.this, "YOUR_WX_APP_ID");
                        // sendReq only reports whether the request could be handed to the WeChat
                        // app; the payment outcome is not returned to this activity.
                        if (!api.sendReq(req))
                            TipsToast.showTips(PayOptionActivity.this, "微信支付启动失败");
                    } else {
                        final String orderInfo = jobj.optString("order_info");
                        // 支付宝收银台会阻塞到支付结束，放在子线程里
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final String result = new PayTask(PayOptionActivity.this).pay(orderInfo, true);
                                // The result goes back to the UI thread because alipayResult shows
                                // toasts and posts the event.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        alipayResult(result);
                                    }
                                });
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON shows the server's msg instead.
                    TipsToast.showTips(PayOptionActivity.this, msg);
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(PayOptionActivity.this, error.getMessage());
            }
        });
    }

    /** 9000 = 支付成功 (钻石由服务器在 notify_url 收到通知后到账), 6001 = 用户取消 */
    private void alipayResult(String result) {
        // The raw result text is searched for the status in braces; a null result or any other
        // status falls through to the failure tip.
        if (result != null && result.contains("resultStatus={9000}")) {
            TipsToast.showTips(this, "支付成功");
            // With EventBus's default delivery, onEvent below runs on this same UI thread and
            // starts the balance refresh.
            EventBus.getDefault().post(new PaySuccessEventBean());
        } else if (result != null && result.contains("resultStatus={6001}")) {
            TipsToast.showTips(this, "取消支付");
        } else {
            TipsToast.showTips(this, "支付失败");
        }
    }

    /** 支付成功：取回到账后的余额，刷新顶部栏，再关闭 */
    public void onEvent(PaySuccessEventBean event) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/user/getMyInfo");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    // Saved before UserInfoEventBean is posted, so any subscriber that reads PsPre
                    // on that event sees the refreshed data.
                    PsPre.SaveUserBean(new ObjectMapper().readValue(data, UserAllBean.class).getData(), false);
                    EventBus.getDefault().post(new UserInfoEventBean());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // finish runs whether or not parsing worked, and the fail branch finishes too, so
                // the screen closes once the refresh request completes either way.
                finish();
            }

            @Override
            public void fail(HttpTaskError error) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
