/*
 * Robolectric tests of the live room's other pages. Each page is opened in match 1002's room
 * through LiveQuestionsTest.open and chosen in the room's ViewPager. Data is added to GameState
 * under the server's state lock before the page loads. The tests then count rows without headers,
 * read texts, and pull up for further pages.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import static com.galrirex.tiantiancaiqiu.testing.Env.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.alter.IntelligenceDetailActivity;
import com.galrirex.tiantiancaiqiu.testing.Accounts;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import server.GameState;
import server.StandInServer;

/** The live room's other pages: 快讯, 统计, 排名, 历史. */
@RunWith(RobolectricTestRunner.class)
public class LivePagesTest {
  private StandInServer server;
  private ActivityController<LiveMatchActivity> room;
  /**
   * Set by tab(). Every row helper reads this page, so tab() must run first.
   */
  private View page;

  @Before
  public void setUp() {
    Accounts.logIn();
    server = StandInServer.get();
  }

  @After
  public void tearDown() {
    if (room != null) room.pause().stop().destroy();
  }

  /** Opens match 1002's room and selects this tab once its first load is in: the page reloads. */
  private ListView tab(int index) throws Exception {
    // The page loads once when the room opens and again when it is selected. Waiting for the first
    // load before selecting keeps the second wait from passing on the first load's rows.
    room = LiveQuestionsTest.open("1002");
    ViewPager vp = room.get().findViewById(R.id.vp_intelligence);
    page = ((LiveMatchActivity.MyPagerAdapter) vp.getAdapter()).mListViews.get(index);
    Env.until("the first load", () -> rows() > 0);
    vp.setCurrentItem(index);
    Env.until("the reload", () -> !pull().isRefreshing() && rows() > 0);
    return pull().getRefreshableView();
  }

  private PullToRefreshListView pull() {
    return Env.pull(page);
  }

  private int rows() {
    ListView lv = Env.list(page);
    // Header views are not rows.
    return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
  }

  private View row(int i) {
    ListView lv = Env.list(page);
    return Env.row(lv, i + lv.getHeaderViewsCount());
  }

  private void pullUp(int rowsThen) {
    // PULL_FROM_END asks for the next page. The wait needs an exact count, so the caller gives the
    // total expected after the append.
    pull().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    pull().setRefreshing(true);
    Env.until("the next page", () -> rows() == rowsThen);
  }

  @Test
  public void newsPageListsTheTeamsPostsByPageAndOpensOne() throws Exception {
    // Holding the server's state lock keeps the server from reading the list while the posts are
    // added.
    synchronized (server.state) {
      for (int i = 0; i < 8; i++)
        GameState.posts.add(Map.of("id", "90" + i, "summary", "上港快讯" + i, "img", "", "teams", List.of("2020")));
    }
    ListView lv = tab(1);
    // The first page holds 10 rows, and the pull-up adds the remaining 2, for 12.
    assertEquals(10, rows());
    assertEquals("两队本赛季第二次交手，恒大主场作战。", text(row(0), R.id.tv_alerts_new_title));
    pullUp(12);
    assertEquals("上港快讯7", text(row(11), R.id.tv_alerts_new_title));
    shadowOf(lv).performItemClick(1);
    // A tapped row opens IntelligenceDetailActivity with the post's id as the extra.
    assertEquals("801", Accounts.next(room.get(), IntelligenceDetailActivity.class).getStringExtra("intel_id"));
  }

  @Test
  public void statisticsPageShowsEachValuePairWithItsBar() throws Exception {
    tab(2);
    assertEquals(6, rows());
    View r = row(0);
    assertEquals("56%|控球率|44%", text(r, R.id.left_score, R.id.title_text, R.id.right_score));
    ProgressBar bar = r.findViewById(R.id.progress);
    // The bar runs from 0 to 100, so 56% sets a progress of 56.
    assertEquals(100, bar.getMax());
    assertEquals(56, bar.getProgress());
    assertEquals("9|射门|6", text(row(1), R.id.left_score, R.id.title_text, R.id.right_score));
  }

