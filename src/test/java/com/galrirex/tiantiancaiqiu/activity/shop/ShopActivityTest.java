/*
 * Walks the shop and recharge screens for the logged-in user, checking diamonds and props both on
 * the server's state and in the app's stored values. shop() opens the shop and waits for its
 * goods, and buy() clicks a row and confirms its dialog; each list count subtracts one extra row.
 * Recharge goes shop → package list → pay choice, with the server marking an order paid only when
 * a test says so.
 */
package com.galrirex.tiantiancaiqiu.activity.shop;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.alipay.sdk.app.PayTask;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.galrirex.tiantiancaiqiu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
  private State state;
  private State.User user;

  @Before
  public void setUp() {
    user = logIn();
    state = StandInServer.get().state;
  }

  @After
  public void tearDown() {
    // The pay answer is a static switch, so it is put back to unpaid for the next test.
    WXAPIFactory.payAnswersPaid = false;
    closeMain();
  }

  private static ShopActivity shop(Intent... in) {
    ShopActivity shop = open(ShopActivity.class, in);
    // More than one row means at least one goods row has loaded besides the extra row.
    until("the goods", () -> list(shop).getCount() > 1);
    return shop;
  }

  private static void buy(ShopActivity shop, int row) {
    // later() runs before the row is clicked, ahead of the purchase request.
    later();
    shadowOf(list(shop)).performItemClick(row);
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_guess_true).performClick();
  }

  @Test
  public void buyFromTheTopBarLowersDiamondsAndAddsTheProp() {
    MainActivity main = main();
    // Waits until the props are stored before the shop is opened from the top bar.
    until("the stored props", () -> PsPre.getBoolean("app_is_first_getprop"));
    main.findViewById(R.id.iv_shop).performClick();
    ShopActivity shop = shop(next(main, ShopActivity.class));
    assertEquals(8, list(shop).getCount() - 1);
    buy(shop, 1);
    shown("购买成功，获得体力药水x1");
    // The user starts with 120 diamonds; buying row 1 costs 10, leaving 110, and raises prop 1 to
    // 3 on the server.
    assertEquals("110 3", user.diamond + " " + user.props.get(1));
    assertEquals("110 3", PsPre.getString("user_diamond") + " " + PsPre.getUserProp().get(1).getItem_num());
    assertEquals("110", text(main.findViewById(R.id.utv_view), R.id.tv_user_diamond));
  }

  @Test
  public void buyNeedsEnoughDiamondsHereAndOnTheServer() {
    PsPre.saveString("user_diamond", "15");
    ShopActivity shop = shop();
    buy(shop, 2);
    // With 15 stored locally the app refuses before asking the server, whose 120 stays as it was.
    assertEquals("您的钻石余额不足请充值！", toast());
    later();
    assertEquals(120, user.diamond);

    PsPre.saveString("user_diamond", "120");
    user.diamond = 10;
    ShadowToast.reset();
    buy(shop, 2);
    shown("您的钻石余额不足请充值！");
    // Now the local 120 lets the request go out but the server's 10 refuses it: nothing changes on
    // either side and prop 2 stays absent.
    assertEquals("10 120 null", user.diamond + " " + PsPre.getString("user_diamond") + " " + user.props.get(2));
  }

  @Test
  public void pullUpLoadsTheNextPageAndPullDownStartsAgain() {
    for (int i = 0; i < 4; i++) {
      // Copies of the first four goods under new ids bring the catalogue to 12, so page 1 holds 10
      // and page 2 the other 2.
      Map<String, Object> g = new LinkedHashMap<>(state.goods.get(i));
      g.put("goods_id", "9" + i);
      state.goods.add(g);
    }
    ShopActivity shop = shop();
    PullToRefreshListView pull = shop.findViewById(R.id.lv_pull_refresh);
    assertEquals(10, list(shop).getCount() - 1);
    pull(pull, false);
    until("page 2", () -> list(shop).getCount() - 1 == 12 && !pull.isRefreshing());
    pull(pull, false);
    until("an empty page 3", () -> !pull.isRefreshing());
    assertEquals(12, list(shop).getCount() - 1);
    pull.setRefreshing(true);
    // Pulling down starts again from page 1, back to 10 rows.
    until("page 1 again", () -> list(shop).getCount() - 1 == 10 && !pull.isRefreshing());
  }

  @Test
  public void goodsOfAPropNotInTheStoredCatalogueStillShow() {
    LinkedHashMap<String, PropBean> props = PsPre.getAllProp();
    props.remove("13"); // added on the server since the app stored its catalogue
    PsPre.saveAllProp(props);
    ShopActivity shop = shop();
    assertEquals(8, list(shop).getCount() - 1);
    // A goods row is still shown, with its name, when its prop is missing from the stored
    // catalogue.
    assertEquals("鲜花x10", text(row(list(shop), 7), R.id.tv_shop_name));
  }

  /** Shop → "充值" → the package list → the 300+30 package's pay choice. */
  private static PayOptionActivity payOption() {
    ShopActivity shop = open(ShopActivity.class);
    ((CommonTopView) shop.findViewById(R.id.topview)).getRightTextView().performClick();
    ShopGoodsActivity goods = open(ShopGoodsActivity.class, next(shop, ShopGoodsActivity.class));
    ListView lv = list(goods);
    until("the packages", () -> lv.getCount() == 5);
    assertEquals("钻石 x(300+30)|￥30.0", text(row(lv, 2), R.id.tv_shop_name, R.id.tv_shop_price));
    shadowOf(lv).performItemClick(2);
    return open(PayOptionActivity.class, next(goods, PayOptionActivity.class));
  }

  /** WeChat, then its answer to the app. */
  private void weChat(PayOptionActivity pay, boolean paid) {
    later();
    pay.findViewById(R.id.tv_pay_weixin).performClick();
    Intent answer = next(pay, WXPayEntryActivity.class);
    // Marks the stored order paid on the server before the pay answer opens, so the app's check
    // finds it paid.
    if (paid) state.markPaid(PsPre.getString("weixin_order_id"));
    WXPayEntryActivity wx = open(WXPayEntryActivity.class, answer);
    until("the result", wx::isFinishing);
  }

  @Test
  public void rechargeCreditsTheDiamondsOnlyWhenPaid() {
    PayOptionActivity pay = payOption();
    weChat(pay, false);
    assertTrue(ShadowToast.showedToast("取消支付"));
    // A cancelled pay marks the order invalid on the server and clears the stored order id.
    assertEquals(true, state.orders.values().iterator().next().get("invalid"));
    assertEquals("", PsPre.getString("weixin_order_id"));

    ShadowToast.reset();
    later();
    pay.findViewById(R.id.tv_pay_alipay).performClick();
    shown("取消支付");
    assertTrue(PayTask.lastOrderInfo.contains("notify_url=\"" + PsPre.getString("alipay_notify_url") + "\""));
    // The cancelled second pay leaves 2 orders and the balance at 120, and the pay screen stays
    // open.
    assertEquals("2 120", state.orders.size() + " " + user.diamond);
    assertFalse(pay.isFinishing());

    WXAPIFactory.payAnswersPaid = true;
    weChat(pay, true);
    assertTrue(ShadowToast.showedToast("支付成功"));
    // The paid package adds 300+30 to the 120 held, making 450.
    assertEquals(450, user.diamond);
    until("the new balance", pay::isFinishing);
    assertEquals("450 ", PsPre.getString("user_diamond") + " " + PsPre.getString("weixin_order_id"));
  }
}
