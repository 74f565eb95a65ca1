/*
 * Robolectric tests of MainActivity against StandInServer: the five tabs, the top bar, the update
 * and sign-in dialogs, socket pushes and the paging of the list tabs. Each test logs in the seeded
 * user 10001 and builds the activity with main(). It drives the activity with clicks, pushes from
 * Pushes or server.socket, and idle clock steps, then polls with until for asynchronous results.
 * The match and news lists carry one header row, so their counts add one and their data rows start
 * at index 1.
 */
package com.galrirex.tiantiancaiqiu;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import com.galrirex.tiantiancaiqiu.activity.alter.IntelligenceDetailActivity;
import com.galrirex.tiantiancaiqiu.activity.guess.*;
import com.galrirex.tiantiancaiqiu.activity.live.LiveMatchActivity;
import com.galrirex.tiantiancaiqiu.activity.user.*;
import com.galrirex.tiantiancaiqiu.bean.*;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.CommonTopViewFine;
import com.galrirex.tiantiancaiqiu.views.PullRefreshView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import server.*;

/** The main screen and its five tabs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  StandInServer server;
  MainActivity main;

  /** The seeded user logged in as LoginActivity leaves it, signed today. */
  @Before
  public void setUp() {
    logIn();
    server = StandInServer.get();
    // The sign-in test sets this to 0 to bring up the daily dialog.
    PsPre.saveString("user_signed", "1");
  }

  @After
  public void tearDown() {
    // Closes main even after a failed assertion, so the next test builds a new one.
    closeMain();
  }

  @Test
  public void fiveTabsTopBarMessagesAndDoubleBack() {
    // The top bar shows this stored push count as its last value, 3.
    PsPre.saveInt("push_message_count", 3);
    main = main();
    TabWidget tabs = main.mTabHost.getTabWidget();
    assertEquals(5, tabs.getTabCount());
    assertEquals("排行", text(tabs.getChildTabViewAt(3), R.id.tab_title));
    assertEquals("我的", text(tabs.getChildTabViewAt(4), R.id.tab_title));
    View top = main.findViewById(R.id.utv_view);
    // text joins the views' texts with '|'; 1.28万 is 12800 gold, which the later push of 1000
    // raises to 13800.
    assertEquals("球迷小天|1.28万|120|3", text(top, R.id.tv_user_name, R.id.tv_user_gold, R.id.tv_user_diamond, R.id.tv_user_mes_count));
    String countdown = text(top, R.id.tv_user_time);
    // Two seconds of clock must change the countdown text.
    idle(2000);
    assertFalse(countdown.equals(text(top, R.id.tv_user_time)));

    tab(main, MainTab.MATIN_TAB_4);
    // The top bar is hidden on the profile tab and shown again on the match tab.
    assertEquals(View.GONE, top.getVisibility());
    tab(main, MainTab.MATIN_TAB_1);
    assertEquals(View.VISIBLE, top.getVisibility());
    top.findViewById(R.id.iv_user_icon).performClick(); // its shop button: ShopActivityTest
    next(main, MessageActivity.class);

    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // The first back press only shows the tip; the second, with no clock step between them,
    // finishes the activity.
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertEquals("再按一次退出程序", toast());
    assertFalse(main.isFinishing());
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertTrue(main.isFinishing());
    closeMain(); // its onDestroy sends offline; the socket stays open
    // Waits until the server sees user 10001 go offline.
    until("offline", () -> !server.socket.isOnline("10001"));
    main = main(); // the relaunch: online again on that socket
  }

  @Test
  public void updatePromptIsCancelableWhenOptionalAndExitsWhenForced() {
    String url = "http://www.sample-site.example/app.apk";
    // Value 1 gives an optional prompt; value 2, used below, gives a forced one.
    PsPre.saveInt("renew_is_update", 1);
    PsPre.saveString("renew_update_url", url);
    main = main();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("检测到有更新版本！", shadowOf(dialog).getMessage().toString());
    assertTrue(shadowOf(dialog).isCancelable());
    assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 立即更新: the download page, the prompt closes
    idle(0);
    // The positive button starts an ACTION_VIEW intent for the stored URL and closes the prompt.
    assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    assertFalse(dialog.isShowing());
    setUp(); // a new start: this main closed, the socket reconnects
    PsPre.saveInt("renew_is_update", 2);
    PsPre.saveString("renew_update_url", url);
    main = main();
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertFalse(shadowOf(dialog).isCancelable());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // forced: the prompt stays
    idle(0);
    assertTrue(dialog.isShowing());
    assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    // Only the exit button leaves a forced prompt, and it finishes the activity.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle(0);
    assertTrue(main.isFinishing());
  }

  /** Today's (day 1) receive button in the sign-in dialog. */
  static View todaysReceiveButton() {
    // Waits for a showing dialog, then for its list to lay out rows; row 0 is day 1.
    until("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    ListView rewards = ShadowDialog.getLatestDialog().findViewById(R.id.lv_signin);
    until("the reward rows", () -> rewards.getChildCount() > 0);
    return rewards.getChildAt(0).findViewById(R.id.iv_user_receive);
  }

  @Test
  public void dailySignInAddsTheRewardOnceADay() {
    PsPre.saveString("user_signed", "0");
    main = main();
    View receive = todaysReceiveButton();
    assertTrue(receive.isEnabled());
    receive.performClick();
    until("the reward", () -> "1".equals(PsPre.getString("user_signed")));
    // Receiving adds 100 gold on the server, from 12800 to 12900, which the top bar shows as
    // 1.29万.
    assertEquals(12900, server.state.usersById.get("10001").gold);
    assertEquals("1.29万", text(main.findViewById(R.id.utv_view), R.id.tv_user_gold));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(toast().startsWith("签到成功"));

    PsPre.saveString("user_signed", "0"); // as if signed on another phone today
    // Clears the old dialog so todaysReceiveButton waits for the one AutoSignin shows.
    ShadowDialog.reset();
    main.AutoSignin();
    todaysReceiveButton().performClick();
    // The server refuses a second sign-in on the same day, and the stored gold stays at 12900.
    until("the refusal", () -> "您今天已经签到过了".equals(toast()));
    assertEquals("12900", PsPre.getString("user_gold"));
  }

  @Test
  public void socketPushesReachTheScreen() {
    main = main();
    Pushes.marquee("今晚 20:00 中超焦点战");
    until("the marquee", () -> "今晚 20:00 中超焦点战".equals(text(main.getWindow().getDecorView(), R.id.cmt_tv)));
    // A push of 1000 gold raises 12800 to 13800 in preferences and in the top bar.
    Pushes.goldPush("10001", 1000);
    until("the gold", () -> "13800".equals(PsPre.getString("user_gold")));
    assertEquals("1.38万", text(main.findViewById(R.id.utv_view), R.id.tv_user_gold));

    // A push with 8000 and code 10001 logs the user out: the login screen opens, a toast shows and
    // the stored id is cleared.
    server.socket.pushToUser("10001", 8000, Map.of("code", 10001, "msg", "您的账号在其他地方登录"));
    next(main, LoginActivity.class);
    assertEquals("您的账号在其他地方登录，请重新登录！", toast());
    assertTrue(main.isFinishing());
    assertEquals("", PsPre.getString("LogInId"));
  }

  @Test
  public void scheduleRowsFollowPushesAndTheMinuteTickAndJoinARoom() {
    // Kick-off is 31 minutes ahead, outside the 30-minute countdown window; after the 61 s idle
    // below it is 29 min 59 s ahead and inside it.
    GameState.match("1001").match_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        .format(new Date(System.currentTimeMillis() + 31 * 60000L)); // the countdown shows from 30 min before
    main = main();
    ListView list = list(tab(main, MainTab.MATIN_TAB_1));
    until("the matches", () -> list.getAdapter().getCount() == 1 + GameState.matches.size());
    assertEquals("广州恒大|1", text(row(list, 1), R.id.tv_match_home_name, R.id.tv_home_score));
    // Status 3, score 2:0 and minute 63: row 1 shows the new home score and the minute.
    Pushes.matchStatus("1002", 3, "2:0", "63", "");
    until("the pushed score", () -> "2".equals(text(row(list, 1), R.id.tv_home_score)));
    assertEquals("63", text(row(list, 1), R.id.tv_match_start));

    Pushes.matchStatus("1002", 3, "3", "70", ""); // a score with the home part only
    until("the one-part score", () -> "3|".equals(text(row(list, 1), R.id.tv_home_score, R.id.tv_away_score)));

    assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_match_msg).getVisibility());
    idle(61000);
    View countdown = row(list, 2);
    assertEquals(View.VISIBLE, countdown.findViewById(R.id.tv_match_msg).getVisibility());
    assertEquals("开赛倒计时", text(countdown, R.id.tv_match_msg));
    // Binds position 1, the started match, into row 2's view; the reused view must drop the
    // countdown text and the minute animation.
    list.getAdapter().getView(1, countdown, list); // that row reused for the started 1002
    assertEquals(View.GONE, countdown.findViewById(R.id.tv_match_msg).getVisibility());
    assertNull(countdown.findViewById(R.id.tv_minute_tag).getAnimation());

    ((CommonTopViewFine) main.findViewById(R.id.topview)).getLeftText().performClick();
    // The left text of the top view opens the rule page stored as rule_url_jc.
    assertEquals(PsPre.getString("rule_url_jc"), next(main, MyWebViewActivity.class).getStringExtra("web_url"));
    row(list, 1).findViewById(R.id.btn_join_left).performClick();
    Intent room = next(main, LiveMatchActivity.class);
    // Joining on the left side enters the room with side 1, and the server puts 10001 in
    // room_1002.
    assertEquals(1, ((EnterRoomAllBean) room.getSerializableExtra("enter_room")).getData().getUser_side());
    assertEquals("room_1002", server.socket.roomOf("10001"));
  }

  @Test
  public void pullUpAppendsTheNextPageAndPullDownStartsAgainAtPageOne() {
    // Twelve far-future matches on top of the seed, more than a ten-row first page can hold.
    for (int i = 0; i < 12; i++) {
      GameState.Match m = new GameState.Match();
      m.gb_match_id = m.room_id = "30" + i;
      m.league_name = m.home_name = m.away_name = "测试" + i;
      m.match_time = "2099-01-01 20:00:00";
      m.status = 1;
      m.home_logo = m.away_logo = "http://api.example/img/team.png";
      GameState.matches.add(m);
    }
    main = main();
    PullToRefreshListView ptr = pull(tab(main, MainTab.MATIN_TAB_1));
    ListView list = ptr.getRefreshableView();
    until("page 1", () -> list.getAdapter().getCount() == 1 + 10);
    assertEquals("开赛倒计时|19", text(row(list, 2), R.id.tv_match_msg, R.id.tv_match_start)); // the seed's 1001: 20 min to kick-off, less the seconds gone
    // Pulling up appends page 2; the list then holds 16 matches, so page 2 brings six.
    pull(ptr, false);
    until("page 2 appended", () -> list.getAdapter().getCount() == 1 + 16);
    // Pulling down reloads from page 1, so the list drops back to ten matches and the refresh
    // ends.
    pull(ptr, true);
    until("page 1 again", () -> list.getAdapter().getCount() == 1 + 10 && !ptr.isRefreshing());
  }

  @Test
  public void listTabsWhoseViewsAreBuiltAgainLoadFromPageOne() {
    main = main();
    ListView matches = list(tab(main, MainTab.MATIN_TAB_1));
    until("the matches", () -> matches.getAdapter().getCount() == 1 + GameState.matches.size());
    ListView makers = list(tab(main, MainTab.MATIN_TAB_3));
    // Two rows come before the three makers, one of them the user's own row.
    until("the makers", () -> makers.getAdapter().getCount() == 2 + 3);
    FragmentManager fm = main.getSupportFragmentManager();
    for (MainTab t : new MainTab[] {MainTab.MATIN_TAB_1, MainTab.MATIN_TAB_3}) { // the fragments stay, their views go
      Fragment f = fm.findFragmentByTag(main.getString(t.getResName()));
      // Detach and attach destroy and rebuild the fragment's view while the fragment object stays;
      // each rebuilt list must load page 1 again.
      fm.beginTransaction().detach(f).commitNow();
      fm.beginTransaction().attach(f).commitNow();
    }
    ListView matches2 = list(tab(main, MainTab.MATIN_TAB_1));
    until("the matches again", () -> matches2.getAdapter().getCount() == 1 + GameState.matches.size());
    ListView makers2 = list(tab(main, MainTab.MATIN_TAB_3));
    until("the makers again", () -> makers2.getAdapter().getCount() == 2 + 3);
  }

  @Test
  public void newsReloadStartsAtPageOne() {
    for (int i = 0; i < 6; i++) { // 12 posts: two pages
      Map<String, Object> p = new LinkedHashMap<>(GameState.posts.get(i));
      p.put("id", "90" + i);
      GameState.posts.add(p);
    }
    main = main();
    View news = tab(main, MainTab.MATIN_TAB_2);
    until("page 1", () -> list(news).getAdapter().getCount() == 1 + 10);
    Map<String, Object> fresh = new LinkedHashMap<>(GameState.posts.get(0));
    fresh.put("title", "新快讯");
    // A post added at the head must appear as row 1 after refreshView, with the list back to one
    // page.
    GameState.posts.add(0, fresh);
    ((PullRefreshView) news.findViewById(R.id.lv_pull_view)).refreshView(main);
    until("page 1 again", () -> list(news).getAdapter().getCount() == 1 + 10
        && "新快讯".equals(text(row(list(news), 1), R.id.tv_alerts_new_title)));
  }

  @Test
  public void newsRowsShowTheirPicturesAndOpenThePost() {
    main = main();
    ListView list = list(tab(main, MainTab.MATIN_TAB_2));
    until("the posts", () -> list.getAdapter().getCount() == 1 + GameState.posts.size());
    for (int i = 0; i < GameState.posts.size(); i++) {
      String img = (String) GameState.posts.get(i).get("img"); // "", one URL, or a JSON array of 2-3
      View row = row(list, 1 + i);
      assertEquals(GameState.posts.get(i).get("title"), text(row, R.id.tv_alerts_new_title));
      // A single URL shows the single image, a JSON array shows the picture row, and an empty
      // string shows neither.
      assertEquals(img.startsWith("http"), row.findViewById(R.id.iv_alerts_new_img).getVisibility() == View.VISIBLE);
      assertEquals(img.startsWith("["), row.findViewById(R.id.ll_alerts_new_pictures).getVisibility() == View.VISIBLE);
    }
    Map<String, Object> post = GameState.posts.get(1);
    // Position 2 is posts[1], because of the header row.
    list.performItemClick(row(list, 2), 2, 2);
    Intent in = next(main, IntelligenceDetailActivity.class);
    assertEquals(post.get("id"), in.getStringExtra("intel_id"));
    // Opens the detail screen with the same intent and waits for its title and content to load.
    View detail = open(IntelligenceDetailActivity.class, in).getWindow().getDecorView();
    until("the post", () -> post.get("title").equals(text(detail, R.id.tv_intel_title)));
    assertEquals(post.get("content"), text(detail, R.id.tv_intel_content));
  }

  @Test
  public void duelTabShowsStatsMakersAndOwnRow() {
    main = main();
    View duel = tab(main, MainTab.MATIN_TAB_3);
    ListView list = list(duel);
    until("the makers", () -> list.getAdapter().getCount() == 2 + 3);
    assertTrue(row(list, 1) instanceof GuessFMTopView); // the user's own row: 10001 made duels
    // The stats bar shows counts of 3 and 2 for user 10001.
    until("the stats", () -> "3".equals(text(duel, R.id.tv_guess_my_count)));
    assertEquals("2", text(duel, R.id.tv_guess_victory_number));

    // The challenge button on the first maker's row opens the duel screen.
    row(list, 2).findViewById(R.id.iv_guess_challenge).performClick();
    next(main, GuessDekaronActivity.class);
    ((CommonTopViewFine) duel.findViewById(R.id.topview)).getIv_right_menu().performClick();
    assertEquals(PsPre.getString("rule_url_dc"), next(main, MyWebViewActivity.class).getStringExtra("web_url"));
  } // starting a duel and the reload after it: DuelsTest

  @Test
  public void rankingTabShowsEachBoardWithTheOwnRank() {
    main = main();
    View ranks = tab(main, MainTab.MATIN_TAB_RANK);
    ViewPager pager = ranks.findViewById(R.id.vp_ranking);
    View best = pager.getChildAt(0);
    until("last week's board", () -> "球迷小天".equals(text(best, R.id.tv_user_nick_name)));
    // Page 0 is last week's board; there the own rank reads as not listed.
    assertEquals("未上榜", text(best, R.id.tv_rank_number)); // 10001 answered nothing last week
    best.findViewById(R.id.tv_this_week).performClick();
    until("this week's board", () -> "4".equals(text(best, R.id.tv_rank_number)));
    assertEquals("350", text(best, R.id.tv_user_money)); // gold won this week

    ((ViewGroup) ranks.findViewById(R.id.smart_tab)).getChildAt(2).performClick();
    assertEquals(2, pager.getCurrentItem());
    View rich = pager.getChildAt(pager.getChildCount() - 1); // the page added last
    assertEquals("钻石", text(rich, R.id.tv_user_diamond));
    until("the wealth board", () -> "120".equals(text(rich, R.id.tv_user_money)));
  }

  @Test
  public void profileShowsTheRecordAndItsRowsOpenTheirScreens() {
    main = main();
    View me = tab(main, MainTab.MATIN_TAB_4);
    // Record figures from the server: profit rank 4, 5 bets and a 75% win rate.
    until("the record", () -> "第4名".equals(text(me.findViewById(R.id.tcl_profit_rank), R.id.tv_ttl_content)));
    assertEquals("5次", text(me.findViewById(R.id.tcl_bet_number), R.id.tv_ttl_content));
    assertEquals("75%", text(me.findViewById(R.id.tcl_total_winrate), R.id.tv_ttl_content));
    until("the user", () -> "球迷小天".equals(text(me, R.id.tv_user_name)));
    assertEquals("1.28万", text(me, R.id.tv_user_gold));
    assertEquals(View.GONE, me.findViewById(R.id.tcl_bind_account).getVisibility()); // not a tourist
    me.findViewById(R.id.tcl_update_pwd).performClick();
    next(main, ChangePwdActivity.class);
    me.findViewById(R.id.tv_update_info).performClick();
    next(main, UpdateInfoActivity.class);
    later();
    me.findViewById(R.id.tcl_detail_history).performClick();
    next(main, GoldDiamondsHistoryActivity.class);
    later();
    me.findViewById(R.id.tv_user_message).performClick(); // with its click sound
    next(main, MessageActivity.class);
    // Keeps the click sound's SoundPool so that, after the next screen opens, the test can check
    // that it was released.
    SoundPool sound = ReflectionHelpers.getField(ButtonVoice.getInstance(), "sp");
    later();
    me.findViewById(R.id.tv_my_prop).performClick();
    next(main, MyPropActivity.class);
    assertEquals(0, (int) ReflectionHelpers.getField(sound, "mState")); // the sound before released (PLAYER_STATE_RELEASED)
    later();
    ShadowDialog.reset();
    PsPre.saveString("user_signed", "0");
    // With user_signed at 0, the sign row reopens the sign-in dialog with today's button enabled.
    me.findViewById(R.id.tcl_sign).performClick();
    assertTrue(todaysReceiveButton().isEnabled());
  }
}
