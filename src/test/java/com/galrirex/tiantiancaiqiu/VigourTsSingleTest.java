package com.galrirex.tiantiancaiqiu;

import static org.junit.Assert.*;

import android.widget.*;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivityTest;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.Tools;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class VigourTsSingleTest {

  /** The server counts the next point of vigour (period 600 s, started 700 s ago). */
  private static void serverGained(State.User user, int vigourBefore) {
    user.vigour = vigourBefore;
    user.vigour_at = System.currentTimeMillis() / 1000 - 700;
  }

  private static int countdown() {
    return AppContext.getInstance().getPro_lenght();
  }

  @Test
  public void atZeroTheServersVigourFeedsTheTopBarAndTheNextCountdown() {
    State.User user = ShopActivityTest.logIn().usersById.get("10001");
    JPushInterface.clearLocalNotifications(RuntimeEnvironment.getApplication());
    PsPre.saveString("user_vigour", "5");
    AppContext.getInstance().setPro_lenght(2);
    serverGained(user, 5);
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    TextView time = c.get().findViewById(R.id.tv_user_time);

    Env.until("the server's answer", () -> user.vigour == 6
        && Integer.toString(user.vigour_remain_ts).equals(PsPre.getString("user_vigour_remain_ts")));
    assertEquals("6", PsPre.getString("user_vigour"));
    Env.until("the next countdown", () -> countdown() < user.vigour_remain_ts);
    assertTrue(countdown() > user.vigour_remain_ts - 10);
    assertEquals(Tools.getCountdownMin(countdown()), time.getText().toString());
    JPushLocalNotification n = JPushInterface.getLocalNotifications().get(0);
    assertEquals("您的体力已恢复满，欢迎您继续游戏！", n.getContent());
    long fullIn = n.getBroadcastTime() - System.currentTimeMillis();
    assertTrue(fullIn + " ms", Math.abs(fullIn - 4 * 600 * 1000L) < 30000);

    serverGained(user, 9);
    AppContext.getInstance().setPro_lenght(1);
    Env.until("full vigour", () -> "10".equals(PsPre.getString("user_vigour")) && "10:00".equals(time.getText().toString()));
    assertTrue(JPushInterface.getLocalNotifications().isEmpty());
    ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
    assertEquals(600, countdown());
    c.get().finish(); // off the app's open-activity list, as leaving the app does
    c.pause().stop().destroy();
  }
}
