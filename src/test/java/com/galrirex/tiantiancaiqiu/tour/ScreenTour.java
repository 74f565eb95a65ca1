package com.galrirex.tiantiancaiqiu.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the launcher Activity (then every Activity it starts, up to -Dtour.max) under
 * Robolectric with native graphics and writes one PNG per screen to target/screenshots/.
 * Run: mvn test -Dtest=ScreenTour   (extra screens: -Dtour.screens=com.x.FooActivity,com.x.Bar)
 * It is the app's start: README names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenTour {

  @Test
  public void tour() throws Exception {
    // the stand-in for the app's servers (every *.example host of src/test/hosts, and the chat socket)
    server.StandInServer.start();
    try { run(); } finally { server.StandInServer.stop(); }
  }

  private void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    if (Boolean.getBoolean("tour.login")) { // the seeded user's login kept, as after a login: the start goes on to the main screen
      server.State.User user = server.StandInServer.get().state.usersByMobile.get("13800000000");
      com.galrirex.tiantiancaiqiu.util.PsPre.saveString("LogInId", user.user_id);
      com.galrirex.tiantiancaiqiu.util.PsPre.saveString("Token", user.token);
    }
    File dir = new File(System.getProperty("tour.dir", "target/screenshots"));
    dir.mkdirs();
    List<Intent> queue = new ArrayList<>();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
    if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
    queue.add(new Intent(launcher).setClassName(app, found.get(0).activityInfo.name));
    for (String name : System.getProperty("tour.screens", "").split(",")) {
      if (!name.isBlank()) queue.add(new Intent().setClassName(app, name.trim()));
    }
    int max = Integer.getInteger("tour.max", 10);
    for (int i = 0; i < queue.size() && i < max; i++) {
      Intent intent = queue.get(i);
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
      settle(Duration.ofMillis(Long.getLong("tour.settleMs", 1500)));
      Activity a = c.get();
      File png = new File(dir, String.format("%02d-%s.png", i, cls.getSimpleName()));
      capture(a.getWindow().getDecorView(), png);
      System.out.println("[tour] " + cls.getName() + " -> " + png.getAbsolutePath());
      android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
        File dpng = new File(dir, String.format("%02d-%s-dialog.png", i, cls.getSimpleName()));
        capture(dialog.getWindow().getDecorView(), dpng);
        System.out.println("[tour] dialog -> " + dpng.getAbsolutePath());
      }
      Intent next;
      while ((next = shadowOf(a).getNextStartedActivity()) != null) {
        if (next.getComponent() != null) queue.add(next);
      }
      c.pause().stop().destroy();
    }
  }

  /**
   * Lets the screen settle for about the given wall-clock time: the main looper's clock advances
   * 50 ms per 20 ms of real time (so postDelayed work runs) while real background threads (HTTP,
   * Fresco, WebSocket) deliver their results to it.
   */
  static void settle(Duration d) throws InterruptedException {
    long end = System.currentTimeMillis() + d.toMillis();
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    } while (System.currentTimeMillis() < end);
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void capture(View root, File png) throws Exception {
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // Nothing draws views between frames under Robolectric, so time-based drawables (Fresco's
    // fade-in, 300 ms) start their animation on the first draw: draw, let 1 s pass, draw again.
    root.draw(new Canvas(bmp));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    bmp.eraseColor(0);
    root.draw(new Canvas(bmp));
    try (FileOutputStream out = new FileOutputStream(png)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
