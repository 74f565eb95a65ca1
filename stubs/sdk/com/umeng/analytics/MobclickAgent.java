// Stand-in for the Umeng analytics SDK: records page sessions in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static String sCurrentPage;
    private static int sResumeCount;

    public static synchronized void onResume(Context context) {
        sCurrentPage = context.getClass().getName();
        sResumeCount++;
    }

    public static synchronized void onPause(Context context) {
        if (context.getClass().getName().equals(sCurrentPage)) {
            sCurrentPage = null;
        }
    }

    /** Class name of the screen between onResume and onPause, or null. */
    public static synchronized String getCurrentPage() {
        return sCurrentPage;
    }

    public static synchronized int getResumeCount() {
        return sResumeCount;
    }
}
