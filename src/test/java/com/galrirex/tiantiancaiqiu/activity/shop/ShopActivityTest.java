package com.galrirex.tiantiancaiqiu.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
  private StandInServer server;
  private State.User user;

  /** The seed user logged in, with the config stored, as the app keeps them after start and login. */
  public static StandInServer logIn() {
    StandInServer server = Env.server();
    PsPre.clearUserData(false);
    ObjectMapper json = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    ConfigAllBean.ConfigDataBean config = json.convertValue(server.state.config, ConfigAllBean.ConfigDataBean.class);
    PsPre.saveAllProp(config.getItem());
    PsPre.saveString("use_str", config.getSign_key());
    PsPre.saveInt("app_max_vigour", config.getMax_vigour());
    PsPre.saveInt("app_vigour_increase_period", config.getVigour_increase_period());
    PsPre.saveString("alipay_notify_url", config.getAlipay_notify_url());
    PsPre.SaveUserBean(json.convertValue(server.state.usersById.get("10001").bean(), UserAllBean.UserBean.class), true);
    return server;
  }

  /** Lets more than the app's double-tap guard (1 s of wall-clock time) pass. */
  public static void later() {
    try {
      Thread.sleep(1050);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static ListView list(Activity a) {
    return ((PullToRefreshListView) a.findViewById(R.id.lv_pull_refresh)).getRefreshableView();
  }

  @Before
  public void setUp() {
    server = logIn();
    user = server.state.usersById.get("10001");
    later();
  }

  private ShopActivity open(android.content.Intent intent) {
    ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
    Env.until("the goods", () -> list(shop).getAdapter().getCount() > 1);
    return shop;
  }

  private Dialog tapRow(ShopActivity shop, int row) {
    later();
    shadowOf(list(shop)).performItemClick(row);
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void buyFromTheTopBarLowersDiamondsAndAddsTheProp() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Env.until("the stored props", () -> PsPre.getBoolean("app_is_first_getprop"));
    main.findViewById(R.id.iv_shop).performClick();
    ShopActivity shop = open(shadowOf(main).getNextStartedActivity());
    assertEquals(8, list(shop).getAdapter().getCount() - 1);

    Dialog buy = tapRow(shop, 1);
    assertEquals("x1", ((TextView) buy.findViewById(R.id.tv_goods_number)).getText().toString());
    buy.findViewById(R.id.iv_guess_true).performClick();
    Env.until("the bought prop", () -> ShadowToast.showedToast("购买成功，获得体力药水x1"));
    assertEquals(110, user.diamond);
    assertEquals(3, (int) user.props.get(1));
    assertEquals("110", PsPre.getString("user_diamond"));
    assertEquals(3, PsPre.getUserProp().get(1).getItem_num());
    assertEquals("110", ((TextView) main.findViewById(R.id.tv_user_diamond)).getText().toString());

    tapRow(shop, 2).findViewById(R.id.iv_guess_true).performClick();
    Env.until("a new prop", () -> ShadowToast.showedToast("购买成功，获得大体力药水x1"));
    assertEquals(90, user.diamond);
    assertEquals("1 3", PsPre.getUserProp().get(2).getItem_num() + " " + PsPre.getUserProp().get(2).getItem_type());
    main.finish();
  }

  @Test
  public void buyNeedsEnoughDiamondsHereAndOnTheServer() {
    PsPre.saveString("user_diamond", "15");
    ShopActivity shop = open(null);
    tapRow(shop, 2).findViewById(R.id.iv_guess_true).performClick();
    assertEquals("您的钻石余额不足请充值！", ShadowToast.getTextOfLatestToast());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(120, user.diamond);

    PsPre.saveString("user_diamond", "120");
    user.diamond = 10;
    ShadowToast.reset();
    tapRow(shop, 2).findViewById(R.id.iv_guess_true).performClick();
    Env.until("the refusal", () -> ShadowToast.showedToast("您的钻石余额不足请充值！"));
    assertEquals("10 120", user.diamond + " " + PsPre.getString("user_diamond"));
    assertEquals(null, user.props.get(2));
  }

  @Test
  public void pullUpLoadsTheNextPageAndPullDownStartsAgain() {
    for (int i = 0; i < 4; i++) {
      Map<String, Object> g = new LinkedHashMap<>(server.state.goods.get(i));
      g.put("goods_id", "9" + i);
      server.state.goods.add(g);
    }
    ShopActivity shop = open(null);
    PullToRefreshListView pull = shop.findViewById(R.id.lv_pull_refresh);
    assertEquals(10, list(shop).getAdapter().getCount() - 1);
    pullUp(pull);
    Env.until("page 2", () -> list(shop).getAdapter().getCount() - 1 == 12 && !pull.isRefreshing());
    pullUp(pull);
    Env.until("an empty page 3", () -> !pull.isRefreshing());
    assertEquals(12, list(shop).getAdapter().getCount() - 1);
    pull.setRefreshing(true);
    Env.until("page 1 again", () -> list(shop).getAdapter().getCount() - 1 == 10 && !pull.isRefreshing());
  }

  /** A finger dragging the list up past its last row and letting go. */
  private static void pullUp(PullToRefreshListView pull) {
    ListView lv = pull.getRefreshableView();
    lv.setSelection(lv.getCount() - 1);
    shadowOf(Looper.getMainLooper()).idle();
    long t = SystemClock.uptimeMillis();
    float[] ys = {600, 500, 100, 0};
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    for (int i = 0; i < ys.length; i++) {
      pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
    }
  }
}