  @Test
  public void rankingPageShowsMyPlaceAndTheBoardByPage() throws Exception {
    synchronized (server.state) {
      // Twenty more users' answers fill the board past its first page.
      for (int i = 10; i < 30; i++) GameState.useQuestionItem("300" + i, "5001", 5, 1, "");
    }
    tab(3);
    // The board's first page has 20 rows, and the pull-up adds 4, for 24.
    assertEquals(20, rows());
    assertEquals("绿茵狂人", text(row(0), R.id.tv_user_nick_name));
    ImageView medal = page.findViewById(R.id.iv_rank_number);
    assertEquals(View.VISIBLE, medal.getVisibility());
    assertEquals(R.mipmap.ranking_2, shadowOf(medal.getDrawable()).getCreatedFromResId());
    assertEquals("100", text(page, R.id.tv_user_money));
    pullUp(24);
    ((LiveView3) page).refreshView(1, -1); // page 1 again, in place of the rows held
    // The wait ends once the 24 held rows are replaced by a fresh page.
    Env.until("page 1", () -> rows() > 0 && rows() != 24);
    assertEquals(20, rows());
    synchronized (server.state) {
      // With the user's answers gone, the reload below leaves the user off the board.
      GameState.answers.removeIf(a -> a.user_id.equals("10001"));
    }
    ViewPager vp = room.get().findViewById(R.id.vp_intelligence);
    // Selecting tab 4 and then tab 3 makes the board reload. The lock delays the server's answer
    // so the list can scroll first.
    synchronized (server.state) { // the reload's answer waits: the board scrolls meanwhile
      vp.setCurrentItem(4);
      vp.setCurrentItem(3);
      Env.idle(1000);
      Env.list(page).scrollListBy(600);
      Env.idle(100);
    }
    // After the delayed answer, the user's own place shows text instead of the medal.
    Env.until("未上榜", () -> page.findViewById(R.id.tv_rank_number).getVisibility() == View.VISIBLE
        && "未上榜".equals(text(page, R.id.tv_rank_number)));
    assertEquals(View.GONE, medal.getVisibility());
  }

  @Test
  public void historyPageShowsMyAnswersWithTheirPropsTimeAndGold() throws Exception {
    GameState.Answer first;
    synchronized (server.state) {
      first = LiveQuestionsTest.answer("5001");
      // A double card on the first answer's order.
      GameState.useQuestionItem("10001", "5001", 7, 0, first.order_id);
      // Nine newer answers on 5002, each made with a repeat card, so the first answer is pushed to
      // the second page.
      for (int i = 0; i < 9; i++) GameState.useQuestionItem("10001", "5002", 5, 2, "");
    }
    tab(4);
    assertEquals(10, rows());
    View repeat = row(1); // the newest answer's card was not used; the one before it was
    assertEquals("角球|全场角球数会超过10个吗？|不超过|未结算",
        text(repeat, R.id.tv_title_tag, R.id.tv_question_content, R.id.tv_guess_answer, R.id.tv_guess_result));
    assertEquals(View.VISIBLE, repeat.findViewById(R.id.iv_icon_repeat).getVisibility());
    pullUp(11);
    View doubled = row(9);
    assertEquals(View.VISIBLE, doubled.findViewById(R.id.iv_icon_double).getVisibility());
    // The answer's ts is in seconds, so it is multiplied by 1000 before formatting as hours and
    // minutes.
    assertEquals(new SimpleDateFormat("HH:mm").format(new Date(first.ts * 1000)), text(doubled, R.id.tv_question_up_time));
    View settled = row(10);
    assertEquals("胜负|会|100", text(settled, R.id.tv_title_tag, R.id.tv_guess_answer, R.id.tv_guess_result));
  }
}
