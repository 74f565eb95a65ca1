package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c extends b.b_2
{
  File a;
  final b h;
  final String e;
  final String f;
  final Date c_2;
  final Date d;
  final int b_3;
  final boolean g;

  c(b manager, int level, Date startDate, Date endDate, String name, String tag, boolean upload)
  {
    manager.super();

    this.h = manager;
    this.b_3 = level;
    this.c_2 = startDate;
    this.d = endDate;
    this.e = name;
    this.f = tag;
    this.g = upload;
  }

  @Override
  public void b()
  {
    if (com.xiaomi.channel.commonutils.file.c.d())
      try {
        File file = new File(h.b_3.getExternalFilesDir(null) + "/.logcache");
        file.mkdirs();

        if (file.isDirectory()) {
          a builder = new a();
          builder.a(b_3);
          file = builder.a(h.b_3, c_2, d, file);
          a = file;
        }
      } catch (NullPointerException ignored) {
      }
  }

  @Override
  public void c()
  {
    if ((a != null) && (a.exists())) {
      h.a_3.add(h.new c(e, f, a, g));
    }

    b.access$4700(h, 0L);
  }
}
