/*
 * Handles JPush broadcasts: a custom message supplies its message text and a notification supplies
 * its alert text, while other actions are ignored. The msg_type key from the JSON extras is passed
 * to PushMesSaver together with the text.
 */
package com.galrirex.tiantiancaiqiu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 描述-- 极光推送：自定义消息和通知都存入消息列表，类型在附加字段 msg_type 里
 */
public class JPushMesReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String content;
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            content = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            content = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        } else {
            return;
        }
        // msg_type defaults to "0" when the extras are missing, are not JSON, or lack msg_type; a
        // parse failure is only logged.
        String msg_type = "0";
        try {
            msg_type = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("msg_type", "0");
        } catch (Exception e) {
            LogUtils.i("=====JPush extra=" + intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        }
        PushMesSaver.save(context, content, msg_type);
    }
}
