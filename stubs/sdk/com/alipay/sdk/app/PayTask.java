// Stand-in for the Alipay SDK (the Alipay cashier is not on the device): a billing stand-in that answers
// every payment "unpaid" (resultStatus 6001, user cancelled) unless a test sets payAnswersPaid.
// Like the real cashier, pay() blocks until the payment ends: call it off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Tests only: true makes payments answer paid (resultStatus 9000). The app never sets it. */
    public static volatile boolean payAnswersPaid = false;

    /** The last order string handed to pay(), for tests. */
    public static volatile String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** The cashier's result: resultStatus={code};memo={text};result={…}. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        if (activity == null || orderInfo == null || !orderInfo.contains("out_trade_no=")) {
            return "resultStatus={4000};memo={订单支付失败};result={}";
        }
        if (payAnswersPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
