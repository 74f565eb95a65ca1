package com.galrirex.tiantiancaiqiu.activity.shop;

import static com.galrirex.tiantiancaiqiu.activity.shop.ShopActivityTest.later;
import static com.galrirex.tiantiancaiqiu.activity.shop.ShopActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.alipay.sdk.app.PayTask;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class PayOptionActivityTest {
  private StandInServer server;
  private State.User user;

  @Before
  public void setUp() {
    server = ShopActivityTest.logIn();
    user = server.state.usersById.get("10001");
  }

  @After
  public void unpaidAgain() {
    WXAPIFactory.payAnswersPaid = false;
  }

  /** Shop → "充值" → the package list → the 300+30 package's pay choice. */
  private PayOptionActivity choose() {
    ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
    ((CommonTopView) shop.findViewById(R.id.topview)).getRightTextView().performClick();
    ShopGoodsActivity goods = Robolectric.buildActivity(ShopGoodsActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
    ListView lv = list(goods);
    Env.until("the packages", () -> lv.getAdapter().getCount() == 5);
    TextView name = lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_shop_name);
    TextView price = lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_shop_price);
    assertEquals("钻石 x(300+30) ￥30.0", name.getText() + " " + price.getText());
    shadowOf(lv).performItemClick(2);
    return Robolectric.buildActivity(PayOptionActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
  }

  /** Pays by WeChat: the order the app created, then the stand-in's answer delivered to WXPayEntryActivity. */
  private Map<String, Object> payByWeChat(PayOptionActivity pay, boolean paid) {
    pay.findViewById(R.id.tv_pay_weixin).performClick();
    Env.until("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
    Map<String, Object> order = server.state.orders.get(PsPre.getString("weixin_order_id"));
    if (paid) server.state.markPaid((String) order.get("order_id"));
    WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
    Env.until("the result", wx::isFinishing);
    return order;
  }

  @Test
  public void unpaidWeChatOrAlipayOrderCreditsNothing() {
    PayOptionActivity pay = choose();
    Map<String, Object> order = payByWeChat(pay, false);
    assertTrue(ShadowToast.showedToast("取消支付"));
    assertEquals("WX 330 true", order.get("pay") + " " + order.get("diamond") + " " + order.get("invalid"));
    assertEquals("", PsPre.getString("weixin_order_id"));

    ShadowToast.reset();
    later();
    pay.findViewById(R.id.tv_pay_alipay).performClick();
    Env.until("Alipay's answer", () -> ShadowToast.showedToast("取消支付"));
    assertTrue(PayTask.lastOrderInfo.contains("notify_url=\"" + PsPre.getString("alipay_notify_url") + "\""));
    assertEquals(2, server.state.orders.size());
    assertEquals(120, user.diamond);
    assertFalse(pay.isFinishing());
  }

  @Test
  public void paidWeChatOrderCreditsTheDiamonds() {
    WXAPIFactory.payAnswersPaid = true;
    PayOptionActivity pay = choose();
    payByWeChat(pay, true);
    assertTrue(ShadowToast.showedToast("支付成功"));
    assertEquals(450, user.diamond);
    Env.until("the balance", pay::isFinishing);
    assertEquals("450", PsPre.getString("user_diamond"));
    assertEquals("", PsPre.getString("weixin_order_id"));
  }
}
