/*
 * Tests the prop list and the vigour prop screen against the server user that logIn returns,
 * reading each row as name, count, expiry, daily use and whether the use button is enabled. Using
 * a potion goes through a confirm dialog. It raises vigour on the server and in PsPre, lowers the
 * stored count and adds to the daily use. At full vigour the button only shows a toast, and with
 * no potions left the dialog offers the shop. setUp clears JPush local notifications so their
 * count reflects only what the potion uses schedule.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;

import android.app.*;
import android.view.*;
import android.widget.*;
import cn.jpush.android.api.JPushInterface;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import java.util.LinkedHashMap;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.State;

/** MyPropActivity (all props) and MyVigourPropActivity (vigour props, where they are used). */
@RunWith(RobolectricTestRunner.class)
public class MyPropActivityTest {
  private State.User user;
  /**
   * Set by whichever screen the test opens; line and use read their rows from it.
   */
  private ListView lv;

  @Before
  public void setUp() {
    user = logIn();
    JPushInterface.clearLocalNotifications(RuntimeEnvironment.getApplication());
  }

  /** A prop row as shown: name, count, expiry, daily use, and whether its use button is on. */
  private String line(int position) {
    View row = row(lv, position);
    return text(row, R.id.tv_my_prop_name, R.id.tv_my_prop_count, R.id.tv_my_prop_time, R.id.tv_my_prop_limit)
        + "|" + (row.findViewById(R.id.iv_my_prop_right).isEnabled() ? "use" : "-");
  }

  @Test
  public void listsThePropsWithCountExpiryAndDailyUse() {
    // With prop 1 used 3 of 3 times today its use button is off, while prop 2, which has no daily
    // limit, can be used.
    user.countUse(1, 3);
    user.addProp(2, 1);
    MyPropActivity act = open(MyPropActivity.class);
    lv = list(act);
    // Nine rows: the eight props PsPre stores plus one at position 0.
    until("the props", () -> lv.getCount() == 9);
    assertEquals("体力药水|2|无有效期|3/3|-", line(1));
    assertEquals("大体力药水|1|无有效期|无限制|use", line(2));
    assertEquals("弹幕卡|5|无有效期|无限制|-", line(3));
    assertEquals(8, PsPre.getUserProp().size());

    // Dropping prop 1 from the cached catalogue and adding another prop 2 on the server checks
    // that a pull-down still shows the new count and saves it to PsPre.
    LinkedHashMap<String, PropBean> catalogue = PsPre.getAllProp();
    catalogue.remove("1"); // cached before the potion was in it
    PsPre.saveAllProp(catalogue);
    user.addProp(2, 1);
    pull(act.lv_pull_refresh, true);
    until("the refresh", () -> !act.lv_pull_refresh.isRefreshing());
    assertEquals("大体力药水|2|无有效期|无限制|use", line(2));
    assertEquals(2, PsPre.getUserProp().get(2).getItem_num()); // stored too
  }

  /**
   * Sets vigour both on the server and in PsPre; the later test step that changes only PsPre's
   * value shows the screen decides by that value.
   */
  private MyVigourPropActivity openVigourProps(int vigour) {
    user.vigour = vigour;
    PsPre.saveString("user_vigour", Integer.toString(vigour));
    MyVigourPropActivity act = open(MyVigourPropActivity.class);
    lv = list(act);
    until("the vigour props", () -> lv.getCount() == 2);
    return act;
  }

  /** Taps the potion's use button, then confirms the dialog it opens (its text checked). */
  private void use(String dialogText) {
    later();
    row(lv, 1).findViewById(R.id.iv_my_prop_right).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(dialogText, text(dialog.getWindow().getDecorView(), R.id.tv_mes_null_vigour));
    dialog.findViewById(R.id.iv_barrage_true).performClick();
  }

  @Test
  public void potionsRaiseVigourUpToTheMaxThenTheShopIsOffered() {
    MyVigourPropActivity act = openVigourProps(7);
    // From 7, one potion brings vigour to 9 on the server and in PsPre and schedules one local
    // notification, and the stored prop shows 1 left and 1 used today.
    use("您当前体力道具还有2个，是否确定使用！");
    shown("使用成功");
    assertEquals("9 9 1", user.vigour + " " + PsPre.getString("user_vigour") + " " + JPushInterface.getLocalNotifications().size());
    MyPropBean stored = PsPre.getUserProp().get(1);
    assertEquals("1 1", stored.getItem_num() + " " + stored.getToday_cnt());
    assertEquals("体力药水|1|无有效期|1/3|use", line(1));

    // Toasts are reset so shown waits for the second success instead of seeing the first.
    ShadowToast.reset();
    use("您当前体力道具还有1个，是否确定使用！");
    shown("使用成功");
    // The second potion takes 9 only to 10, the maximum, leaves none, sets the remaining time to
    // -1 and removes the scheduled notification.
    assertEquals("10 0", user.vigour + " " + user.props.get(1));
    assertEquals("10 -1", PsPre.getString("user_vigour") + " " + PsPre.getString("user_vigour_remain_ts"));
    assertTrue(JPushInterface.getLocalNotifications().isEmpty());
    later();
    // At full vigour the use button shows a toast instead of a dialog.
    row(lv, 1).findViewById(R.id.iv_my_prop_right).performClick();
    assertEquals("您当前的体力是满的！", toast());

    PsPre.saveString("user_vigour", "5"); // spent in play
    // With vigour lowered in PsPre and no potions left, the dialog offers the shop, and confirming
    // it starts ShopActivity.
    use("您当前没有体力道具，是否去商城兑换！");
    next(act, ShopActivity.class);
  }

  @Test
  public void aSecondUseTapLeavesOneDialogThatCloses() {
    openVigourProps(7);
    later();
    row(lv, 1).findViewById(R.id.iv_my_prop_right).performClick();
    Dialog first = ShadowDialog.getLatestDialog();
    later();
    row(lv, 1).findViewById(R.id.iv_my_prop_right).performClick();
    // The second tap opens another dialog; cancelling it must leave neither dialog showing.
    Dialog second = ShadowDialog.getLatestDialog();
    second.findViewById(R.id.iv_barrage_cancle).performClick();
    assertFalse(first.isShowing() || second.isShowing());
  }
}
