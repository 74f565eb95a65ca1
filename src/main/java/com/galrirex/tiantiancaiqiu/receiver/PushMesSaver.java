/*
 * Stores one pushed message as a new unread row, increments the persisted unread count and
 * broadcasts the new count over EventBus. Both push receivers call this method.
 */
package com.galrirex.tiantiancaiqiu.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.galrirex.tiantiancaiqiu.bean.event.PushMessageCountEventBean;
import com.galrirex.tiantiancaiqiu.db.CacheDB;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 描述-- 推送消息入库：存为未读消息，未读数加一，通知标题栏刷新角标
 */
public class PushMesSaver {

    /**
     * @param msg_type 0-系统消息 1-题目结算 2-排行结算 3-对猜结算 4-比赛消息，其他按系统消息
     */
    public static void save(Context context, String content, String msg_type) {
        // Empty or null text is dropped before anything is written or counted.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CacheDB cacheDB = new CacheDB(context);
        cacheDB.insertMesNew(content, StringUtils.toInt(msg_type, 0), "0", 0, null);
        cacheDB.closeDB();

        // The count is stored before the event is posted, so a count of 3 becomes 4 and
        // subscribers receive 4.
        int count = PsPre.getInt("push_message_count") + 1;
        PsPre.saveInt("push_message_count", count);
        EventBus.getDefault().post(new PushMessageCountEventBean(count));
    }
}
