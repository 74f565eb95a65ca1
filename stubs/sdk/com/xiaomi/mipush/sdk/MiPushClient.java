// Stand-in for the Xiaomi push SDK (MiPushClient): keeps the aliases and topics in
// memory (readable by tests) and writes each call to the push log (com.xiaomi.push.log.a).
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.log.a;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {

    private static final Set<String> sAliases = new LinkedHashSet<String>();
    private static final Set<String> sTopics = new LinkedHashSet<String>();

    /**
     * Takes effect at once; the real MiPushClient sends the alias to its server and reports the
     * outcome to PushMessageReceiver.onCommandResult.
     */
    public static synchronized void setAlias(Context context, String alias, String category) {
        if (alias != null && alias.length() > 0) {
            sAliases.add(alias);
            a.log(1, "setAlias " + alias);
        }
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        sAliases.remove(alias);
        a.log(1, "unsetAlias " + alias);
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        if (topic != null && topic.length() > 0) {
            sTopics.add(topic);
            a.log(1, "subscribe " + topic);
        }
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<String>(sAliases);
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<String>(sTopics);
    }
}
