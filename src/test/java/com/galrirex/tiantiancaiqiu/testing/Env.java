package com.galrirex.tiantiancaiqiu.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import server.StandInServer;

/** Shared by the tests: the server stand-in in its seed state, waiting for real background threads, reading screens. */
public final class Env {
  private Env() {}

  /** Starts the stand-in (once per JVM) and puts it back to its seed state. */
  public static StandInServer server() {
    StandInServer s = StandInServer.start();
    s.reset();
    return s;
  }

  /** Idles the main looper (advancing its clock a little) until the condition holds, at most 15 s. */
  public static void until(String what, BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
      idle(20);
      sleep(10);
    }
    idle(0);
  }

  /** Runs the main looper's tasks due within ms (its clock moves on). */
  public static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  /** Past the app's 1 s double-tap guards (Tools.LongSpace, ButterKnife's debouncer: real time). */
  public static void later() {
    idle(0);
    sleep(1050);
    idle(0);
  }

  /** The texts of the TextViews with these ids under root, joined by "|". */
  public static String text(View root, int... ids) {
    StringBuilder s = new StringBuilder();
    for (int id : ids) s.append(s.length() == 0 ? "" : "|").append(((TextView) root.findViewById(id)).getText());
    return s.toString();
  }

  /** The list's row i (0 = the pull list's header) as its adapter draws it. */
  public static View row(ListView list, int i) {
    return list.getAdapter().getView(i, null, list);
  }

  public static PullToRefreshListView pull(View root) {
    return root.findViewById(R.id.lv_pull_refresh);
  }

  public static ListView list(View root) {
    return pull(root).getRefreshableView();
  }

  public static ListView list(Activity a) {
    return list(a.getWindow().getDecorView());
  }

  /** A finger pulling the list down at its top (down) or up at its end, and letting go. */
  public static void pull(PullToRefreshListView p, boolean down) {
    ListView lv = p.getRefreshableView();
    int way = down ? -1 : 1;
    for (int i = 0; i < 100 && lv.canScrollList(way); i++) { // scrolled to that end first
      lv.scrollListBy(way * 200);
      idle(20);
    }
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    float[] ys = down ? new float[] {0, 100, 500, 500} : new float[] {600, 500, 100, 100};
    for (int i = 0; i < 4; i++) p.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
  }
}
