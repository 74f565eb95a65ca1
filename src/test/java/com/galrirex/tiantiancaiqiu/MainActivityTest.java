package com.galrirex.tiantiancaiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import com.galrirex.tiantiancaiqiu.activity.alter.IntelligenceDetailActivity;
import com.galrirex.tiantiancaiqiu.activity.guess.GuessDekaronActivity;
import com.galrirex.tiantiancaiqiu.activity.guess.GuessFMTopView;
import com.galrirex.tiantiancaiqiu.activity.guess.ToGuessMyActivity;
import com.galrirex.tiantiancaiqiu.activity.live.LiveMatchActivity;
import com.galrirex.tiantiancaiqiu.activity.user.ChangePwdActivity;
import com.galrirex.tiantiancaiqiu.activity.user.GoldDiamondsHistoryActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MyWebViewActivity;
import com.galrirex.tiantiancaiqiu.activity.user.UpdateInfoActivity;
import com.galrirex.tiantiancaiqiu.bean.EnterRoomAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.StartDuicaiEventBean;
import com.galrirex.tiantiancaiqiu.views.CommonTopViewFine;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import de.greenrobot.event.EventBus;
import java.text.SimpleDateFormat;
import java.util.Date;
import server.GameState;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import com.codebutler.android_websockets.WebSocketClient;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.activity.user.LoginActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MessageActivity;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Pushes;
import server.StandInServer;
import server.State;

