/*
 * Robolectric tests of duels. They cover starting one from the question list and challenging
 * another user's open duels, and each is checked against GameState on the server and the gold
 * stored in PsPre. Every test logs in fresh in setUp and closes the main activity in tearDown. The
 * helpers open the activities, wait for their lists, and walk the dialogs by clicking a view and
 * taking the newest dialog. Taps must therefore follow the order in which the app opens its
 * dialogs.
 */
package com.galrirex.tiantiancaiqiu.activity.guess;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import com.galrirex.tiantiancaiqiu.*;
import com.galrirex.tiantiancaiqiu.bean.GuessQuestionListAllBean.GuessQuestionItemBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.HotNewsHeaderView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import server.*;

/** Duels: start one (ToGuessMyActivity), challenge a maker and share his list (GuessDekaronActivity). */
@RunWith(RobolectricTestRunner.class)
public class DuelsTest {
  /**
   * These are read together by Env.text as "seats|gold".
   */
  private static final int[] SEATS_GOLD = {R.id.et_people_number, R.id.tv_peoples_gold};
  private State.User user;

  /**
   * Returns the dialog the click opened, or the same dialog when the click opened none.
   * noSideOrTooLittleGoldMakesNoDuel relies on the second case.
   */
  private static Dialog tap(Dialog dialog, int id) {
    dialog.findViewById(id).performClick();
    return ShadowDialog.getLatestDialog();
  }

  @Before
  public void setUp() {
    user = logIn();
  }

  @After
  public void tearDown() {
    closeMain();
  }

  private static ToGuessMyActivity questions(Intent... in) {
    ToGuessMyActivity act = open(ToGuessMyActivity.class, in);
    // Position 0 is a header, so a count above 1 means at least one question has arrived.
    until("the questions", () -> list(act).getAdapter().getCount() > 1);
    return act;
  }

  private static GuessQuestionItemBean question(ToGuessMyActivity act) {
    return (GuessQuestionItemBean) list(act).getAdapter().getItem(1);
  }

  /** Picks a side of the question at this position and confirms: the seats dialog. */
  private static Dialog seats(ToGuessMyActivity act, int position, int side) {
    // The row click opens the side picker. The chosen side must be tapped before the confirm
    // button, and the confirm then opens the seats dialog.
    shadowOf(list(act)).performItemClick(position);
    Dialog pick = ShadowDialog.getLatestDialog();
    tap(pick, side);
    return tap(pick, R.id.iv_guess_true);
  }

  /** The open-duel count in the user's own row, the last header of the duel tab's list. */
  private static String ownOpenDuels(View tab) {
    ListView lv = list(tab);
    // The user's own row is the last header, at index headersCount − 1.
    return text(row(lv, ((HeaderViewListAdapter) lv.getAdapter()).getHeadersCount() - 1), R.id.tv_user_question_count);
  }

  @Test
  public void startADuelFromTheDuelTab() {
    MainActivity main = main();
    View tab = tab(main, MainTab.MATIN_TAB_3);
    // The user starts with one open duel.
    until("the own row", () -> "1".equals(ownOpenDuels(tab)));
    main.findViewById(R.id.iv_start_guess).performClick();
    ToGuessMyActivity act = questions(next(main, ToGuessMyActivity.class));

    Dialog seats = seats(act, 1, R.id.ll_guess_left);
    // Two taps on add raise the seats from 1 to 3, which set_user_cnt confirms below.
    tap(seats, R.id.tv_guess_add);
    tap(seats, R.id.tv_guess_add);
    tap(seats, R.id.iv_guess_true);
    shown("发起对猜成功");
    GameState.Duel d = GameState.duels.get(GameState.duels.size() - 1);
    // Maker 10001 is the logged-in user, and option 1 is the left side tapped above.
    assertEquals("10001 5001 1 3", d.maker_id + " " + d.question_id + " " + d.option + " " + d.set_user_cnt);
    // The gold falls from the 12800 start to 12500, both on the server and in PsPre.
    assertEquals("12500 12500", user.gold + " " + PsPre.getString("user_gold"));
    // Creating the duel makes the duel tab reload, and the own count goes from 1 to 2.
    until("the duel tab's reload", () -> "2".equals(ownOpenDuels(tab)));
    pull(pull(tab), false);
    assertTrue(pull(tab).isRefreshing()); // after the reload a pull-up still loads the next page
    // The user bar on the main screen shows the new gold in the app's formatted form.
    assertEquals(StrUtil.Str4FormTowf(12500), text(main.findViewById(R.id.utv_view), R.id.tv_user_gold));

    PullToRefreshListView pull = act.findViewById(R.id.lv_pull_refresh);
    // Refreshing the question list must bring back the counts that include the new duel.
    pull.setRefreshing(true);
    until("the pull to end", () -> !pull.isRefreshing());
    until("the reloaded questions", () -> question(act).getDuicai_yes_cnt() == 2);
    ((HotNewsHeaderView) act.findViewById(R.id.hnh_vp_view)).getViewpager().setCurrentItem(1);
    // Paging the header's match pager loads that match's questions in place of the current ones.
    until("the next match's questions", () -> "上半场会有进球吗？".equals(question(act).getQuestion()));
  }

