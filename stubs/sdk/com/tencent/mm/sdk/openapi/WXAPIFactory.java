// Stand-in for the WeChat SDK (WeChat is not on the device): a billing stand-in that answers
// every payment "unpaid" (errCode -2, user cancelled) unless a test sets payAnswersPaid. The
// answer goes to the app's WXPayEntryActivity as WeChat would deliver it.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /** The activity WeChat answers a payment to. */
    public static final String PAY_ENTRY_ACTIVITY = "com.galrirex.tiantiancaiqiu.wxapi.WXPayEntryActivity";

    /** Tests only: true makes payments answer paid (errCode 0). The app never sets it. */
    public static volatile boolean payAnswersPaid = false;

    /** Last app id registered and last request sent, for tests. */
    public static volatile String registeredAppId;
    public static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return appId != null;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null || extras.getInt("_wxapi_command_type", 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || !req.checkArgs()) {
                return false;
            }
            lastReq = req;
            PayResp resp = new PayResp();
            resp.errCode = payAnswersPaid ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL;
            resp.transaction = req.transaction;
            resp.prepayId = ((PayReq) req).prepayId;
            resp.extData = ((PayReq) req).extData;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent().setClassName(context, PAY_ENTRY_ACTIVITY).putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
    }
}
