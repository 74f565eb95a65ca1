package com.galrirex.tiantiancaiqiu.activity.user;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivityTest;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GoldDiamondsHistoryActivityTest {

  private static ListView page(ViewPager vp, int index) {
    return ((PullToRefreshListView) ((ViewGroup) vp.getChildAt(index)).findViewById(R.id.lv_pull_refresh)).getRefreshableView();
  }

  /** Action, time, amount and the amount's colour of a row. */
  private static String row(ListView lv, int position) {
    View row = lv.getAdapter().getView(position, null, lv);
    TextView money = row.findViewById(R.id.tv_my_money);
    return ((TextView) row.findViewById(R.id.tv_history_title)).getText() + " "
        + ((TextView) row.findViewById(R.id.tv_history_date)).getText() + " " + money.getText() + " "
        + Integer.toHexString(money.getCurrentTextColor());
  }

  @Test
  public void goldAndDiamondPagesListTheChangesWithTheirSigns() {
    ShopActivityTest.logIn().usersById.get("10001").addDiamond(-10, 2, "购买体力药水");
    ViewPager vp = Robolectric.buildActivity(GoldDiamondsHistoryActivity.class).setup().get().findViewById(R.id.vp_history);
    Env.until("both logs", () -> vp.getChildCount() == 2 && page(vp, 0).getCount() == 4 && page(vp, 1).getCount() == 4);
    assertEquals("竞猜奖励 2016-06-12 21:50:00 +300金币 ff2e9952", row(page(vp, 0), 1));
    assertEquals("发起对猜 2016-06-11 19:30:00 -200金币 ffff6600", row(page(vp, 0), 2));
    String bought = row(page(vp, 1), 1);
    assertTrue(bought, bought.startsWith("购买体力药水 ") && bought.endsWith(" -10钻石 ffff6600"));
    assertEquals("充值 2016-06-10 12:00:00 +60钻石 ff2e9952", row(page(vp, 1), 3));
  }
}
