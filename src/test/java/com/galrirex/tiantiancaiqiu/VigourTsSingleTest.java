/*
 * Robolectric tests of the vigour countdown and the join-room timer. The first test sets the
 * server's user so that a point of vigour is due, lets the app ask the server, and checks that the
 * stored vigour, the stored remaining seconds, the top-bar text, the local notification and the
 * countdown all follow that answer. It then repeats the check with vigour reaching full. The
 * second test drives JoinRoomTsSingle's handler and checks that a restart counts a whole period
 * again.
 */
package com.galrirex.tiantiancaiqiu;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;

import android.widget.*;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.Tools;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class VigourTsSingleTest {

  /** The server counts the next point of vigour (period 600 s, started 700 s ago). */
  private static void serverGained(State.User user, int vigourBefore) {
    // Setting vigour_at 700 s back passes one full 600 s period and 100 s of the next one.
    user.vigour = vigourBefore;
    user.vigour_at = System.currentTimeMillis() / 1000 - 700;
  }

  private static int countdown() {
    return AppContext.getInstance().getPro_lenght();
  }

  @Test
  public void atZeroTheServersVigourFeedsTheTopBarAndTheNextCountdown() {
    State.User user = logIn();
    JPushInterface.clearLocalNotifications(RuntimeEnvironment.getApplication());
    PsPre.saveString("user_vigour", "5");
    // A local countdown of 2 runs out within the waits below, so the app's next check against the
    // server happens during this test.
    AppContext.getInstance().setPro_lenght(2);
    serverGained(user, 5);
    TextView time = main().findViewById(R.id.tv_user_time);

    until("the server's answer", () -> user.vigour == 6
        && Integer.toString(user.vigour_remain_ts).equals(PsPre.getString("user_vigour_remain_ts")));
    assertEquals("6", PsPre.getString("user_vigour"));
    until("the next countdown", () -> countdown() < user.vigour_remain_ts);
    // The countdown restarts from the server's remaining seconds and is allowed to have ticked at
    // most 9 of them since.
    assertTrue(countdown() > user.vigour_remain_ts - 10);
    assertEquals(Tools.getCountdownMin(countdown()), time.getText().toString());
    JPushLocalNotification n = JPushInterface.getLocalNotifications().get(0);
    assertEquals("您的体力已恢复满，欢迎您继续游戏！", n.getContent());
    long fullIn = n.getBroadcastTime() - System.currentTimeMillis();
    // At 6 vigour, four points remain, so the notification is due in 4 × 600 × 1000 = 2,400,000
    // ms, give or take 30 s.
    assertTrue(fullIn + " ms", Math.abs(fullIn - 4 * 600 * 1000L) < 30000);

    serverGained(user, 9);
    AppContext.getInstance().setPro_lenght(1);
    until("full vigour", () -> "10".equals(PsPre.getString("user_vigour")) && "10:00".equals(time.getText().toString()));
    // At full vigour no notification is left scheduled.
    assertTrue(JPushInterface.getLocalNotifications().isEmpty());
    idle(3000);
    // At full, the countdown does not tick: after 3 s it still reads the full 600.
    assertEquals(600, countdown());
    closeMain();
  }

  @Test
  public void joinRoomRestartCountsAFullPeriodAgain() {
    // The one-element array lets the callback lambda change the count.
    int[] ticks = {0};
    JoinRoomTsSingle t = JoinRoomTsSingle.getInstance();
    t.setMyJoinRoomBack(() -> ticks[0]++); // as LiveView0
    t.startHandler();
    for (int s = 0; s < 30 && ticks[0] == 0; s++) idle(1000); // now at a period's start (one every 26 s)
    idle(20000);
    // 20 s into a 26 s period. Without the restart, the next tick would come 6 s later. With it,
    // the next tick comes 26 s later.
    t.reStartHandler();
    idle(25500);
    // At 25.5 s after the restart, only the first tick has happened.
    assertEquals(1, ticks[0]);
    idle(1000);
    assertEquals(2, ticks[0]);
    // Stopping the handler and clearing the callback keeps the singleton from ticking into later
    // tests.
    t.stopHandler();
    t.setMyJoinRoomBack(null);
  }
}