  @Test
  public void seatsStartAtOneAndCostBaseGoldEach() {
    // With only the home part of the score present, the header shows an empty away score, giving
    // "1|".
    GameState.match("1002").score = "1"; // the header's live match: a score with the home part only
    ToGuessMyActivity act = questions();
    assertEquals("1|", text(act.findViewById(R.id.hnh_vp_view), R.id.tv_home_score, R.id.tv_away_score));
    Dialog seats = seats(act, 2, R.id.ll_guess_right);
    View v = seats.getWindow().getDecorView();
    assertEquals("1|50", text(v, SEATS_GOLD));
    // Minus at one seat has no effect: the minimum is 1.
    tap(seats, R.id.tv_guess_minus);
    assertEquals("1|50", text(v, SEATS_GOLD));
    tap(seats, R.id.tv_guess_add);
    assertEquals("2|100", text(v, SEATS_GOLD));
    ((TextView) v.findViewById(R.id.et_people_number)).setText("0");
    assertEquals("1|50", text(v, SEATS_GOLD));
    ((TextView) v.findViewById(R.id.et_people_number)).setText("7");
    assertEquals("7|350", text(v, SEATS_GOLD));
  }

  @Test
  public void noSideOrTooLittleGoldMakesNoDuel() {
    // Only the server's gold is lowered. PsPre still holds 12800, so the refusal below follows the
    // server's figure.
    user.gold = 150;
    int duels = GameState.duels.size();
    ToGuessMyActivity act = questions();
    shadowOf(list(act)).performItemClick(1);
    Dialog pick = ShadowDialog.getLatestDialog();
    // Confirming with no side chosen keeps the same dialog and shows a toast instead.
    assertSame(pick, tap(pick, R.id.iv_guess_true));
    assertEquals("请选择选项！", toast());

    Dialog seats = seats(act, 1, R.id.ll_guess_left);
    tap(seats, R.id.tv_guess_add);
    tap(seats, R.id.iv_guess_true);
    shown("金币不足");
    // The refusal leaves no new duel and takes no gold.
    assertEquals(duels, GameState.duels.size());
    assertEquals("150 12800", user.gold + " " + PsPre.getString("user_gold"));
  }

  /**
   * Pass wait as false for a maker with no duels, whose list never grows past its header.
   */
  private static GuessDekaronActivity duels(String makerId, String name, boolean wait) {
    Intent in = new Intent(RuntimeEnvironment.getApplication(), GuessDekaronActivity.class)
        .putExtra("to_user_id", makerId).putExtra("to_user_name", name);
    GuessDekaronActivity act = open(GuessDekaronActivity.class, in);
    if (wait) until("the duels", () -> list(act).getAdapter().getCount() > 1);
    return act;
  }

  private static CommonTopView top(Activity act) {
    return act.findViewById(R.id.topview);
  }

