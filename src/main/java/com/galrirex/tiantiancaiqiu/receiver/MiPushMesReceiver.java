/*
 * Forwards Xiaomi push pass-through messages by their content, and arrived notifications by their
 * description, to PushMesSaver, together with msg_type from the extras.
 */
package com.galrirex.tiantiancaiqiu.receiver;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 描述-- 小米推送：透传消息和到达的通知都存入消息列表，类型在附加字段 msg_type 里
 */
public class MiPushMesReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // With no extras map, msg_type is passed as null and left to PushMesSaver's int
        // conversion.
        PushMesSaver.save(context, message.getContent(), message.getExtra() == null ? null : message.getExtra().get("msg_type"));
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        PushMesSaver.save(context, message.getDescription(), message.getExtra() == null ? null : message.getExtra().get("msg_type"));
    }
}
