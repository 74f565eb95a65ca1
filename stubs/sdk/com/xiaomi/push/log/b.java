// Stand-in for the Xiaomi push SDK's log-upload manager: a queue of tasks run in turn on one
// background thread (com.xiaomi.push.log.c collects the log, b.c hands the file over).
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class b {

    /** Log files handed over for upload (there is no log server: they are only kept here). */
    public static final List<File> uploaded = Collections.synchronizedList(new ArrayList<File>());

    Context b_3;
    Collection<b_2> a_3 = new ConcurrentLinkedQueue<b_2>();
    final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "mipush-log");
            t.setDaemon(true);
            return t;
        }
    });

    public b(Context context) {
        b_3 = context;
    }

    /** Queues collecting the log of at least level between the dates, then its upload. */
    public void a(int level, Date from, Date to, String name, String tag, boolean upload) {
        a_3.add(new com.xiaomi.push.log.c(this, level, from, to, name, tag, upload));
        access$4700(this, 0L);
    }

    static void access$4700(final b self, long delayMs) {
        self.worker.schedule(new Runnable() {
            @Override
            public void run() {
                Iterator<b_2> it = self.a_3.iterator();
                while (it.hasNext()) {
                    b_2 task = it.next();
                    it.remove();
                    task.b();
                    task.c();
                    it = self.a_3.iterator();
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    abstract class b_2 {
        b_2() {
        }

        public abstract void b();

        public abstract void c();
    }

    class c extends b_2 {
        final String name;
        final String tag;
        final File file;
        final boolean upload;

        c(String name, String tag, File file, boolean upload) {
            this.name = name;
            this.tag = tag;
            this.file = file;
            this.upload = upload;
        }

        @Override
        public void b() {
            if (upload && file.exists()) {
                uploaded.add(file);
            }
        }

        @Override
        public void c() {
        }
    }
}
