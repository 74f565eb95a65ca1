package com.galrirex.tiantiancaiqiu.activity.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.galrirex.tiantiancaiqiu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
  private State state;
  private State.User user;

  /** The seed user logged in, with the config stored, as the app keeps them after start and login. */
  public static State logIn() {
    State state = Env.server().state;
    PsPre.clearUserData(false);
    ObjectMapper json = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    ConfigAllBean.ConfigDataBean config = json.convertValue(state.config, ConfigAllBean.ConfigDataBean.class);
    PsPre.saveAllProp(config.getItem());
    PsPre.saveString("use_str", config.getSign_key());
    PsPre.saveInt("app_max_vigour", config.getMax_vigour());
    PsPre.saveInt("app_vigour_increase_period", config.getVigour_increase_period());
    PsPre.saveString("alipay_notify_url", config.getAlipay_notify_url());
    PsPre.SaveUserBean(json.convertValue(state.usersById.get("10001").bean(), UserAllBean.UserBean.class), true);
    return state;
  }

  /** Lets the app's double-tap guard (1 s of wall-clock time) pass. */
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
    state = logIn();
    user = state.usersById.get("10001");
  }

  @After
  public void unpaidAgain() {
    WXAPIFactory.payAnswersPaid = false;
  }

  private ShopActivity open(android.content.Intent intent) {
    ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
    Env.until("the goods", () -> list(shop).getCount() > 1);
    return shop;
  }

  private static void buy(ShopActivity shop, int row) {
    later();
    shadowOf(list(shop)).performItemClick(row);
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_guess_true).performClick();
  }

  @Test
  public void buyFromTheTopBarLowersDiamondsAndAddsTheProp() {
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    Env.until("the stored props", () -> PsPre.getBoolean("app_is_first_getprop"));
    c.get().findViewById(R.id.iv_shop).performClick();
    ShopActivity shop = open(shadowOf(c.get()).getNextStartedActivity());
    assertEquals(8, list(shop).getCount() - 1);
    buy(shop, 1);
    Env.until("the bought prop", () -> ShadowToast.showedToast("购买成功，获得体力药水x1"));
    assertEquals("110 3", user.diamond + " " + user.props.get(1));
    assertEquals("110 3", PsPre.getString("user_diamond") + " " + PsPre.getUserProp().get(1).getItem_num());
    assertEquals("110", ((TextView) c.get().findViewById(R.id.tv_user_diamond)).getText().toString());
    c.get().finish(); // off the app's open-activity list, as leaving the app does
    c.pause().stop().destroy();
  }

  @Test
  public void buyNeedsEnoughDiamondsHereAndOnTheServer() {
    PsPre.saveString("user_diamond", "15");
    ShopActivity shop = open(null);
    buy(shop, 2);
    assertEquals("您的钻石余额不足请充值！", ShadowToast.getTextOfLatestToast());
    later();
    assertEquals(120, user.diamond);

    PsPre.saveString("user_diamond", "120");
    user.diamond = 10;
    ShadowToast.reset();
    buy(shop, 2);
    Env.until("the refusal", () -> ShadowToast.showedToast("您的钻石余额不足请充值！"));
    assertEquals("10 120 null", user.diamond + " " + PsPre.getString("user_diamond") + " " + user.props.get(2));
  }

  @Test
  public void pullUpLoadsTheNextPageAndPullDownStartsAgain() {
    for (int i = 0; i < 4; i++) {
      Map<String, Object> g = new LinkedHashMap<>(state.goods.get(i));
      g.put("goods_id", "9" + i);
      state.goods.add(g);
    }
    ShopActivity shop = open(null);
    PullToRefreshListView pull = shop.findViewById(R.id.lv_pull_refresh);
    assertEquals(10, list(shop).getCount() - 1);
    pullUp(pull);
    Env.until("page 2", () -> list(shop).getCount() - 1 == 12 && !pull.isRefreshing());
    pullUp(pull);
    Env.until("an empty page 3", () -> !pull.isRefreshing());
    assertEquals(12, list(shop).getCount() - 1);
    pull.setRefreshing(true);
    Env.until("page 1 again", () -> list(shop).getCount() - 1 == 10 && !pull.isRefreshing());
  }

  /** A finger dragging the list up past its last row and letting go. */
  private static void pullUp(PullToRefreshListView pull) {
    pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
    shadowOf(Looper.getMainLooper()).idle();
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    for (int i = 0; i < 4; i++) {
      pull.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, new float[] {600, 500, 100, 0}[i], 0));
    }
  }

  /** Shop → "充值" → the package list → the 300+30 package's pay choice → WeChat → its answer. */
  private PayOptionActivity payByWeChat(boolean paid) {
    ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
    ((CommonTopView) shop.findViewById(R.id.topview)).getRightTextView().performClick();
    ShopGoodsActivity goods = Robolectric.buildActivity(ShopGoodsActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
    ListView lv = list(goods);
    Env.until("the packages", () -> lv.getCount() == 5);
    View row = lv.getAdapter().getView(2, null, lv);
    assertEquals("钻石 x(300+30) ￥30.0", ((TextView) row.findViewById(R.id.tv_shop_name)).getText() + " "
        + ((TextView) row.findViewById(R.id.tv_shop_price)).getText());
    shadowOf(lv).performItemClick(2);
    PayOptionActivity pay = Robolectric.buildActivity(PayOptionActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
    pay.findViewById(R.id.tv_pay_weixin).performClick();
    Env.until("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
    if (paid) state.markPaid(PsPre.getString("weixin_order_id"));
    WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
    Env.until("the result", wx::isFinishing);
    return pay;
  }

  @Test
  public void rechargeUnpaidByWeChatOrAlipayCreditsNothing() {
    PayOptionActivity pay = payByWeChat(false);
    assertTrue(ShadowToast.showedToast("取消支付"));
    assertEquals(true, state.orders.values().iterator().next().get("invalid"));
    assertEquals("", PsPre.getString("weixin_order_id"));

    ShadowToast.reset();
    later();
    pay.findViewById(R.id.tv_pay_alipay).performClick();
    Env.until("Alipay's answer", () -> ShadowToast.showedToast("取消支付"));
    assertTrue(PayTask.lastOrderInfo.contains("notify_url=\"" + PsPre.getString("alipay_notify_url") + "\""));
    assertEquals("2 120", state.orders.size() + " " + user.diamond);
    assertFalse(pay.isFinishing());
  }

  @Test
  public void rechargePaidByWeChatCreditsTheDiamonds() {
    WXAPIFactory.payAnswersPaid = true;
    PayOptionActivity pay = payByWeChat(true);
    assertTrue(ShadowToast.showedToast("支付成功"));
    assertEquals(450, user.diamond);
    Env.until("the new balance", pay::isFinishing);
    assertEquals("450 ", PsPre.getString("user_diamond") + " " + PsPre.getString("weixin_order_id"));
  }
}
