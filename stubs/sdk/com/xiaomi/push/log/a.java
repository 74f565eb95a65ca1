// Stand-in for the Xiaomi push SDK's log collector: keeps the push log in memory and writes the
// entries of a level and time range into a file (used by com.xiaomi.push.log.c).
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class a {

    private static final List<Object[]> sEntries = new ArrayList<Object[]>();
    private int level;

    public a() {
    }

    /** Appends one line to the push log. */
    public static void log(int level, String message) {
        synchronized (sEntries) {
            sEntries.add(new Object[]{System.currentTimeMillis(), level, message});
        }
    }

    /** Lowest level collected. */
    public void a(int level) {
        this.level = level;
    }

    /** Writes the entries of at least the set level between from and to into dir; null if none. */
    public File a(Context context, Date from, Date to, File dir) {
        List<String> lines = new ArrayList<String>();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        synchronized (sEntries) {
            for (Object[] e : sEntries) {
                long t = (Long) e[0];
                if ((Integer) e[1] >= level && (from == null || t >= from.getTime()) && (to == null || t <= to.getTime())) {
                    lines.add(fmt.format(new Date(t)) + " " + e[1] + " " + e[2]);
                }
            }
        }
        if (lines.isEmpty()) {
            return null;
        }
        File out = new File(dir, context.getPackageName() + ".log");
        try {
            Writer w = new OutputStreamWriter(new FileOutputStream(out), "UTF-8");
            try {
                for (String line : lines) {
                    w.write(line);
                    w.write('\n');
                }
            } finally {
                w.close();
            }
        } catch (IOException e) {
            return null;
        }
        return out;
    }
}
