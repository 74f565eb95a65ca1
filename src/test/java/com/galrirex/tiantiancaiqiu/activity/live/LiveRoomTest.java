/*
 * Drives one live room of match 1002 end to end: each test logs in, resets the sockets and puts
 * member 20001 in the room on side 2 with one chat line, then open() enters on side 1 over HTTP
 * and builds LiveMatchActivity from the intent that follows. Helpers read the room back through
 * its pager pages, the adapters inside the pull-to-refresh lists and the server's room history, so
 * a test can check both what the screen shows and what went over the wire. Two clocks are in play:
 * Env.until and settle move the main looper, while waitReal sleeps in real time with the looper
 * frozen, which lets a test stop the app's own timers at a chosen moment.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import static com.galrirex.tiantiancaiqiu.testing.Env.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.codebutler.android_websockets.WebSocketClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.WebSocketSingle;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.AppConfig;
import com.galrirex.tiantiancaiqiu.bean.BaseMesBean;
import com.galrirex.tiantiancaiqiu.bean.EnterRoomAllBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.event.MatchBaseRefreshEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.testing.Accounts;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import de.greenrobot.event.EventBus;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import master.flame.danmaku.ui.widget.DanmakuView;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.GameState;
import server.Pushes;
import server.StandInServer;

/** The room of match 1002 opened over MainActivity as the schedule does; 绿茵狂人 (20001, side 2) is another member. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
  private static final String ROOM = "room_1002";
  private StandInServer server;
  private MainActivity main;
  private ActivityController<LiveMatchActivity> room;
  private LiveMatchActivity a;
  private Member member;

  /** Another member's socket, speaking the app's AppConfig texts; keeps the {prot, data} frames it gets. */
  static class Member extends org.java_websocket.client.WebSocketClient {
    /**
     * Copy-on-write because onMessage adds frames on the socket's own thread while the test thread
     * scans the list.
     */
    final List<JSONObject> got = new CopyOnWriteArrayList<>();

    Member(String uid) throws Exception {
      super(new URI("ws://ws.service.example:8787/chat"));
      connectBlocking();
      // Logs in the way the app does, filling the online text with the uid and a token built from
      // it; connectBlocking comes first so the socket is open when this is sent.
      send(String.format(AppConfig.online_mes, uid, "demo-token-" + uid));
    }

    /**
     * Scans every frame and keeps overwriting the match, so this returns the data of the newest
     * frame with this prot, or null if none has come yet.
     */
    JSONObject last(int prot) {
      JSONObject found = null;
      for (JSONObject m : got) if (m.optInt("prot") == prot) found = m.optJSONObject("data");
      return found;
    }

    @Override public void onMessage(String m) {
      try {
        // An unparsable frame is thrown as an AssertionError on the socket thread.
        got.add(new JSONObject(m));
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }

    @Override public void onOpen(ServerHandshake h) {}

    @Override public void onClose(int code, String reason, boolean remote) {}

    @Override public void onError(Exception e) {}
  }

  /** Stands for the schedule page, which reloads on MatchBaseRefreshEventBean. */
  public static class Schedule {
    /**
     * Set by the EventBus delivery of onEvent; the test resets it between the two ways of leaving
     * the room.
     */
    boolean refreshed;

    public void onEvent(MatchBaseRefreshEventBean e) {
      refreshed = true;
    }
  }

  @Before
  public void setUp() throws Exception {
    Accounts.logIn();
    server = StandInServer.get();
    dropSockets();
    main = Accounts.main();
    member = new Member("20001");
    // The member must be online before joinRoom, and the app's props must be stored before a test
    // reads or edits local prop counts.
    Env.until("both online, props loaded", () -> server.socket.isOnline("20001") && !PsPre.getUserProp().isEmpty());
    server.socket.joinRoom("20001", ROOM, 2);
    // This line becomes the oldest in the room's history, which is why the history test expects it
    // at the top only after the second page is loaded.
    server.socket.say("20001", 2002, "我先来", 0, 0, 0);
  }

  @After
  public void tearDown() throws Exception {
    // The activity is closed only if the test opened one; the remaining steps run for every test.
    if (room != null) room.pause().stop().destroy();
    Accounts.closeMain();
    PsPre.clearUserData(false);
    dropSockets();
  }

  /**
   * Sockets outlive a test (the singleton's, and any a test opened). With no login and no
   * callback left, all are closed quietly, so "online" means the new one.
   */
  private void dropSockets() throws Exception {
    // The callback and listener are cleared before the server closes the connections, so the app
    // gets no close to react to and no reconnect races the wait below.
    WebSocketSingle.getInstance().setMyWebSocketSingleCallBack(null);
    WebSocketClient c = WebSocketSingle.getInstance().getmWebSocketClient();
    if (c != null) c.removeListener();
    server.socket.getConnections().forEach(s -> s.close());
    waitReal("sockets closed", () -> server.socket.getConnections().isEmpty());
    // Short real pause after the server has emptied its list, so that close handling still in
    // flight is not counted against the next test.
    Thread.sleep(100);
  }

  private server.State.User user(String id) {
    return server.state.usersById.get(id);
  }

  /** As the schedule's join button: /app/match/enterRoom (side 1), then LiveMatchActivity.show with its answer. */
  private void open() throws Exception {
    // Converts the server's match data into the bean the schedule would pass to
    // LiveMatchActivity.show.
    MatchAllBean.MatchBean match = new ObjectMapper().convertValue(GameState.match("1002").bean(), MatchAllBean.MatchBean.class);
    JSONObject req = new JSONObject().put("user_id", "10001").put("room_id", ROOM).put("side", 1);
    new HttpAsyncTask(main, "http://app-server.example/app/match/enterRoom").initPOST(req, new DataTaskListener() {
      @Override public void success(String data, String msg) {
        try {
          // The entry answer is parsed and handed to show together with the match, as the schedule
          // does after a join.
          LiveMatchActivity.show(main, match, new ObjectMapper().readValue(data, EnterRoomAllBean.class));
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      }

      @Override public void fail(HttpTaskError e) {}
    });
    // Builds the room from the next intent started from main, then runs it to the resumed state
    // with setup().
    room = Robolectric.buildActivity(LiveMatchActivity.class, Accounts.next(main, LiveMatchActivity.class)).setup();
    a = room.get();
    // Opening counts as done only once both the chat and the live-text strip have at least one
    // row.
    Env.until("chat and live text", () -> chat().getCount() > 0 && adapter(list(R.id.lv_anchor_question)).getCount() > 0);
  }

  private View page(int i) {
    // Page 0 is the live page holding the chat, the function bar and the live-text strip; page 2
    // is the statistics page.
    return ((LiveMatchActivity.MyPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_intelligence)).getAdapter()).mListViews.get(i);
  }

  private LiveFunctionView f() {
    return (LiveFunctionView) page(0).findViewById(R.id.lfv_function);
  }

  private PullToRefreshListView list(int id) {
    return (PullToRefreshListView) page(0).findViewById(id);
  }

  private static BaseAdapter adapter(PullToRefreshListView l) {
    // The pull list adds header or footer views, so its adapter is a HeaderViewListAdapter and the
    // app's own adapter sits inside it.
    return (BaseAdapter) ((HeaderViewListAdapter) l.getRefreshableView().getAdapter()).getWrappedAdapter();
  }

  private ChatLiveAdapter chat() {
    return (ChatLiveAdapter) adapter(Env.pull(page(0)));
  }

  /** What a chat row shows: "L name:msg" / "R name:msg" by side, "= line" for join, prop and system lines. */
  private static String shown(View row) {
    // The join layout is checked first, then the left bubble; any other row is read as the right
    // bubble.
    if (row.findViewById(R.id.ll_join_mes).getVisibility() == View.VISIBLE) return "= " + text(row, R.id.tv_join_mes);
    if (row.findViewById(R.id.ll_chat_left).getVisibility() == View.VISIBLE)
      return "L " + text(row, R.id.tv_left_username) + ":" + text(row, R.id.tv_live_mes_left);
    return "R " + text(row, R.id.tv_right_username) + ":" + text(row, R.id.tv_live_mes_right);
  }

  private String shown(int i) {
    return shown(chat().getView(i, null, null));
  }

  /** Waits until the row at the bottom of the on-screen chat list, scrolled to its end, shows this. */
  private void showsLast(String row) {
    ListView lv = Env.list(page(0));
    // More than one child is required and the last visible position must be the final item, so a
    // list not yet scrolled to its end never matches, even if that row is already in the adapter.
    Env.until("chat row " + row, () -> lv.getChildCount() > 1 && lv.getLastVisiblePosition() == lv.getCount() - 1
        && shown(lv.getChildAt(lv.getChildCount() - 1)).equals(row));
  }

  private void send(String msg) {
    f().getEt_live_mes().setText(msg);
    f().getTv_right_menu().performClick();
  }

  private int said(String msg) {
    // Counts every time this text reached the room, so a re-sent chat counts twice; this is how
    // the re-send tests see a second send.
    return (int) server.socket.history(ROOM).stream().filter(m -> msg.equals(m.get("msg"))).count();
  }

  private void setLocalCount(int itemId, int n) {
    // Changes only the app's stored count; the server's count for the same item is left alone,
    // which lets a test make the two disagree.
    LinkedHashMap<Integer, MyPropBean> props = PsPre.getUserProp();
    for (MyPropBean p : props.values()) if (p.getItem_id() == itemId) p.setItem_num(n);
    PsPre.saveUserProp(props);
  }

  /** Waits in real time, the main looper's clock standing still (the app's timers wait too). */
  private static void waitReal(String what, BooleanSupplier done) throws Exception {
    // Polls every 10 ms up to 1500 times, about 15 s, and then asserts once more so a timeout
    // fails with the given text.
    for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(what, done.getAsBoolean());
  }

  private static void settle(int ms) throws Exception {
    // Moves the looper in 20 ms steps with a 10 ms real sleep between them; settle(1500) makes 75
    // steps, 1500 ms of looper time and about 750 ms of real time, so socket threads can deliver
    // between ticks.
    for (int i = 0; i < ms / 20; i++) {
      Env.idle(20);
      Thread.sleep(10);
    }
  }

  @Test
  public void opensOnTheLivePageAndSwitchingReloadsAPage() throws Exception {
    open();
    ViewGroup tabs = a.findViewById(R.id.smart_tab);
    String shows = "";
    // Concatenates the tab titles in order, followed by the header's team, score and time fields.
    for (int i = 0; i < tabs.getChildCount(); i++) shows += ((TextView) tabs.getChildAt(i)).getText();
    shows += " " + text(a.getWindow().getDecorView(), R.id.tv_home_name, R.id.tv_match_score, R.id.tv_away_name, R.id.tv_match_time);
    assertEquals("直播快讯统计排名历史 广州恒大|1:0|上海上港|52'", shows);
    View danmaku = a.findViewById(R.id.sv_danmaku);
    assertEquals(View.VISIBLE, danmaku.getVisibility());
    BaseAdapter stats = adapter(Env.pull(page(2)));
    Env.until("statistics", () -> stats.getCount() == 6);
    // The match data is changed under the server state's lock because the server reads it on its
    // own threads.
    synchronized (server.state) {
      GameState.match("1002").tech.add(Map.of("event", "越位", "home_team", "2", "away_team", "1", "unit", 0));
    }
    tabs.getChildAt(2).performClick();
    // One more technical row makes 7, which shows that re-selecting the tab fetched the statistics
    // again instead of reusing the earlier 6.
    Env.until("statistics reloaded", () -> stats.getCount() == 7);
    // Leaving the live page hides both the danmaku layer and the emoji panel.
    assertEquals(View.GONE, danmaku.getVisibility());
    assertEquals(View.GONE, a.findViewById(R.id.emojicons).getVisibility());
    tabs.getChildAt(0).performClick();
    assertEquals(View.VISIBLE, danmaku.getVisibility());
  }

  @Test
  public void historyShowsTheLast30AndPullDownTheOlderOnes() throws Exception {
    // With "我先来" from setUp that makes 35 lines; the first load holds the newest 30, 第5条 to 第34条.
    for (int i = 1; i < 35; i++) server.socket.say("20001", 2002, "第" + i + "条", 0, 0, 0);
    open();
    assertEquals(30, chat().getCount());
    assertEquals("R 绿茵狂人:第5条", shown(0));
    showsLast("R 绿茵狂人:第34条");
    Env.pull(page(0)).setRefreshing(true);
    // The pull adds the 5 older lines, 我先来 and 第1条 to 第4条, for 35 in all.
    Env.until("older lines", () -> chat().getCount() == 35);
    assertEquals("R 绿茵狂人:我先来", shown(0));
    Env.pull(page(0)).setRefreshing(true);
    // A further pull finds nothing older, shows the no-more toast and leaves the count at 35.
    settle(400);
    assertEquals("没有更多数据了！", Accounts.toast());
    assertEquals(35, chat().getCount());
  }

  @Test
  public void chatReachesTheOtherMemberAndBack() throws Exception {
    open();
    // An empty message is not sent: the chat keeps only the line from setUp.
    send("");
    assertEquals(1, chat().getCount());
    // Quotes, a plus and a percent sign check that the text passes unchanged through the app's
    // formatted socket texts and the member's JSON parsing.
    send("他说\"好\"+100%");
    assertEquals("", f().getEt_live_mes().getText().toString());
    showsLast("L 球迷小天:他说\"好\"+100%");
    Env.until("the other member gets it", () -> member.last(2002) != null);
    JSONObject d = member.last(2002);
    // The member gets the text together with the sender's name, side 1 and the server's avatar for
    // user 10001.
    assertEquals("他说\"好\"+100% 球迷小天 1 " + user("10001").avatar_url,
        d.getString("msg") + " " + d.getString("user_name") + " " + d.getInt("match_side") + " " + d.getString("avatar"));
    member.send(String.format(AppConfig.sendmes_mes, "m1", "欢迎"));
    showsLast("R 绿茵狂人:欢迎");
    // Row 2 is the member's line, after the setUp line at 0 and the app's own at 1; its avatar
    // must be the server's avatar for 20001.
    assertEquals(user("20001").avatar_url, ((BaseMesBean.WsDataBean) chat().getItem(2)).getAvatar());
  }

  @Test
  public void aRoomOpenedWithoutEntryDataSendsChatOnTheLeft() throws Exception {
    // Uses the show overload without entry data, so no side comes from an enterRoom answer.
    LiveMatchActivity.show(main, new ObjectMapper().convertValue(GameState.match("1002").bean(), MatchAllBean.MatchBean.class));
    room = Robolectric.buildActivity(LiveMatchActivity.class, Accounts.next(main, LiveMatchActivity.class)).setup();
    a = room.get();
    Env.until("chat", () -> chat().getCount() > 0);
    send("你好");
    showsLast("L 球迷小天:你好");
  }

  @Test
  public void chatWithoutAckIsSentOnceMore() throws Exception {
    open();
    // The server acknowledges by default, so this chat must be said exactly once even after
    // several checks' worth of time.
    send("一");
    waitReal("delivered", () -> said("一") == 1); // the ack went out first; it reaches the looper before the check at +500 ms
    Thread.sleep(100);
    settle(1500);
    assertEquals(1, said("一"));
    // From here the server stops acknowledging, so each unacknowledged chat is sent once more and
    // then no further, even after another 1500 ms.
    server.socket.ackChats = false;
    send("二");
    Env.until("re-sent", () -> said("二") == 2);
    send("三");
    Env.until("re-sent too", () -> said("三") == 2);
    settle(1500);
    assertEquals(2, said("二"));
    assertEquals(2, said("三"));
  }

  @Test
  public void chatsInARowOrAckedLateAreSaidOnce() throws Exception {
    open();
    send("甲");
    send("乙"); // within 500 ms: each check waits for its own ack
    waitReal("delivered", () -> said("甲") == 1 && said("乙") == 1);
    Thread.sleep(100);
    settle(2000);
    assertEquals(1, said("甲"));
    assertEquals(1, said("乙"));
    server.socket.ackChats = false;
    send("丙");
    waitReal("delivered", () -> said("丙") == 1);
    settle(700); // past the first check
    assertEquals(1, said("丙"));
    // Finds the unique id the app gave 丙 in its map of sent messages, so the late acknowledgement
    // can name it.
    String id = AppContext.getInstance().getMyWsSendMsg().entrySet().stream()
        .filter(e -> "丙".equals(e.getValue().getMes_content())).findFirst().get().getKey();
    server.socket.pushToUser("10001", 8001, Map.of("prot", 2001, "unique_id", id)); // the ack comes late
    // After the late acknowledgement nothing more is sent, so 丙 stays at one.
    settle(2000);
    assertEquals(1, said("丙"));
  }

  @Test
  public void chatWhileTheSocketIsDownGoesOutOnceOnReconnect() throws Exception {
    open();
    WebSocketClient c = WebSocketSingle.getInstance().getmWebSocketClient();
    c.removeListener(); // down, and not reconnecting by itself
    c.disconnect();
    // The looper is frozen in waitReal, so the app cannot notice the drop and reconnect before the
    // server has seen the user go offline.
    waitReal("offline", () -> !server.socket.isOnline("10001"));
    server.socket.ackChats = false;
    send("丁");
    // The failed send warns with a toast and is then delivered once, after the app is back in the
    // room.
    assertEquals("网络异常，请稍后重试!", Accounts.toast());
    Env.until("re-sent once back in the room", () -> said("丁") == 1);
    settle(2000);
    // Cleared so that only a room entry made after the forced drop below can satisfy the wait.
    member.got.clear();
    a.findViewById(R.id.btn_close).performClick(); // a later drop: its reconnect sends nothing of its own
    Env.until("back in the room", () -> member.last(2000) != null);
    settle(2000);
    // The reconnect after the forced drop must not deliver 丁 a second time.
    assertEquals(1, said("丁"));
  }

  @Test
  public void barrageIsConfirmedSpendsACardAndReachesOthersAsDanmaku() throws Exception {
    open();
    DanmakuView danmaku = a.findViewById(R.id.sv_danmaku);
    f().getTv_left_menu2().performClick();
    Dialog d = ShadowDialog.getLatestDialog();
    // The dialog shows the local count of barrage cards, 5 for this account.
    assertEquals("5个", text(d.getWindow().getDecorView(), R.id.tv_user_barrage_number));
    d.findViewById(R.id.iv_barrage_cancle).performClick();
    assertFalse(d.isShowing() || PsPre.getBoolean("user_user_barrage"));
    Thread.sleep(1100); // the dialog's buttons are debounced by a second
    f().getTv_left_menu2().performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_barrage_true).performClick();
    assertTrue(PsPre.getBoolean("user_user_barrage"));

    // Gives the app an avatar address on the server's /upload/ path, so sending the barrage starts
    // a fetch that the lock below holds up.
    PsPre.saveString("userimgurl", "http://www.sample-site.example/upload/me.png");
    long start = System.currentTimeMillis();
    synchronized (server.state) { // the stand-in serves /upload/ once the state is free: the screen does not wait for it
      send("好球");
    }
    // Holding the lock stalls that fetch; the send still returns within 3 s.
    assertTrue(System.currentTimeMillis() - start < 3000);
    Env.until("others get 2003", () -> member.last(2003) != null);
    // The barrage goes out as 2003 with danmu 1, and the server's count of item 4 falls from 5 to
    // 4.
    assertEquals("好球 1 4", member.last(2003).getString("msg") + " " + member.last(2003).getInt("danmu") + " " + user("10001").props.get(4));
    Env.until("the danmaku", () -> danmaku.getDanmakus().size() == 1);
    showsLast("L 球迷小天:好球");

    // Zeroes the card count only on the server, so the app still sends and the server answers with
    // the not-enough-cards line.
    user("10001").props.put(4, 0);
    send("再来");
    showsLast("= 您的弹幕卡不足，请到商城兑换");
    Env.until("its danmaku", () -> danmaku.getDanmakus().size() == 2);

    server.socket.say("20001", 2003, "漂亮\n进了", 1, 0, 4);
    showsLast("R 绿茵狂人:漂亮\n进了");
    Env.until("the received danmaku", () -> danmaku.getDanmakus().size() == 3);
    // The chat row keeps the line break, while the danmaku text joins the two lines and puts the
    // sender's name before them.
    assertEquals("bitmap  绿茵狂人:漂亮进了", danmaku.getDanmakus().get(2).text.toString());

    f().getTv_left_menu2().performClick();
    // With barrage on, the menu button turns it off directly and shows no dialog.
    assertFalse(PsPre.getBoolean("user_user_barrage"));
    setLocalCount(4, 0);
    Thread.sleep(1100);
    f().getTv_left_menu2().performClick();
    d = ShadowDialog.getLatestDialog();
    // With no cards stored locally, the dialog shows its empty notice and confirming leads to
    // ShopActivity.
    assertEquals(View.VISIBLE, d.findViewById(R.id.tv_mes_null_barrage).getVisibility());
    d.findViewById(R.id.iv_barrage_true).performClick();
    Accounts.next(a, ShopActivity.class);
  }

  @Test
  public void emojiPanelInsertsAndBackspaceRemoves() throws Exception {
    open();
    f().getIv_live_emoji().performClick();
    ViewGroup panel = a.findViewById(R.id.emojicons);
    assertEquals(View.VISIBLE, panel.getVisibility());
    // Opening the emoji panel keeps the barrage button shown and hides the animated left-menu
    // view.
    assertEquals(View.VISIBLE, f().getTv_left_menu2().getVisibility());
    assertEquals(View.GONE, f().getIv_left_menu_anim().getVisibility());
    ViewGroup keys = (ViewGroup) panel.getChildAt(0);
    AdapterView<?> grid = (AdapterView<?>) keys.getChildAt(0);
    grid.performItemClick(null, 0, 0);
    grid.performItemClick(null, 21, 21);
    // Items 0 and 21 insert their emoji in click order, one of them a surrogate pair of two chars.
    assertEquals("\uD83D\uDE00\u26BD", f().getEt_live_mes().getText().toString());
    keys.getChildAt(1).performClick();
    // Backspace removes the whole last emoji; applied to the surrogate pair it would take both
    // chars, not one.
    assertEquals("\uD83D\uDE00", f().getEt_live_mes().getText().toString());
  }

  @Test
  public void joinNoticesAreCollectedAndShownOnTheTick() throws Exception {
    open();
    member.got.clear();
    server.socket.joinRoom("20002", ROOM, 1);
    server.socket.joinRoom("20003", ROOM, 2);
    waitReal("the entries", () -> member.got.size() == 2);
    Thread.sleep(100);
    // Joins are collected and shown on a later tick, so the looper is moved 27 s ahead after a
    // real pause for delivery.
    Env.idle(27000);
    showsLast("= 点球大师、越位先生进入了房间！");
    member.got.clear();
    for (int i = 1; i <= 6; i++) server.socket.joinRoom(server.state.newUser(null, "", "新人" + i, "0").user_id, ROOM, 1);
    waitReal("the entries", () -> member.got.size() == 6);
    Thread.sleep(100);
    Env.idle(27000);
    // Six joins list only the first five names and then give the total of 6.
    showsLast("= 新人1、新人2、新人3、新人4、新人5等6位用户进入了房间！");
  }

  @Test
  public void anchorGiftSpendsThePropAndPlaysItsAnimation() throws Exception {
    open();
    page(0).findViewById(R.id.iv_user_reward).performClick();
    Dialog d = ShadowDialog.getLatestDialog();
    AdapterView<?> props = d.findViewById(R.id.hls_match_date);
    // The reward dialog lists 2 props; index 1 is the one sent here as item 13.
    assertEquals(2, props.getAdapter().getCount());
    props.performItemClick(null, 1, 1);
    d.findViewById(R.id.iv_guess_true).performClick();
    assertFalse(d.isShowing());
    ImageView anim = page(0).findViewById(R.id.iv_view_anim);
    assertEquals(View.VISIBLE, anim.getVisibility());
    assertEquals(R.drawable.flower_anim, shadowOf(anim.getDrawable()).getCreatedFromResId());
    Env.until("flower used, others get 2004", () -> member.last(2004) != null);
    // The gift goes out as 2004 with item_id 13, and the server's count for item 13 falls to 4.
    assertEquals("13 4", member.last(2004).getInt("item_id") + " " + user("10001").props.get(13));

    server.socket.say("20001", 2004, "送出了鸡蛋", 0, 3, 12);
    // A received 2004 for item 12 shows as a join-style line with the sender's name.
    showsLast("= 绿茵狂人扔了");

    setLocalCount(12, 0);
    page(0).findViewById(R.id.iv_user_reward).performClick();
    ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.hls_match_date)).performItemClick(null, 0, 0);
    // With no item 12 left locally, choosing it opens the shop instead of sending.
    Accounts.next(a, ShopActivity.class);
  }

  @Test
  public void liveTextPagesBackTakesPushesAndExpands() throws Exception {
    open();
    PullToRefreshListView strip = list(R.id.lv_anchor_question);
    BaseAdapter lines = adapter(strip);
    // The strip loads 10 lines first; one pull back brings the last 2 older ones, making 12.
    assertEquals(10, lines.getCount());
    strip.setRefreshing(true);
    Env.until("older live text", () -> lines.getCount() == 12);
    strip.setRefreshing(true);
    settle(400);
    assertEquals("没有更多数据了！", Accounts.toast());
    Pushes.liveText("1002", "60", "进球了！");
    Env.until("pushed line", () -> lines.getCount() == 13);
    assertEquals("进球了！", text(lines.getView(12, null, null), R.id.tv_live_mes));
    int collapsed = strip.getLayoutParams().height;
    page(0).findViewById(R.id.iv_question_expand).performClick();
    // Expanding makes the strip five times its collapsed height, and the second click restores
    // that height.
    assertEquals(collapsed * 5, strip.getLayoutParams().height);
    page(0).findViewById(R.id.iv_question_expand).performClick();
    assertEquals(collapsed, strip.getLayoutParams().height);
  }

  @Test
  public void anchorMessageShowsUnderTheAnchorsName() throws Exception {
    open();
    Pushes.anchorMessage("1002", "欢迎来到直播间");
    showsLast("L 主播小球:欢迎来到直播间");
    // The anchor's text is also shown in the reminder field on the live page.
    assertEquals("欢迎来到直播间", text(page(0), R.id.tv_new_question_remind));
  }

  @Test
  public void droppedSocketRejoinsAndBackLeavesTheRoom() throws Exception {
    open();
    Env.until("entered", () -> member.last(2000) != null);
    member.got.clear();
    a.findViewById(R.id.btn_close).performClick();
    // A new entry alone is not enough: the server must also place user 10001 in this room again.
    Env.until("a new entry after the drop", () -> member.last(2000) != null && ROOM.equals(server.socket.roomOf("10001")));
    settle(500);
    // Two connections mean the reconnect replaced the dropped socket instead of adding to it.
    assertEquals("the member's socket and one of the app's", 2, server.socket.getConnections().size());
    server.socket.say("20001", 2002, "回来啦", 0, 0, 0);
    showsLast("R 绿茵狂人:回来啦");
    Schedule schedule = new Schedule();
    EventBus.getDefault().register(schedule);
    try {
      // Back needs both the down and the up event before the activity leaves the room and
      // finishes.
      a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      Env.until("left", () -> server.socket.roomOf("10001") == null && a.isFinishing());
      // Leaving posts the refresh event that the schedule page reloads on.
      assertTrue(schedule.refreshed);
      schedule.refreshed = false;
      room.pause().stop().destroy();
      open();
      a.findViewById(R.id.tv_goback).performClick();
      Env.until("left by the title bar", () -> server.socket.roomOf("10001") == null && a.isFinishing());
    } finally {
      // Unregistered in finally so a failed wait cannot leave the subscriber on the default bus
      // for later tests.
      EventBus.getDefault().unregister(schedule);
    }
    assertTrue(schedule.refreshed);
  }

  @Test
  public void roomErrorsReachTheScreen() throws Exception {
    open();
    server.socket.pushToUser("10001", 8000, Map.of("code", 10004, "msg", "您已被禁言"));
    // Error code 10004 only adds its message as a system line, and the room stays open.
    showsLast("= 您已被禁言");
    server.socket.pushToUser("10001", 8000, Map.of("code", 10002, "msg", "房间不存在"));
    // Error code 10002 closes the room and replaces the server's text with the app's own toast.
    Env.until("the room closes", () -> a.isFinishing());
    assertEquals("您进入的房间有误，请重新进入", Accounts.toast());
  }
}
