package com.galrirex.tiantiancaiqiu.activity.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.GuessQuestionListAllBean.GuessQuestionItemBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.HotNewsHeaderView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.GameState;
import server.StandInServer;

/** Duels: start one (ToGuessMyActivity), challenge a maker and share his list (GuessDekaronActivity). */
@RunWith(RobolectricTestRunner.class)
public class DuelsTest {
  private static final int[] SEATS_GOLD = {R.id.et_people_number, R.id.tv_peoples_gold};
  private StandInServer server;
  private ActivityController<MainActivity> main;

  /** Logged in as the seed user 10001, with the config, as the app stores them at start and login. */
  public static StandInServer logIn() {
    StandInServer server = Env.server();
    PsPre.clearUserData(false);
    ObjectMapper json = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    PsPre.saveAllProp(json.convertValue(server.state.config, ConfigAllBean.ConfigDataBean.class).getItem());
    PsPre.saveString("use_str", (String) server.state.config.get("sign_key"));
    PsPre.SaveUserBean(json.convertValue(server.state.usersById.get("10001").bean(), UserAllBean.UserBean.class), true);
    return server;
  }

  public static PullToRefreshListView pull(View root) {
    return root.findViewById(R.id.lv_pull_refresh);
  }

  public static ListView list(Activity act) {
    return pull(act.getWindow().getDecorView()).getRefreshableView();
  }

  /** The texts of the views with these ids (in the row at this list position), joined by "|". */
  public static String row(ListView lv, int position, int... ids) {
    return texts(lv.getAdapter().getView(position, null, lv), ids);
  }

  public static String texts(View root, int... ids) {
    StringBuilder s = new StringBuilder();
    for (int id : ids) s.append(s.length() == 0 ? "" : "|").append(((TextView) root.findViewById(id)).getText());
    return s.toString();
  }

  private static Dialog tap(Dialog dialog, int id) {
    dialog.findViewById(id).performClick();
    return ShadowDialog.getLatestDialog();
  }

  @Before
  public void setUp() {
    server = logIn();
  }

  @After
  public void tearDown() {
    if (main != null) { // a live MainActivity makes the next AppStartActivity end itself
      main.get().finish();
      main.pause().stop().destroy();
    }
  }

  private static ToGuessMyActivity questions(Intent in) {
    ToGuessMyActivity act = Robolectric.buildActivity(ToGuessMyActivity.class, in).setup().get();
    Env.until("the questions", () -> list(act).getAdapter().getCount() > 1);
    return act;
  }

  private static GuessQuestionItemBean question(ToGuessMyActivity act) {
    return (GuessQuestionItemBean) list(act).getAdapter().getItem(1);
  }

  /** Picks a side of the question at this position and confirms: the seats dialog. */
  private static Dialog seats(ToGuessMyActivity act, int position, int side) {
    shadowOf(list(act)).performItemClick(position);
    Dialog pick = ShadowDialog.getLatestDialog();
    tap(pick, side);
    return tap(pick, R.id.iv_guess_true);
  }

