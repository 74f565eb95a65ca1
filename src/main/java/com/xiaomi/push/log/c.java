/*
 * Gathers a log file in two steps that share the logFile field. b() makes a .logcache folder under
 * the app's external files directory and stores the File that the helper returns for the level and
 * date range. c() queues a new entry with name, tag, that file and the upload flag on the manager
 * only if the file exists. It then calls the manager with 0.
 */
package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c extends b.b_2
{
  File logFile;
  final b manager;
  final String name;
  final String tag;
  final Date startDate;
  final Date endDate;
  final int level;
  final boolean upload;

  c(b manager, int level, Date startDate, Date endDate, String name, String tag, boolean upload)
  {
    manager.super();

    this.manager = manager;
    this.level = level;
    this.startDate = startDate;
    this.endDate = endDate;
    this.name = name;
    this.tag = tag;
    this.upload = upload;
  }

  @Override
  public void b()
  {
    // When this check fails, logFile stays null and c() queues nothing.
    if (com.xiaomi.channel.commonutils.file.c.d())
      try {
        File file = new File(manager.b_3.getExternalFilesDir(null) + "/.logcache");
        file.mkdirs();

        if (file.isDirectory()) {
          a builder = new a();
          builder.a(level);
          file = builder.a(manager.b_3, startDate, endDate, file);
          logFile = file;
        }
      } catch (NullPointerException ignored) {
      }
  }

  @Override
  public void c()
  {
    if ((logFile != null) && (logFile.exists())) {
      manager.a_3.add(manager.new c(name, tag, logFile, upload));
    }

    b.access$4700(manager, 0L);
  }
}
