// Stand-in for the JPush SDK: keeps the alias/tags and the scheduled local notifications in
// memory (readable by tests) and answers every alias/tag request with 0 (success). A push from the
// server reaches the app as the SDK hands it on: a broadcast with one of the ACTION_ names below,
// category = application id, sent with the permission <application id>.permission.JPUSH_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class JPushInterface {

    /** A custom message: its text in EXTRA_MESSAGE. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** A notification the SDK showed: its text in EXTRA_ALERT. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    /** The sender's extra fields as JSON text. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String sAlias;
    private static Set<String> sTags = new LinkedHashSet<String>();
    private static final List<JPushLocalNotification> sLocal = new ArrayList<JPushLocalNotification>();

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            sAlias = alias;
            sTags = tags == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(tags);
        }
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static synchronized void clearLocalNotifications(Context context) {
        sLocal.clear();
    }

    /** A notification with the same id replaces the earlier one. */
    public static synchronized void addLocalNotification(Context context, JPushLocalNotification notification) {
        for (int i = sLocal.size() - 1; i >= 0; i--) {
            if (sLocal.get(i).getNotificationId() == notification.getNotificationId()) {
                sLocal.remove(i);
            }
        }
        sLocal.add(notification);
    }

    public static synchronized String getAlias() {
        return sAlias;
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(sTags));
    }

    public static synchronized List<JPushLocalNotification> getLocalNotifications() {
        return Collections.unmodifiableList(new ArrayList<JPushLocalNotification>(sLocal));
    }
}