  /** The open-duel count in the user's own row, the last header of the duel tab's list. */
  private static String ownOpenDuels(MainActivity main) {
    Fragment tab = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_guess));
    if (tab == null || tab.getView() == null) return null;
    ListView lv = pull(tab.getView()).getRefreshableView();
    return row(lv, ((HeaderViewListAdapter) lv.getAdapter()).getHeadersCount() - 1, R.id.tv_user_question_count);
  }

  @Test
  public void startADuelFromTheDuelTab() {
    MainActivity main = (this.main = Robolectric.buildActivity(MainActivity.class).setup()).get();
    main.mTabHost.setCurrentTab(2);
    Env.until("the own row", () -> "1".equals(ownOpenDuels(main)));
    main.findViewById(R.id.iv_start_guess).performClick();
    ToGuessMyActivity act = questions(shadowOf(main).getNextStartedActivity());

    Dialog seats = seats(act, 1, R.id.ll_guess_left);
    tap(seats, R.id.tv_guess_add);
    tap(seats, R.id.tv_guess_add);
    tap(seats, R.id.iv_guess_true);
    Env.until("the duel", () -> ShadowToast.showedToast("发起对猜成功"));
    GameState.Duel d = GameState.duels.get(GameState.duels.size() - 1);
    assertEquals("10001 5001 1 3", d.maker_id + " " + d.question_id + " " + d.option + " " + d.set_user_cnt);
    assertEquals("12500 12500", server.state.usersById.get("10001").gold + " " + PsPre.getString("user_gold"));
    Env.until("the duel tab's reload", () -> "2".equals(ownOpenDuels(main)));
    assertEquals(StrUtil.Str4FormTowf(12500), texts(main.findViewById(R.id.utv_view), R.id.tv_user_gold));

    PullToRefreshListView pull = pull(act.getWindow().getDecorView());
    pull.setRefreshing(true);
    Env.until("the pull to end", () -> !pull.isRefreshing());
    Env.until("the reloaded questions", () -> question(act).getDuicai_yes_cnt() == 2);
    ((HotNewsHeaderView) act.findViewById(R.id.hnh_vp_view)).getViewpager().setCurrentItem(1);
    Env.until("the next match's questions", () -> "上半场会有进球吗？".equals(question(act).getQuestion()));
  }

  @Test
  public void seatsStartAtOneAndCostBaseGoldEach() {
    Dialog seats = seats(questions(null), 2, R.id.ll_guess_right);
    View v = seats.getWindow().getDecorView();
    assertEquals("1|50", texts(v, SEATS_GOLD));
    tap(seats, R.id.tv_guess_minus);
    assertEquals("1|50", texts(v, SEATS_GOLD));
    tap(seats, R.id.tv_guess_add);
    assertEquals("2|100", texts(v, SEATS_GOLD));
    ((TextView) v.findViewById(R.id.et_people_number)).setText("0");
    assertEquals("1|50", texts(v, SEATS_GOLD));
    ((TextView) v.findViewById(R.id.et_people_number)).setText("7");
    assertEquals("7|350", texts(v, SEATS_GOLD));
  }

  @Test
  public void noSideOrTooLittleGoldMakesNoDuel() {
    server.state.usersById.get("10001").gold = 150;
    int duels = GameState.duels.size();
    ToGuessMyActivity act = questions(null);
    shadowOf(list(act)).performItemClick(1);
    Dialog pick = ShadowDialog.getLatestDialog();
    assertSame(pick, tap(pick, R.id.iv_guess_true));
    assertEquals("请选择选项！", ShadowToast.getTextOfLatestToast());

    Dialog seats = seats(act, 1, R.id.ll_guess_left);
    tap(seats, R.id.tv_guess_add);
    tap(seats, R.id.iv_guess_true);
    Env.until("the refusal", () -> ShadowToast.showedToast("金币不足"));
    assertEquals(duels, GameState.duels.size());
    assertEquals("150 12800", server.state.usersById.get("10001").gold + " " + PsPre.getString("user_gold"));
  }

  private static GuessDekaronActivity duels(String makerId, String name, boolean wait) {
    Intent in = new Intent(RuntimeEnvironment.getApplication(), GuessDekaronActivity.class)
        .putExtra("to_user_id", makerId).putExtra("to_user_name", name);
    GuessDekaronActivity act = Robolectric.buildActivity(GuessDekaronActivity.class, in).setup().get();
    if (wait) Env.until("the duels", () -> list(act).getAdapter().getCount() > 1);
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
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    Env.until("the share result", () -> ShadowToast.showedToast("分享成功"));
    return ShareSDK.getLastShareParams();
  }

  @Test
  public void challengeAMaker() {
    GuessDekaronActivity act = duels("20001", "绿茵狂人", true);
    assertEquals("挑战TA", top(act).getAppTitle().getText().toString());
    assertEquals("第70分钟前还会有进球吗？|会|1/3", row(list(act), 1, R.id.tv_question_content, R.id.tv_guess_answer, R.id.tv_people_progress));
    challengeFirstDuel(act);
    Env.until("the challenge", () -> ShadowToast.showedToast("挑战成功"));
    assertEquals("10001", GameState.duel(1).challengers.get(1).get("user_id"));
    assertEquals("12700 12700", server.state.usersById.get("10001").gold + " " + PsPre.getString("user_gold"));
    assertEquals("2/3", row(list(act), 1, R.id.tv_people_progress));

    ((HotNewsHeaderView) act.findViewById(R.id.hnh_vp_view)).getViewpager().setCurrentItem(1);
    Env.until("the next match's duels", () -> "曼城会赢下比赛吗？|2/2".equals(row(list(act), 1, R.id.tv_question_content, R.id.tv_people_progress)));
  }

  @Test
  public void ownOrFullDuelsAreRefused() {
    GuessDekaronActivity own = duels("10001", "球迷小天", true);
    assertEquals("我的对猜", top(own).getAppTitle().getText().toString());
    shadowOf(list(own)).performItemClick(1);
    assertNull(ShadowDialog.getLatestDialog());

    GuessDekaronActivity act = duels("20001", "绿茵狂人", true);
    GameState.duel(1).set_user_cnt = 1; // taken up since the list came
    challengeFirstDuel(act);
    Env.until("the refusal", () -> ShadowToast.showedToast("该对猜人数已满"));
    assertEquals("12800 12800 1/3", server.state.usersById.get("10001").gold + " " + PsPre.getString("user_gold")
        + " " + row(list(act), 1, R.id.tv_people_progress));
  }

  @Test
  public void shareTheDuelList() {
    Platform.ShareParams other = share(duels("20001", "绿茵狂人", true));
    assertEquals("来挑战TA的对猜 敢不敢接受挑战？ http://www.sample-site.example/share/duicai",
        other.getTitle() + " " + other.getText() + " " + other.getUrl());
    assertTrue(new File(other.getImagePath()).length() > 0);

    Platform.ShareParams mine = share(duels("10001", "球迷小天", true));
    assertEquals("我发起了对猜 球迷小天发起了对猜，快来挑战！", mine.getTitle() + " " + mine.getText());
  }

  @Test
  public void makerWithoutDuelsEndsThePullAndHasNothingToShare() {
    GuessDekaronActivity act = duels("20004", "金靴梦想", false);
    PullToRefreshListView pull = pull(act.getWindow().getDecorView());
    pull.setRefreshing(true);
    Env.until("the empty match list", () -> !pull.isRefreshing());
    assertEquals(1, list(act).getAdapter().getCount());
    top(act).getIv_right_menu().performClick();
    assertEquals("获取分享信息失败！", ShadowToast.getTextOfLatestToast());

    StandInServer.stop();
    try {
      pull.setRefreshing(true);
      Env.until("the failed match list", () -> !pull.isRefreshing());
    } finally {
      StandInServer.start();
    }
  }
}
