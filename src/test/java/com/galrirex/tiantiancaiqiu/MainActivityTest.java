package com.galrirex.tiantiancaiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import com.codebutler.android_websockets.WebSocketClient;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.activity.alter.IntelligenceDetailActivity;
import com.galrirex.tiantiancaiqiu.activity.guess.*;
import com.galrirex.tiantiancaiqiu.activity.live.LiveMatchActivity;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.activity.user.*;
import com.galrirex.tiantiancaiqiu.bean.*;
import com.galrirex.tiantiancaiqiu.bean.event.StartDuicaiEventBean;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.CommonTopViewFine;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import de.greenrobot.event.EventBus;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import server.*;

/** Issue 5: the main screen and its five tabs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  StandInServer server;
  ActivityController<MainActivity> controller;
  MainActivity main;

  /** The seeded user logged in as LoginActivity leaves it, signed today. */
  @Before
  public void logIn() {
    server = Env.server();
    WebSocketClient old = WebSocketSingle.getInstance().getmWebSocketClient();
    if (old != null) { // an earlier test's socket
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
    Map<String, Object> user = server.state.usersById.get("10001").bean();
    PsPre.SaveUserBean(new ObjectMapper().convertValue(user, UserAllBean.UserBean.class), true);
    PsPre.saveString("user_signed", "1");
  }

  @After
  public void close() {
    if (controller == null) return;
    main.finish(); // else AppManager still counts it alive and the next start screen closes at once
    controller.pause().stop().destroy();
  }

  void start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    main = controller.get();
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  Intent opened(Class<?> screen) {
    Intent i = shadowOf(main).getNextStartedActivity();
    assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
    return i;
  }

  /** Past the 1 s tap guards (Tools.LongSpace, ButterKnife's debouncer). */
  static void pause() throws InterruptedException {
    idle(0);
    Thread.sleep(1050);
  }

  /** Taps the tab; its fragment's view. */
  View tab(MainTab tab) {
    main.mTabHost.getTabWidget().getChildTabViewAt(tab.ordinal()).performClick();
    idle(0);
    return main.getSupportFragmentManager().findFragmentByTag(main.getString(tab.getResName())).getView();
  }

  static ListView list(View root) {
    return ((PullToRefreshListView) root.findViewById(R.id.lv_pull_refresh)).getRefreshableView();
  }

  /** The list's row i (0 = the pull list's header) as its adapter draws it. */
  static View row(ListView list, int i) {
    return list.getAdapter().getView(i, null, list);
  }

  /** One drag scrolls the list to its end, the next pulls. */
  static void pull(PullToRefreshListView ptr, boolean down) {
    drag(ptr, down ? 60 : -60, 100);
    idle(300);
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
    Env.until("the user online", () -> server.socket.getConnections().stream().anyMatch(c -> "10001".equals(c.getAttachment())));
  }

  @Test
  public void fiveTabsTopBarShopMessagesAndDoubleBack() throws Exception {
    PsPre.saveInt("push_message_count", 3);
    start();
    TabWidget tabs = main.mTabHost.getTabWidget();
    assertEquals(5, tabs.getTabCount());
    assertEquals("排行", text(tabs.getChildTabViewAt(3), R.id.tab_title));
    assertEquals("我的", text(tabs.getChildTabViewAt(4), R.id.tab_title));
    View top = main.findViewById(R.id.utv_view);
    assertEquals("球迷小天", text(top, R.id.tv_user_name));
    assertEquals("1.28万", text(top, R.id.tv_user_gold));
    assertEquals("120", text(top, R.id.tv_user_diamond));
    assertEquals("3", text(top, R.id.tv_user_mes_count));
    String countdown = text(top, R.id.tv_user_time);
    idle(2000);
    assertFalse(countdown.equals(text(top, R.id.tv_user_time)));

    tab(MainTab.MATIN_TAB_4);
    assertEquals(View.GONE, top.getVisibility());
    tab(MainTab.MATIN_TAB_1);
    assertEquals(View.VISIBLE, top.getVisibility());
    top.findViewById(R.id.iv_shop).performClick();
    opened(ShopActivity.class);
    pause();
    top.findViewById(R.id.iv_user_icon).performClick();
    opened(MessageActivity.class);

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
    start();
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertFalse(shadowOf(dialog).isCancelable());
    assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle(0);
    assertTrue(main.isFinishing());
  }

  /** Today's (day 1) receive button in the sign-in dialog. */
  static View todaysReceiveButton() {
    Env.until("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    ListView rewards = ShadowDialog.getLatestDialog().findViewById(R.id.lv_signin);
    Env.until("the reward rows", () -> rewards.getChildCount() > 0);
    return rewards.getChildAt(0).findViewById(R.id.iv_user_receive);
  }

  @Test
  public void dailySignInAddsTheRewardOnceADay() {
    PsPre.saveString("user_signed", "0");
    start();
    View receive = todaysReceiveButton();
    assertTrue(receive.isEnabled());
    receive.performClick();
    Env.until("the reward", () -> "1".equals(PsPre.getString("user_signed")));
    assertEquals(12900, server.state.usersById.get("10001").gold);
    assertEquals("1.29万", text(main.findViewById(R.id.utv_view), R.id.tv_user_gold));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("签到成功"));

    PsPre.saveString("user_signed", "0"); // as if signed on another phone today
    ShadowDialog.reset();
    main.AutoSignin();
    todaysReceiveButton().performClick();
    Env.until("the refusal", () -> "您今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("12900", PsPre.getString("user_gold"));
  }

  @Test
  public void socketPushesReachTheScreen() {
    start();
    waitOnline();
    Pushes.marquee("今晚 20:00 中超焦点战");
    Env.until("the marquee", () -> "今晚 20:00 中超焦点战".equals(text(main.getWindow().getDecorView(), R.id.cmt_tv)));
    Pushes.goldPush("10001", 1000);
    Env.until("the gold", () -> "13800".equals(PsPre.getString("user_gold")));
    assertEquals("1.38万", text(main.findViewById(R.id.utv_view), R.id.tv_user_gold));

    server.socket.pushToUser("10001", 8000, Map.of("code", 10001, "msg", "您的账号在其他地方登录"));
    Env.until("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
    opened(LoginActivity.class);
    assertEquals("您的账号在其他地方登录，请重新登录！", ShadowToast.getTextOfLatestToast());
    assertTrue(main.isFinishing());
    assertEquals("", PsPre.getString("LogInId"));
  }

  @Test
  public void scheduleRowsFollowPushesAndTheMinuteTickAndJoinARoom() {
    GameState.match("1001").match_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        .format(new Date(System.currentTimeMillis() + 31 * 60000L)); // the countdown shows from 30 min before
    start();
    ListView list = list(tab(MainTab.MATIN_TAB_1));
    Env.until("the matches", () -> list.getAdapter().getCount() == 1 + GameState.matches.size());
    assertEquals("广州恒大", text(row(list, 1), R.id.tv_match_home_name));
    assertEquals("1", text(row(list, 1), R.id.tv_home_score));
    waitOnline();
    Pushes.matchStatus("1002", 3, "2:0", "63", "");
    Env.until("the pushed score", () -> "2".equals(text(row(list, 1), R.id.tv_home_score)));
    assertEquals("63", text(row(list, 1), R.id.tv_match_start));

    assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_match_msg).getVisibility());
    idle(61000);
    assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_match_msg).getVisibility());
    assertEquals("开赛倒计时", text(row(list, 2), R.id.tv_match_msg));

    ((CommonTopViewFine) main.findViewById(R.id.topview)).getLeftText().performClick();
    assertEquals(PsPre.getString("rule_url_jc"), opened(MyWebViewActivity.class).getStringExtra("web_url"));
    row(list, 1).findViewById(R.id.btn_join_left).performClick();
    Env.until("the room", () -> shadowOf(main).peekNextStartedActivity() != null);
    Intent room = opened(LiveMatchActivity.class);
    assertEquals(1, ((EnterRoomAllBean) room.getSerializableExtra("enter_room")).getData().getUser_side());
    assertEquals("room_1002", server.socket.roomOf("10001"));
  }

  @Test
  public void pullUpAppendsTheNextPageAndPullDownStartsAgainAtPageOne() {
    for (int i = 0; i < 12; i++) {
      GameState.Match m = new GameState.Match();
      m.gb_match_id = m.room_id = "30" + i;
      m.league_name = m.home_name = m.away_name = "测试" + i;
      m.match_time = "2099-01-01 20:00:00";
      m.status = 1;
      m.home_logo = m.away_logo = "http://api.example/img/team.png";
      GameState.matches.add(m);
    }
    start();
    PullToRefreshListView ptr = tab(MainTab.MATIN_TAB_1).findViewById(R.id.lv_pull_refresh);
    ListView list = ptr.getRefreshableView();
    Env.until("page 1", () -> list.getAdapter().getCount() == 1 + 10);
    pull(ptr, false);
    Env.until("page 2 appended", () -> list.getAdapter().getCount() == 1 + 16);
    pull(ptr, true);
    Env.until("page 1 again", () -> list.getAdapter().getCount() == 1 + 10 && !ptr.isRefreshing());
  }

  @Test
  public void newsRowsShowTheirPicturesAndOpenThePost() {
    start();
    ListView list = list(tab(MainTab.MATIN_TAB_2));
    Env.until("the posts", () -> list.getAdapter().getCount() == 1 + GameState.posts.size());
    for (int i = 0; i < GameState.posts.size(); i++) {
      String img = (String) GameState.posts.get(i).get("img"); // "", one URL, or a JSON array of 2-3
      View row = row(list, 1 + i);
      assertEquals(GameState.posts.get(i).get("title"), text(row, R.id.tv_alerts_new_title));
      assertEquals(img.startsWith("http"), row.findViewById(R.id.iv_alerts_new_img).getVisibility() == View.VISIBLE);
      assertEquals(img.startsWith("["), row.findViewById(R.id.ll_alerts_new_pictures).getVisibility() == View.VISIBLE);
    }
    Map<String, Object> post = GameState.posts.get(1);
    list.performItemClick(row(list, 2), 2, 2);
    Intent open = opened(IntelligenceDetailActivity.class);
    assertEquals(post.get("id"), open.getStringExtra("intel_id"));
    View detail = Robolectric.buildActivity(IntelligenceDetailActivity.class, open).setup().get().getWindow().getDecorView();
    Env.until("the post", () -> post.get("title").equals(text(detail, R.id.tv_intel_title)));
    assertEquals(post.get("content"), text(detail, R.id.tv_intel_content));
  }

  @Test
  public void duelTabShowsStatsMakersAndOwnRowAndReloadsAfterANewDuel() {
    start();
    View duel = tab(MainTab.MATIN_TAB_3);
    PullToRefreshListView ptr = duel.findViewById(R.id.lv_pull_refresh);
    ListView list = ptr.getRefreshableView();
    Env.until("the makers", () -> list.getAdapter().getCount() == 2 + 3);
    assertTrue(row(list, 1) instanceof GuessFMTopView); // the user's own row: 10001 made duels
    Env.until("the stats", () -> "3".equals(text(duel, R.id.tv_guess_my_count)));
    assertEquals("2", text(duel, R.id.tv_guess_victory_number));

    row(list, 2).findViewById(R.id.iv_guess_challenge).performClick();
    opened(GuessDekaronActivity.class);
    duel.findViewById(R.id.iv_start_guess).performClick();
    opened(ToGuessMyActivity.class);
    ((CommonTopViewFine) duel.findViewById(R.id.topview)).getIv_right_menu().performClick();
    assertEquals(PsPre.getString("rule_url_dc"), opened(MyWebViewActivity.class).getStringExtra("web_url"));

    EventBus.getDefault().post(new StartDuicaiEventBean());
    assertTrue(ptr.isRefreshing());
    Env.until("the reload", () -> !ptr.isRefreshing());
    assertEquals(2 + 3, list.getAdapter().getCount());
    pull(ptr, false);
    assertTrue(ptr.isRefreshing()); // pull-up still loads the next page
  }

  @Test
  public void rankingTabShowsEachBoardWithTheOwnRank() {
    start();
    View ranks = tab(MainTab.MATIN_TAB_RANK);
    ViewPager pager = ranks.findViewById(R.id.vp_ranking);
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
  public void profileShowsTheRecordAndItsRowsOpenTheirScreens() throws Exception {
    start();
    View me = tab(MainTab.MATIN_TAB_4);
    Env.until("the record", () -> "第4名".equals(text(me.findViewById(R.id.tcl_profit_rank), R.id.tv_ttl_content)));
    assertEquals("5次", text(me.findViewById(R.id.tcl_bet_number), R.id.tv_ttl_content));
    assertEquals("75%", text(me.findViewById(R.id.tcl_total_winrate), R.id.tv_ttl_content));
    Env.until("the user", () -> "球迷小天".equals(text(me, R.id.tv_user_name)));
    assertEquals("1.28万", text(me, R.id.tv_user_gold));
    assertEquals(View.GONE, me.findViewById(R.id.tcl_bind_account).getVisibility()); // not a tourist
    me.findViewById(R.id.tcl_update_pwd).performClick();
    opened(ChangePwdActivity.class);
    me.findViewById(R.id.tv_update_info).performClick();
    opened(UpdateInfoActivity.class);
    pause();
    me.findViewById(R.id.tcl_detail_history).performClick();
    opened(GoldDiamondsHistoryActivity.class);
    pause();
    ShadowDialog.reset();
    PsPre.saveString("user_signed", "0");
    me.findViewById(R.id.tcl_sign).performClick();
    assertTrue(todaysReceiveButton().isEnabled());
  }
}
