package com.galrirex.tiantiancaiqiu.activity.live;

import static com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.galrirex.tiantiancaiqiu.VigourTsSingle;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MyVigourPropActivity;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.highlight.HightLightView;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import server.Pushes;
import server.State;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.WebSocketSingle;
import com.galrirex.tiantiancaiqiu.activity.user.MyPropManager;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.EnterRoomAllBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.MyHorizontalListView;
import java.util.LinkedHashMap;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import server.GameState;
import server.StandInServer;

/** The live room's question cards: question mode, answers, props, pushes, guide masks (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class LiveQuestionsTest {
  static final ObjectMapper JSON = new ObjectMapper().configure(FAIL_ON_UNKNOWN_PROPERTIES, false);
  private StandInServer server;
  private ActivityController<LiveMatchActivity> room;

  /** Logged in as the seed user 10001 with the config, as the app stores them at start and login. */
  static StandInServer logIn() {
    StandInServer server = Env.server();
    PsPre.clearUserData(false);
    PsPre.saveAllProp(JSON.convertValue(server.state.config, ConfigAllBean.ConfigDataBean.class).getItem());
    PsPre.saveString("use_str", (String) server.state.config.get("sign_key"));
    PsPre.saveInt("app_max_vigour", server.state.maxVigour());
    PsPre.saveInt("app_vigour_increase_period", server.state.vigourPeriod());
    PsPre.saveUserProp(new LinkedHashMap<>());
    PsPre.SaveUserBean(JSON.convertValue(server.state.usersById.get("10001").bean(), UserAllBean.UserBean.class), true);
    return server;
  }

  /** As MatchItemAdapter opens it: /app/match/enterRoom, then LiveMatchActivity.show with its answer. */
  static ActivityController<LiveMatchActivity> open(String matchId) throws Exception {
    Activity host = Robolectric.setupActivity(Activity.class);
    MatchAllBean.MatchBean match = JSON.convertValue(GameState.match(matchId).bean(), MatchAllBean.MatchBean.class);
    JSONObject req = new JSONObject().put("user_id", "10001").put("room_id", match.getRoom_id()).put("side", 1);
    new HttpAsyncTask(host, "http://app-server.example/app/match/enterRoom").initPOST(req, new DataTaskListener() {
      @Override
      public void success(String data, String msg) {
        try {
          LiveMatchActivity.show(host, match, JSON.readValue(data, EnterRoomAllBean.class));
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      }

      @Override
      public void fail(HttpTaskError error) {
        throw new AssertionError(error.getMessage());
      }
    });
    Env.until("the room", () -> shadowOf(host).peekNextStartedActivity() != null);
    ActivityController<LiveMatchActivity> room =
        Robolectric.buildActivity(LiveMatchActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    MyPropManager.getInstance().getPropData(""); // as MainActivity has done before
    Env.until("the props", () -> !PsPre.getUserProp().isEmpty());
    return room;
  }

  static RecyclerView pager(Activity room) {
    return room.findViewById(R.id.rv_vp_question);
  }

  /** The card at this position as the pager shows it (scrolled into view). */
  static View card(Activity room, int position) {
    pager(room).scrollToPosition(position);
    Env.until("card " + position, () -> pager(room).findViewHolderForAdapterPosition(position) != null);
    return pager(room).findViewHolderForAdapterPosition(position).itemView;
  }

  static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  /** The room's socket as MainActivity opens it, online as 10001 (the room joined by enterRoom). */
  static void online() {
    WebSocketSingle ws = WebSocketSingle.getInstance();
    if (ws.getmWebSocketClient() == null || !ws.getmWebSocketClient().isConnected()) ws.connectWebSocket();
    Env.until("online", () -> StandInServer.get().socket.getConnections().stream()
        .anyMatch(c -> "10001".equals(c.getAttachment())));
  }

  /** A tap a second after the last one (the cards and their dialogs drop taps within a second). */
  static void tap(View v) throws InterruptedException {
    Thread.sleep(1001);
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static int count(Activity room) {
    return pager(room).getAdapter().getItemCount();
  }

  static void questionMode(Activity room) {
    Env.until("the cards", () -> count(room) > 0);
    room.findViewById(R.id.iv_left_menu_anim).performClick();
  }

  static GameState.Answer answer(String questionId) {
    GameState.Answer found = null;
    synchronized (StandInServer.get().state) {
      for (GameState.Answer a : GameState.answers) if (a.user_id.equals("10001") && a.question_id.equals(questionId)) found = a;
    }
    return found;
  }

  @Before
  public void setUp() {
    server = logIn();
  }

  @After
  public void tearDown() {
    if (room != null) room.pause().stop().destroy();
  }

  private LiveMatchActivity open() throws Exception {
    room = open("1002");
    questionMode(room.get());
    return room.get();
  }

  @Test
  public void questionModeShowsTheCardsAndTheTypeBarLoadsOneType() throws Exception {
    LiveMatchActivity room = open();
    assertEquals(View.VISIBLE, room.findViewById(R.id.rl_question_list).getVisibility());
    assertEquals(View.VISIBLE, room.findViewById(R.id.hls_match_date).getVisibility());
    assertEquals(View.INVISIBLE, room.findViewById(R.id.rl_input_emoji_mes).getVisibility());
    assertEquals("聊天", text(room.getWindow().getDecorView(), R.id.tv_left_menu));
    assertEquals(4, count(room));
    View first = card(room, 0);
    assertEquals("第70分钟前还会有进球吗？", text(first, R.id.tv_question_content));
    assertEquals(View.VISIBLE, first.findViewById(R.id.iv_check_left).getVisibility());

    MyHorizontalListView types = room.findViewById(R.id.hls_match_date);
    types.performItemClick(null, 2, 2);
    Env.until("the 角球 card", () -> count(room) == 1);
    assertEquals("全场角球数会超过10个吗？", text(card(room, 0), R.id.tv_question_content));
    synchronized (server.state) {
      GameState.settle("5003", 2);
    }
    types.performItemClick(null, 3, 3);
    Env.until("no 红黄牌 card", () -> count(room) == 0);
    assertEquals(View.VISIBLE, room.findViewById(R.id.ll_none_question).getVisibility());
    assertEquals("本类型暂无题目！请更换类型答题", text(room.getWindow().getDecorView(), R.id.tv_question_null_mes));

    room.findViewById(R.id.tv_left_menu).performClick();
    assertEquals(View.GONE, room.findViewById(R.id.rl_question_list).getVisibility());
    assertEquals(View.VISIBLE, room.findViewById(R.id.rl_input_emoji_mes).getVisibility());
  }

  @Test
  public void answeringACardStoresTheOptionCountsItAndLowersTheVigour() throws Exception {
    LiveMatchActivity room = open();
    tap(card(room, 1).findViewById(R.id.rl_select_left));
    Env.until("the answer", () -> "7".equals(PsPre.getString("user_vigour")));
    View c = card(room, 1);
    assertEquals(View.VISIBLE, c.findViewById(R.id.iv_check_left).getVisibility());
    assertEquals(View.VISIBLE, c.findViewById(R.id.iv_already_sel).getVisibility());
    assertEquals("151人支持", text(c, R.id.tv_left_number));
    assertEquals(151, GameState.questions.get("5002").yes);
    assertEquals(1, answer("5002").option);
    assertEquals(7, server.state.usersById.get("10001").vigour);
    assertEquals(R.drawable.energy_7,
        shadowOf(room.findViewById(R.id.tv_user_manual_number).getBackground()).getCreatedFromResId());
    assertNotNull(VigourTsSingle.getInstance().getHandler());
  }

  @Test
  public void withNoVigourATapOpensTheVigourPropsOrTheShop() throws Exception {
    LiveMatchActivity room = open();
    PsPre.saveString("user_vigour", "0");
    tap(card(room, 1).findViewById(R.id.rl_select_left));
    assertEquals(MyVigourPropActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    server.state.usersById.get("10001").props.remove(1);
    MyPropManager.getInstance().getPropData("");
    Env.until("no vigour props", () -> PsPre.getUserProp().values().stream().noneMatch(p -> p.getItem_id() == 1));
    tap(card(room, 1).findViewById(R.id.rl_select_right));
    assertEquals(ShopActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    assertNull(answer("5002"));
  }

  @Test
  public void questionPropsRepeatDoubleAndShowTheDataAndTheShopWhenNoneAreLeft() throws Exception {
    server.state.usersById.get("10001").props.put(10, 1);
    LiveMatchActivity room = open();
    String seedOrder = answer("5001").order_id;
    // repeat (5): answer the answered card again, on a copy
    tap(card(room, 0).findViewById(R.id.iv_sel_prop));
    Dialog props = ShadowDialog.getLatestDialog();
    ((MyHorizontalListView) props.findViewById(R.id.hls_match_date)).performItemClick(null, 0, 0);
    tap(props.findViewById(R.id.iv_guess_true));
    tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_sel_2));
    Env.until("the copy", () -> count(room) == 5);
    assertEquals(2, answer("5001").option);
    assertEquals(1, answer("5001").use_repeat_item);
    assertEquals(1, (int) server.state.usersById.get("10001").props.get(5));
    assertEquals(View.VISIBLE, card(room, 0).findViewById(R.id.iv_check_right).getVisibility());
    assertEquals(View.VISIBLE, card(room, 1).findViewById(R.id.iv_qu_item_repeat).getVisibility());
    // double (7) on the first answer's card: the server doubles that answer, by its question_order_id
    tap(card(room, 1).findViewById(R.id.iv_sel_prop));
    props = ShadowDialog.getLatestDialog();
    ((MyHorizontalListView) props.findViewById(R.id.hls_match_date)).performItemClick(null, 1, 1);
    tap(props.findViewById(R.id.iv_guess_true));
    Env.until("the double badge", () -> card(room, 1).findViewById(R.id.iv_qu_item_double).getVisibility() == View.VISIBLE);
    for (GameState.Answer a : GameState.answers)
      if (a.question_id.equals("5001")) assertEquals(a.order_id.equals(seedOrder) ? 1 : 0, a.use_double_item);
    assertEquals(1, prop(7));
    // see data (10) on an unanswered card: the bar at its real width
    tap(card(room, 2).findViewById(R.id.iv_sel_prop));
    tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_barrage_true));
    Env.until("the data", () -> card(room, 2).findViewById(R.id.ll_left_support).getVisibility() == View.VISIBLE);
    View c = card(room, 2);
    assertEquals("46%", text(c, R.id.tv_left_percent));
    int full = (int) (DeviceUtil.getScreenPixelsWidth() - 60 * DeviceUtil.getScreenDensity());
    assertEquals((int) (full * 0.46f), c.findViewById(R.id.v_line_size).getLayoutParams().width, 1);
    assertTrue(GameState.detailSeen.contains("10001/5002"));
    assertEquals(0, prop(10));
    // none left: the shop
    tap(card(room, 3).findViewById(R.id.iv_sel_prop));
    tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_barrage_true));
    assertEquals(ShopActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
  }

  static int prop(int itemId) {
    for (MyPropBean p : PsPre.getUserProp().values()) if (p.getItem_id() == itemId) return p.getItem_num();
    return -1;
  }

  @Test
  public void questionPushesAddSetAndRemoveCardsAndTheMatchStatusClosesThem() throws Exception {
    LiveMatchActivity room = open();
    online();
    String id = Pushes.newQuestion("1002", "下一个进球是恒大吗？", "是", "不是");
    Env.until("the new card", () -> count(room) == 5);
    assertEquals("下一个进球是恒大吗？", text(card(room, 0), R.id.tv_question_content));
    Pushes.questionStatus("1002", id, "1");
    Env.until("paused", () -> paused(room, 0));
    Pushes.questionStatus("1002", id, "3");
    Env.until("removed", () -> count(room) == 4);
    Pushes.allStatus("1002", "1");
    Env.until("all paused", () -> paused(room, 0) && paused(room, 1));
    Pushes.allStatus("1002", "0");
    Env.until("all open", () -> !paused(room, 0) && !paused(room, 1));
    Pushes.matchStatus("1002", 3, "2:0", "67", "2");
    Env.until("the score", () -> "2:0".equals(text(room.getWindow().getDecorView(), R.id.tv_match_score)));
    assertEquals("67'", text(room.getWindow().getDecorView(), R.id.tv_match_time));
    Pushes.matchStatus("1002", 2, "2:0", "90", "4");
    Env.until("all closed", () -> count(room) == 0);
  }

  static boolean paused(Activity room, int position) {
    RecyclerView.ViewHolder h = pager(room).findViewHolderForAdapterPosition(position);
    return h != null && h.itemView.findViewById(R.id.iv_already_pause).getVisibility() == View.VISIBLE;
  }

  @Test
  public void aClosedQuestionLeavesWithAllItsCopiesAndTheCardsAfterItAnswerForThemselves() throws Exception {
    synchronized (server.state) {
      GameState.useQuestionItem("10001", "5001", 5, 2, ""); // a repeat answer: two cards of 5001
    }
    LiveMatchActivity room = open();
    online();
    assertEquals(5, count(room));
    View c = card(room, 2);
    assertEquals("全场角球数会超过10个吗？", text(c, R.id.tv_question_content));
    Pushes.questionStatus("1002", "5001", "4");
    Env.until("both copies gone", () -> count(room) == 3);
    assertSame(c, card(room, 0));
    tap(c.findViewById(R.id.rl_select_left));
    Env.until("the answer", () -> answer("5002") != null);
    assertNull(answer("5004"));
  }

  @Test
  public void guideMasksShowOnceClaimTheirStepAndStayAway() throws Exception {
    State.User u = server.state.usersById.get("10001");
    for (String step : new String[] {"2", "4", "8"}) {
      u.new_guide_step.put(step, 0);
      PsPre.saveInt("guide_step_" + step, 0);
    }
    u.addVigour(-3);
    PsPre.saveString("user_vigour", "5");
    LiveMatchActivity room = open();
    online();
    assertNotNull(room.findViewById(R.id.rl_root_view).findViewById(R.id.iv_sel_prop_main_1));
    tap(card(room, 1).findViewById(R.id.rl_select_left));
    Env.until("the prop and vigour guides", () -> masks(room).size() == 2);
    tap(card(room, 2).findViewById(R.id.rl_select_left));
    Env.until("the second answer", () -> "3".equals(PsPre.getString("user_vigour")));
    assertEquals(2, masks(room).size());
    for (HightLightView mask : masks(room)) {
      mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
      shadowOf(Looper.getMainLooper()).idle();
    }
    Env.until("steps 2 and 4 claimed", () -> u.new_guide_step.get("2") == 1 && u.new_guide_step.get("4") == 1);
    Env.until("no mask", () -> masks(room).isEmpty());
    Pushes.newQuestion("1002", "下一个进球是恒大吗？", "是", "不是");
    Env.until("the question guide", () -> masks(room).size() == 1);
    assertEquals(View.VISIBLE, room.findViewById(R.id.tv_new_question_remind).getVisibility());
    masks(room).get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    Env.until("step 8 claimed", () -> u.new_guide_step.get("8") == 1 && masks(room).isEmpty());
    Pushes.newQuestion("1002", "会有点球吗？", "会", "不会");
    Env.until("the second new card", () -> count(room) == 6);
    assertTrue(masks(room).isEmpty());
  }

  static List<HightLightView> masks(Activity room) {
    ViewGroup content = room.findViewById(android.R.id.content);
    List<HightLightView> l = new ArrayList<>();
    for (int i = 0; i < content.getChildCount(); i++)
      if (content.getChildAt(i) instanceof HightLightView) l.add((HightLightView) content.getChildAt(i));
    return l;
  }
}