/** The main screen (issue 5): top bar, tabs, daily sign-in, socket pushes. Its tabs: MainTabsTest. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  StandInServer server;
  ActivityController<MainActivity> controller;
  MainActivity main;

  /** The seeded user logged in as after LoginActivity (config saved, user bean + token), signed today. */
  @Before
  public void logIn() {
    server = Env.server();
    WebSocketClient old = WebSocketSingle.getInstance().getmWebSocketClient();
    if (old != null) { // a socket left by an earlier test: drop it, the screen opens its own
      old.removeListener();
      old.disconnect();
      WebSocketSingle.getInstance().setmWebSocketClient(null);
    }
    PsPre.clearUserData(false);
    ConfigAllBean.ConfigDataBean config = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .convertValue(Map.of("data", server.state.config), ConfigAllBean.class).getData();
    PsPre.saveString("use_str", config.getSign_key());
    PsPre.saveAllProp(config.getItem());
    PsPre.saveString("rule_url_jc", config.getRule_url().getJc());
    PsPre.saveString("rule_url_dc", config.getRule_url().getDc());
    PsPre.saveInt("app_max_vigour", config.getMax_vigour());
    PsPre.saveInt("app_vigour_increase_period", config.getVigour_increase_period());
    State.User u = server.state.usersById.get("10001");
    PsPre.SaveUserBean(new ObjectMapper().convertValue(u.bean(), UserAllBean.UserBean.class), true);
    PsPre.saveString("user_signed", "1");
  }

  @After
  public void close() {
    if (controller != null) controller.pause().stop().destroy();
  }

  MainActivity start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    return main = controller.get();
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  String next() {
    Intent i = shadowOf(main).getNextStartedActivity();
    return i == null ? null : i.getComponent().getClassName();
  }

  static void pause() {
    shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncer re-enables on the main looper
    try {
      Thread.sleep(1050); // the screens ignore a second tap within 1 s (Tools.LongSpace)
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void fiveTabsTopBarShopMessagesAndDoubleBack() {
    PsPre.saveInt("push_message_count", 3);
    start();
    TabWidget tabs = main.mTabHost.getTabWidget();
    assertEquals(5, tabs.getTabCount());
    assertEquals("排行", text(tabs.getChildTabViewAt(3), R.id.tab_title));
    assertEquals("我的", text(tabs.getChildTabViewAt(4), R.id.tab_title));
    View top = main.findViewById(R.id.utv_view);
    assertEquals("球迷小天", text(top, R.id.tv_user_name));
    assertEquals("5", text(top, R.id.tv_user_tag));
    assertEquals("1.28万", text(top, R.id.tv_user_gold));
    assertEquals("120", text(top, R.id.tv_user_diamond));
    assertEquals("3", text(top, R.id.tv_user_mes_count));
    String countdown = text(top, R.id.tv_user_time);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertFalse(countdown.equals(text(top, R.id.tv_user_time)));

    tabs.getChildTabViewAt(4).performClick();
    assertEquals(View.GONE, top.getVisibility());
    tabs.getChildTabViewAt(0).performClick();
    assertEquals(View.VISIBLE, top.getVisibility());

    top.findViewById(R.id.iv_shop).performClick();
    assertEquals(ShopActivity.class.getName(), next());
    pause();
    top.findViewById(R.id.iv_user_icon).performClick();
    assertEquals(MessageActivity.class.getName(), next());

    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertTrue(main.isFinishing());
  }

  @Test
  public void updatePromptIsCancelableWhenOptionalAndExitsWhenForced() {
    PsPre.saveInt("renew_is_update", 1);
    start();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("检测到有更新版本！", shadowOf(dialog).getMessage().toString());
    assertTrue(shadowOf(dialog).isCancelable());
    assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    close();

    PsPre.saveInt("renew_is_update", 2);
    PsPre.saveString("renew_update_url", (String) server.state.config.get("download_url"));
    start();
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertFalse(shadowOf(dialog).isCancelable());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent view = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(server.state.config.get("download_url"), view.getDataString());
    assertTrue(dialog.isShowing());
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    assertTrue(main.isFinishing());
  }

  /** Today's row of the reward dialog, once it shows. */
  static View todaysReceiveButton() {
    Env.until("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView list = dialog.findViewById(R.id.lv_signin);
    Env.until("the reward rows", () -> list.getChildCount() > 0);
    return list.getChildAt(0).findViewById(R.id.iv_user_receive);
  }

  @Test
  public void dailySignInAddsTheRewardOnceADay() {
    PsPre.saveString("user_signed", "0");
    start();
    View receive = todaysReceiveButton();
    assertTrue(receive.isEnabled());
    receive.performClick();
    Env.until("the reward", () -> "1".equals(PsPre.getString("user_signed")));
    assertEquals("12900", PsPre.getString("user_gold"));
    assertEquals(12900, server.state.usersById.get("10001").gold);
    assertEquals("1.29万", text(main.findViewById(R.id.utv_view), R.id.tv_user_gold));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("签到成功"));

    // signed elsewhere today: the app still offers the row, the stand-in refuses it
    PsPre.saveString("user_signed", "0");
    ShadowDialog.reset();
    main.AutoSignin();
    todaysReceiveButton().performClick();
    Env.until("the refusal", () -> "您今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(12900, server.state.usersById.get("10001").gold);
    assertEquals("12900", PsPre.getString("user_gold"));
  }

  @Test
  public void socketPushesReachTheScreen() {
    start();
    Env.until("the user online", () -> server.socket.getConnections().stream()
        .anyMatch(c -> "10001".equals(c.getAttachment())));

    Pushes.marquee("今晚 20:00 中超焦点战");
    Env.until("the marquee", () -> "今晚 20:00 中超焦点战".equals(text(main.getWindow().getDecorView(), R.id.cmt_tv)));

    Pushes.goldPush("10001", 1000);
    Env.until("the gold", () -> "13800".equals(PsPre.getString("user_gold")));
    assertEquals("1.38万", text(main.findViewById(R.id.utv_view), R.id.tv_user_gold));

    server.socket.pushToUser("10001", 8000, Map.of("code", 10001, "msg", "您的账号在其他地方登录"));
    Env.until("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
    assertEquals(LoginActivity.class.getName(), next());
    assertEquals("您的账号在其他地方登录，请重新登录！", ShadowToast.getTextOfLatestToast());
    assertTrue(main.isFinishing());
    assertEquals("", PsPre.getString("LogInId"));
  }

  /** Opens the tab by its indicator; the root view of its fragment. */
  View tab(MainTab tab) {
    main.mTabHost.getTabWidget().getChildTabViewAt(tab.ordinal()).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return main.getSupportFragmentManager().findFragmentByTag(main.getString(tab.getResName())).getView();
  }

  static ListView list(View root) {
    return ((PullToRefreshListView) root.findViewById(R.id.lv_pull_refresh)).getRefreshableView();
  }

  /** The row at adapter position i (0 = the pull list's own header), as the list draws it. */
  static View row(ListView list, int i) {
    return list.getAdapter().getView(i, null, list);
  }

  /** Two finger drags over the pull list: the first scrolls it to its end, the second pulls a loading row out. */
  static void pull(PullToRefreshListView ptr, boolean down) {
    drag(ptr, down ? 60 : -60, 100);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    drag(ptr, down ? 40 : -40, 8);
  }

  static void drag(View v, float step, int steps) {
    float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= steps + 5; i++) { // the last moves hold still: no fling
      y += i <= steps ? step : 0;
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (steps + 6), MotionEvent.ACTION_UP, x, y, 0));
  }

  void waitOnline() {
    Env.until("the user online", () -> server.socket.getConnections().stream()
        .anyMatch(c -> "10001".equals(c.getAttachment())));
  }

  @Test
  public void scheduleRowsFollowPushesAndTheMinuteTickAndJoinARoom() {
    GameState.match("1001").match_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        .format(new Date(System.currentTimeMillis() + 31 * 60000L)); // no countdown until 30 min before
    start();
    ListView list = list(tab(MainTab.MATIN_TAB_1));
    Env.until("the matches", () -> list.getAdapter().getCount() == 1 + GameState.matches.size());
    View live = row(list, 1);
    assertEquals("广州恒大", text(live, R.id.tv_match_home_name));
    assertEquals("1", text(live, R.id.tv_home_score));
    assertEquals("0", text(live, R.id.tv_away_score));
    waitOnline();
    Pushes.matchStatus("1002", 3, "2:0", "63", "");
    Env.until("the pushed score", () -> "2".equals(text(row(list, 1), R.id.tv_home_score)));
    assertEquals("63", text(row(list, 1), R.id.tv_match_start));

    assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_match_msg).getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_match_msg).getVisibility());
    assertEquals("开赛倒计时", text(row(list, 2), R.id.tv_match_msg));

    ((CommonTopViewFine) main.findViewById(R.id.topview)).getLeftText().performClick();
    Intent rule = shadowOf(main).getNextStartedActivity();
    assertEquals(MyWebViewActivity.class.getName(), rule.getComponent().getClassName());
    assertEquals(PsPre.getString("rule_url_jc"), rule.getStringExtra("web_url"));

    row(list, 1).findViewById(R.id.btn_join_left).performClick();
    Env.until("the room", () -> shadowOf(main).peekNextStartedActivity() != null);
    Intent room = shadowOf(main).getNextStartedActivity();
    assertEquals(LiveMatchActivity.class.getName(), room.getComponent().getClassName());
    assertEquals(1, ((EnterRoomAllBean) room.getSerializableExtra("enter_room")).getData().getUser_side());
    assertEquals("room_1002", server.socket.roomOf("10001"));
  }

  @Test
  public void pullUpAppendsTheNextPageAndPullDownStartsAgainAtPageOne() {
    for (int i = 0; i < 12; i++) {
      GameState.Match m = new GameState.Match();
      m.gb_match_id = "30" + i;
      m.room_id = "room_30" + i;
      m.league_name = "测试联赛";
      m.match_time = "2099-01-01 20:00:00";
      m.status = 1;
      m.home_name = "主队" + i;
      m.away_name = "客队" + i;
      m.home_logo = m.away_logo = "http://api.example/img/team.png";
      GameState.matches.add(m);
    }
    start();
    PullToRefreshListView ptr = tab(MainTab.MATIN_TAB_1).findViewById(R.id.lv_pull_refresh);
    ListAdapter rows = ptr.getRefreshableView().getAdapter();
    Env.until("page 1", () -> rows.getCount() == 1 + 10);
    pull(ptr, false);
    Env.until("page 2 appended", () -> rows.getCount() == 1 + 16);
    pull(ptr, true);
    Env.until("page 1 again", () -> rows.getCount() == 1 + 10 && !ptr.isRefreshing());
  }

  @Test
  public void newsRowsShowTheirPicturesAndOpenThePost() {
    start();
    ListView list = list(tab(MainTab.MATIN_TAB_2));
    Env.until("the posts", () -> list.getAdapter().getCount() == 1 + GameState.posts.size());
    for (int i = 0; i < GameState.posts.size(); i++) {
      Object img = GameState.posts.get(i).get("img");
      int pictures = "".equals(img) ? 0 : img.toString().startsWith("[") ? 2 : 1;
      View row = row(list, 1 + i);
      assertEquals(GameState.posts.get(i).get("title"), text(row, R.id.tv_alerts_new_title));
      assertEquals(pictures == 1, row.findViewById(R.id.iv_alerts_new_img).getVisibility() == View.VISIBLE);
      assertEquals(pictures == 2, row.findViewById(R.id.ll_alerts_new_pictures).getVisibility() == View.VISIBLE);
    }
    Map<String, Object> post = GameState.posts.get(1);
    list.performItemClick(row(list, 2), 2, 2);
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(post.get("id"), open.getStringExtra("intel_id"));
    IntelligenceDetailActivity detail = Robolectric.buildActivity(IntelligenceDetailActivity.class, open).setup().get();
    Env.until("the post", () -> post.get("title").equals(text(detail.getWindow().getDecorView(), R.id.tv_intel_title)));
    assertEquals(post.get("content"), text(detail.getWindow().getDecorView(), R.id.tv_intel_content));
  }

  @Test
  public void duelTabShowsStatsMakersAndOwnRowAndReloadsAfterANewDuel() {
    start();
    View duel = tab(MainTab.MATIN_TAB_3);
    PullToRefreshListView ptr = duel.findViewById(R.id.lv_pull_refresh);
    ListView list = ptr.getRefreshableView();
    Env.until("the makers", () -> list.getAdapter().getCount() == 2 + 3);
    assertTrue(list.getAdapter().getView(1, null, list) instanceof GuessFMTopView); // own row: 10001 made duels
    Env.until("the stats", () -> "3".equals(text(duel, R.id.tv_guess_my_count)));
    assertEquals("2", text(duel, R.id.tv_guess_victory_number));

    View maker = row(list, 2);
    maker.findViewById(R.id.iv_guess_challenge).performClick();
    Intent challenge = shadowOf(main).getNextStartedActivity();
    assertEquals(GuessDekaronActivity.class.getName(), challenge.getComponent().getClassName());
    duel.findViewById(R.id.iv_start_guess).performClick();
    assertEquals(ToGuessMyActivity.class.getName(), next());
    ((CommonTopViewFine) duel.findViewById(R.id.topview)).getIv_right_menu().performClick();
    assertEquals(PsPre.getString("rule_url_dc"), shadowOf(main).getNextStartedActivity().getStringExtra("web_url"));

    EventBus.getDefault().post(new StartDuicaiEventBean());
    assertTrue(ptr.isRefreshing());
    Env.until("the reload", () -> !ptr.isRefreshing());
    assertEquals(2 + 3, list.getAdapter().getCount());
    pull(ptr, false);
    assertTrue(ptr.isRefreshing());
  }

  @Test
  public void rankingTabShowsEachBoardWithTheOwnRank() {
    start();
    View ranks = tab(MainTab.MATIN_TAB_RANK);
    ViewPager pager = ranks.findViewById(R.id.vp_ranking);
    assertEquals(3, pager.getAdapter().getCount());
    View best = pager.getChildAt(0);
    Env.until("last week's board", () -> "球迷小天".equals(text(best, R.id.tv_user_nick_name)));
    assertEquals("未上榜", text(best, R.id.tv_rank_number)); // 10001 answered nothing last week
    best.findViewById(R.id.tv_this_week).performClick();
    Env.until("this week's board", () -> "4".equals(text(best, R.id.tv_rank_number)));
    assertEquals("350", text(best, R.id.tv_user_money)); // gold won this week

    ((ViewGroup) ranks.findViewById(R.id.smart_tab)).getChildAt(2).performClick();
    assertEquals(2, pager.getCurrentItem());
    View rich = pager.getChildAt(pager.getChildCount() - 1); // the page added last
    assertEquals("钻石", text(rich, R.id.tv_user_diamond));
    Env.until("the wealth board", () -> "120".equals(text(rich, R.id.tv_user_money)));
  }

  @Test
  public void profileShowsTheRecordAndItsRowsOpenTheirScreens() {
    start();
    View me = tab(MainTab.MATIN_TAB_4);
    Env.until("the record", () -> "第4名".equals(text(me.findViewById(R.id.tcl_profit_rank), R.id.tv_ttl_content)));
    assertEquals("5次", text(me.findViewById(R.id.tcl_bet_number), R.id.tv_ttl_content));
    assertEquals("75%", text(me.findViewById(R.id.tcl_total_winrate), R.id.tv_ttl_content));
    Env.until("the user", () -> "球迷小天".equals(text(me, R.id.tv_user_name)));
    assertEquals("1.28万", text(me, R.id.tv_user_gold));
    assertEquals(View.GONE, me.findViewById(R.id.tcl_bind_account).getVisibility()); // not a tourist
    me.findViewById(R.id.tcl_update_pwd).performClick();
    assertEquals(ChangePwdActivity.class.getName(), next());
    me.findViewById(R.id.tv_update_info).performClick();
    assertEquals(UpdateInfoActivity.class.getName(), next());
    pause();
    me.findViewById(R.id.tcl_detail_history).performClick();
    assertEquals(GoldDiamondsHistoryActivity.class.getName(), next());
    pause();
    ShadowDialog.reset();
    PsPre.saveString("user_signed", "0");
    me.findViewById(R.id.tcl_sign).performClick();
    assertTrue(todaysReceiveButton().isEnabled());
  }
}
