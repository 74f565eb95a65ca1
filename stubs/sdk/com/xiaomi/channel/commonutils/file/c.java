// Stand-in for the Xiaomi push SDK's file utilities: d() tells whether external storage is usable.
package com.xiaomi.channel.commonutils.file;

import android.os.Environment;

public class c {

    public static boolean d() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