  private static void challengeFirstDuel(GuessDekaronActivity act) {
    shadowOf(list(act)).performItemClick(1);
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_guess_true).performClick();
  }

  private static Platform.ShareParams share(GuessDekaronActivity act) {
    top(act).getIv_right_menu().performClick();
    // The alert lists the share targets. Item 0 shares, and the result is read back from the last
    // share parameters.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    shown("分享成功");
    return ShareSDK.getLastShareParams();
  }

  @Test
  public void challengeAMaker() {
    GuessDekaronActivity act = duels("20001", "绿茵狂人", true);
    assertEquals("挑战TA", top(act).getAppTitle().getText().toString());
    // "1/3" is seats taken over seats set.
    assertEquals("第70分钟前还会有进球吗？|会|1/3", text(row(list(act), 1), R.id.tv_question_content, R.id.tv_guess_answer, R.id.tv_people_progress));
    challengeFirstDuel(act);
    shown("挑战成功");
    // The challenge adds the user to the duel as its second challenger.
    assertEquals("10001", GameState.duel(1).challengers.get(1).get("user_id"));
    // The challenge costs 100: 12800 − 100 = 12700.
    assertEquals("12700 12700", user.gold + " " + PsPre.getString("user_gold"));
    // The row's progress updates without a reload.
    assertEquals("2/3", text(row(list(act), 1), R.id.tv_people_progress));

    ((HotNewsHeaderView) act.findViewById(R.id.hnh_vp_view)).getViewpager().setCurrentItem(1);
    until("the next match's duels", () -> "曼城会赢下比赛吗？|2/2".equals(text(row(list(act), 1), R.id.tv_question_content, R.id.tv_people_progress)));
  }

  @Test
  public void ownOrFullDuelsAreRefused() {
    GuessDekaronActivity own = duels("10001", "球迷小天", true);
    assertEquals("我的对猜", top(own).getAppTitle().getText().toString());
    shadowOf(list(own)).performItemClick(1);
    // The user's own duels open no dialog when tapped.
    assertNull(ShadowDialog.getLatestDialog());

    GuessDekaronActivity act = duels("20001", "绿茵狂人", true);
    // The row still shows 1/3, but the server now counts the duel as full.
    GameState.duel(1).set_user_cnt = 1; // taken up since the list came
    challengeFirstDuel(act);
    shown("该对猜人数已满");
    // A refused challenge takes no gold and leaves the row as it was.
    assertEquals("12800 12800 1/3", user.gold + " " + PsPre.getString("user_gold")
        + " " + text(row(list(act), 1), R.id.tv_people_progress));
  }

  @Test
  public void shareTheDuelList() {
    Platform.ShareParams other = share(duels("20001", "绿茵狂人", true));
    assertEquals("来挑战TA的对猜 敢不敢接受挑战？ http://www.sample-site.example/share/duicai",
        other.getTitle() + " " + other.getText() + " " + other.getUrl());
    // Sharing writes a non-empty image file for the share.
    assertTrue(new File(other.getImagePath()).length() > 0);

    Platform.ShareParams mine = share(duels("10001", "球迷小天", true));
    // Sharing one's own list uses a different title and text, with the maker's name in the text.
    assertEquals("我发起了对猜 球迷小天发起了对猜，快来挑战！", mine.getTitle() + " " + mine.getText());
  }

  @Test
  public void makerWithoutDuelsEndsThePullAndHasNothingToShare() {
    // Maker 20004 has no duels, so there is nothing to wait for.
    GuessDekaronActivity act = duels("20004", "金靴梦想", false);
    PullToRefreshListView pull = act.findViewById(R.id.lv_pull_refresh);
    pull.setRefreshing(true);
    until("the empty match list", () -> !pull.isRefreshing());
    // Only the header remains.
    assertEquals(1, list(act).getAdapter().getCount());
    top(act).getIv_right_menu().performClick();
    assertEquals("获取分享信息失败！", toast());

    // With the server stopped, the pull must also end when the request fails. The finally block
    // restarts the server so later tests find it running.
    StandInServer.stop();
    try {
      pull.setRefreshing(true);
      until("the failed match list", () -> !pull.isRefreshing());
    } finally {
      StandInServer.start();
    }
  }
}
