package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.activity.shop.ShopActivityTest.later;
import static com.galrirex.tiantiancaiqiu.activity.shop.ShopActivityTest.list;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.*;
import android.widget.*;
import cn.jpush.android.api.JPushInterface;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivityTest;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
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
  private ListView lv;

  @Before
  public void setUp() {
    user = ShopActivityTest.logIn().usersById.get("10001");
    JPushInterface.clearLocalNotifications(RuntimeEnvironment.getApplication());
  }

  /** A prop row as shown: name, count, expiry, daily use, and whether its use button is on. */
  private String row(int position) {
    View row = lv.getAdapter().getView(position, null, lv);
    String s = "";
    for (int id : new int[] {R.id.tv_my_prop_name, R.id.tv_my_prop_count, R.id.tv_my_prop_time, R.id.tv_my_prop_limit}) {
      s += ((TextView) row.findViewById(id)).getText() + " ";
    }
    return s + (row.findViewById(R.id.iv_my_prop_right).isEnabled() ? "use" : "-");
  }

  @Test
  public void listsThePropsWithCountExpiryAndDailyUse() {
    user.countUse(1, 3);
    user.addProp(2, 1);
    lv = list(Robolectric.buildActivity(MyPropActivity.class).setup().get());
    Env.until("the props", () -> lv.getCount() == 9);
    assertEquals("体力药水 2 无有效期 3/3 -", row(1));
    assertEquals("大体力药水 1 无有效期 无限制 use", row(2));
    assertEquals("弹幕卡 5 无有效期 无限制 -", row(3));
    assertEquals(8, PsPre.getUserProp().size());
  }

  private MyVigourPropActivity openVigourProps(int vigour) {
    user.vigour = vigour;
    PsPre.saveString("user_vigour", Integer.toString(vigour));
    MyVigourPropActivity act = Robolectric.buildActivity(MyVigourPropActivity.class).setup().get();
    lv = list(act);
    Env.until("the vigour props", () -> lv.getCount() == 2);
    return act;
  }

  /** Taps the potion's use button, then confirms the dialog it opens (its text checked). */
  private void use(String dialogText) {
    later();
    lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_my_prop_right).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(dialogText, ((TextView) dialog.findViewById(R.id.tv_mes_null_vigour)).getText().toString());
    dialog.findViewById(R.id.iv_barrage_true).performClick();
  }

  @Test
  public void usingAPotionRaisesVigourUpToTheMax() {
    openVigourProps(9);
    use("您当前体力道具还有2个，是否确定使用！");
    Env.until("the use", () -> ShadowToast.showedToast("使用成功"));
    assertEquals("10 1", user.vigour + " " + user.props.get(1));
    assertEquals("10 -1", PsPre.getString("user_vigour") + " " + PsPre.getString("user_vigour_remain_ts"));
    MyPropBean stored = PsPre.getUserProp().get(1);
    assertEquals("1 1", stored.getItem_num() + " " + stored.getToday_cnt());
    assertEquals("体力药水 1 无有效期 1/3 use", row(1));
    assertTrue(JPushInterface.getLocalNotifications().isEmpty());

    later();
    lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_my_prop_right).performClick();
    assertEquals("您当前的体力是满的！", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withTheLastPotionUsedTheNextTapOffersTheShop() {
    user.props.put(1, 1);
    MyVigourPropActivity act = openVigourProps(5);
    use("您当前体力道具还有1个，是否确定使用！");
    Env.until("the use", () -> ShadowToast.showedToast("使用成功"));
    assertEquals("7 7 1", user.vigour + " " + PsPre.getString("user_vigour") + " " + JPushInterface.getLocalNotifications().size());
    use("您当前没有体力道具，是否去商城兑换！");
    assertEquals(ShopActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
  }
}
