/*
 * Robolectric tests of the live room's question cards for match 1002. They cover type filtering,
 * answering and its vigour cost, the repeat (5), double (7) and data (10) props, socket pushes
 * that add, pause, remove and close cards, and the guide masks. The static helpers, which
 * LivePagesTest also uses, do the following: open the room with the extras it needs, scroll cards
 * into view in the RecyclerView, tap with the one-second spacing the cards need, and read the
 * user's answers from GameState and props from PsPre. Most checks wait with Env.until for the
 * app's asynchronous reply and then compare both the screen and the server state.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.next;
import static com.galrirex.tiantiancaiqiu.testing.Env.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.VigourTsSingle;
import com.galrirex.tiantiancaiqiu.WebSocketSingle;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MyPropManager;
import com.galrirex.tiantiancaiqiu.activity.user.MyVigourPropActivity;
import com.galrirex.tiantiancaiqiu.bean.EnterRoomAllBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.highlight.HightLightView;
import com.galrirex.tiantiancaiqiu.testing.Accounts;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.GameState;
import server.Pushes;
import server.StandInServer;
import server.State;

/** The live room's question cards: question mode, answers, props, pushes, guide masks. */
@RunWith(RobolectricTestRunner.class)
public class LiveQuestionsTest {
  /**
   * Unknown properties are ignored so that server-side maps with extra keys can convert into the
   * app's beans.
   */
  static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  private StandInServer server;
  private State.User me;
  private ActivityController<LiveMatchActivity> ctl;

  /** The room with the extras MatchItemAdapter gives it after /app/match/enterRoom (side 1), props loaded. */
  static ActivityController<LiveMatchActivity> open(String matchId) throws Exception {
    // The socket join must come first: the server then counts user 10001 in the room.
    StandInServer.get().socket.joinRoom("10001", "room_" + matchId, 1); // enterRoom's part on the server
    Intent in = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class).putExtra("room_id", "room_" + matchId)
        .putExtra("match_bean", JSON.convertValue(GameState.match(matchId).bean(), MatchAllBean.MatchBean.class))
        .putExtra("enter_room", JSON.readValue("{\"data\":{\"user_side\":1}}", EnterRoomAllBean.class));
    ActivityController<LiveMatchActivity> ctl = Robolectric.buildActivity(LiveMatchActivity.class, in).setup();
    // The props are loaded and awaited so that prop() and the prop dialogs have data.
    MyPropManager.getInstance().getPropData("");
    Env.until("the props", () -> !PsPre.getUserProp().isEmpty());
    return ctl;
  }

  static RecyclerView pager(Activity room) {
    return room.findViewById(R.id.rv_vp_question);
  }

  static int count(Activity room) {
    return pager(room).getAdapter().getItemCount();
  }

  /** The card at this position, scrolled into view. */
  static View card(Activity room, int position) {
    pager(room).scrollToPosition(position);
    // Scrolling lays out asynchronously, so the view holder exists only after idling.
    Env.until("card " + position, () -> pager(room).findViewHolderForAdapterPosition(position) != null);
    return pager(room).findViewHolderForAdapterPosition(position).itemView;
  }

  static boolean shows(Activity room, int position, int id) {
    RecyclerView.ViewHolder h = pager(room).findViewHolderForAdapterPosition(position);
    // A card that is off screen has no holder and counts as not showing.
    return h != null && h.itemView.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /** A tap a second after the last one: the cards and their dialogs drop taps within a second. */
  static void tap(View v) {
    Env.later();
    v.performClick();
    // Idling lets the work the click posted run before the caller checks anything.
    Env.idle(0);
  }

  static void tap(Activity room, int position, int id) {
    tap(card(room, position).findViewById(id));
  }

  static void tapDialog(int id) {
    tap(ShadowDialog.getLatestDialog().findViewById(id));
  }

  static void pick(int position) {
    ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.hls_match_date)).performItemClick(null, position, 0);
  }

  static GameState.Answer answer(String questionId) {
    GameState.Answer found = null;
    synchronized (StandInServer.get().state) {
      // The loop keeps the last match in list order. It returns null when the user has not
      // answered.
      for (GameState.Answer a : GameState.answers) if (a.user_id.equals("10001") && a.question_id.equals(questionId)) found = a;
    }
    return found;
  }

  static int prop(int itemId) {
    // A prop that is not stored counts as zero.
    for (MyPropBean p : PsPre.getUserProp().values()) if (p.getItem_id() == itemId) return p.getItem_num();
    return 0;
  }

  static List<HightLightView> masks(Activity room) {
    ViewGroup content = room.findViewById(android.R.id.content);
    List<HightLightView> l = new ArrayList<>();
    // Guide masks are HightLightView children added directly to the content view.
    for (int i = 0; i < content.getChildCount(); i++)
      if (content.getChildAt(i) instanceof HightLightView) l.add((HightLightView) content.getChildAt(i));
    return l;
  }

  @Before
  public void setUp() {
    me = Accounts.logIn();
    server = StandInServer.get();
  }

  @After
  public void tearDown() {
    if (ctl != null) ctl.pause().stop().destroy();
  }

  /** Match 1002's room in question mode, online on the socket when pushes are to reach it. */
  private LiveMatchActivity room(boolean online) throws Exception {
    ctl = open("1002");
    LiveMatchActivity room = ctl.get();
    Env.until("the cards", () -> count(room) > 0);
    // The left menu switches the room into question mode.
    room.findViewById(R.id.iv_left_menu_anim).performClick();
    if (online) {
      WebSocketSingle ws = WebSocketSingle.getInstance();
      // An open connection is dropped so that the app reconnects. Otherwise a new connection is
      // made. In both cases the test waits until the server sees the user online.
      if (ws.getmWebSocketClient() != null && ws.getmWebSocketClient().isConnected())
        ws.getmWebSocketClient().disconnect(); // the app reconnects and goes online as the stored user
      else ws.connectWebSocket();
      Env.until("online", () -> server.socket.isOnline("10001"));
    }
    return room;
  }

  @Test
  public void questionModeShowsTheCardsAndTheTypeBarLoadsOneType() throws Exception {
    LiveMatchActivity room = room(false);
    View all = room.findViewById(android.R.id.content);
    assertEquals(View.VISIBLE, room.findViewById(R.id.rl_question_list).getVisibility());
    assertEquals(View.INVISIBLE, room.findViewById(R.id.rl_input_emoji_mes).getVisibility());
    assertEquals("聊天", text(all, R.id.tv_left_menu));
    // Match 1002 starts with four cards.
    assertEquals(4, count(room));
    assertEquals("第70分钟前还会有进球吗？", text(card(room, 0), R.id.tv_question_content));
    assertTrue(shows(room, 0, R.id.iv_check_left));

    AdapterView<?> types = room.findViewById(R.id.hls_match_date);
    synchronized (server.state) { // the type's answer waits: the cards shown go at once
      types.performItemClick(null, 2, 2);
      Env.idle(100);
      // The cards disappear before the server answers the type request.
      assertEquals(0, pager(room).getChildCount());
    }
    Env.until("the 角球 card", () -> count(room) == 1);
    assertEquals("全场角球数会超过10个吗？", text(card(room, 0), R.id.tv_question_content));
    synchronized (server.state) {
      GameState.settle("5003", 2);
    }
    types.performItemClick(null, 3, 3);
    // Type 3 comes back with no questions, so the empty-state view replaces the cards.
    Env.until("the 红黄牌 answer", () -> room.findViewById(R.id.ll_none_question).getVisibility() == View.VISIBLE);
    assertEquals(0, count(room));
    assertEquals("本类型暂无题目！请更换类型答题", text(all, R.id.tv_question_null_mes));
    assertEquals(View.VISIBLE, room.findViewById(R.id.ll_none_question).getVisibility());

    // Tapping the chat menu leaves question mode.
    room.findViewById(R.id.tv_left_menu).performClick();
    assertEquals(View.GONE, room.findViewById(R.id.rl_question_list).getVisibility());
  }

  @Test
  public void answeringStoresTheOptionCountsItAndLowersTheVigourAndNoVigourLeadsToProps() throws Exception {
    LiveMatchActivity room = room(false);
    tap(room, 1, R.id.rl_select_left);
    Env.until("the answer", () -> "7".equals(PsPre.getString("user_vigour")));
    assertTrue(shows(room, 1, R.id.iv_check_left));
    // Answering adds one supporter: the server's yes count becomes 151, and the card shows it.
    assertEquals("151人支持", text(card(room, 1), R.id.tv_left_number));
    assertEquals(151, GameState.questions.get("5002").yes);
    assertEquals(1, answer("5002").option);
    assertEquals(7, me.vigour);
    View bar = room.findViewById(R.id.tv_user_manual_number);
    // The vigour bar's background follows the new vigour of 7.
    assertEquals(R.drawable.energy_7, shadowOf(bar.getBackground()).getCreatedFromResId());
    // Answering starts the vigour countdown handler.
    assertNotNull(VigourTsSingle.getInstance().getHandler());

    // With no stored vigour, an answer tap opens the vigour props screen instead of answering.
    PsPre.saveString("user_vigour", "0");
    tap(room, 2, R.id.rl_select_left);
    next(room, MyVigourPropActivity.class);
    // The vigour prop (1) is removed on the server and the props are reloaded, so the next tap
    // must lead to the shop.
    me.props.remove(1);
    MyPropManager.getInstance().getPropData("");
    Env.until("no vigour props", () -> prop(1) == 0);
    tap(room, 2, R.id.rl_select_right);
    next(room, ShopActivity.class);
    // Neither tap recorded an answer.
    assertNull(answer("5003"));
  }

  @Test
  public void propsRepeatDoubleAndShowTheDataAndTheShopOpensWhenNoneAreLeft() throws Exception {
    // The user gets one data prop (10) for the last part of this test.
    me.props.put(10, 1);
    LiveMatchActivity room = room(false);
    String seedOrder = answer("5001").order_id;
    tap(room, 0, R.id.iv_sel_prop); // repeat (5): answer again on a copy
    pick(0);
    tapDialog(R.id.iv_guess_true);
    View no = ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_sel_2);
    // The one-second spacing applies only before the first click, so the second click falls inside
    // the window.
    Env.later();
    no.performClick();
    no.performClick(); // a double tap is one vote
    // The copy adds a fifth card, and the copy is answered with option 2.
    Env.until("the copy", () -> count(room) == 5);
    assertEquals(GameState.questions.get("5001").no + "人支持", text(card(room, 0), R.id.tv_right_number));
    assertEquals(2, answer("5001").option);
    assertEquals(0, answer("5001").use_repeat_item); // the mark is on the answer the card was used on
    // One repeat card is used, leaving 1 both in the app and on the server.
    assertEquals(1, prop(5));
    assertEquals(1, (int) me.props.get(5));
    assertTrue(shows(room, 0, R.id.iv_check_right) && shows(room, 1, R.id.iv_qu_item_repeat));

    tap(room, 1, R.id.iv_sel_prop); // double (7) on the first answer's card
    pick(1);
    tapDialog(R.id.iv_guess_true);
    Env.until("the double badge", () -> shows(room, 1, R.id.iv_qu_item_double));
    for (GameState.Answer a : GameState.answers)
      if (a.question_id.equals("5001")) assertEquals(a.order_id.equals(seedOrder) ? 1 : 0, a.use_double_item);
    assertEquals(1, prop(7));

    tap(room, 2, R.id.iv_sel_prop); // see data (10) on an unanswered card
    tapDialog(R.id.iv_barrage_true);
    Env.until("the data", () -> shows(room, 2, R.id.ll_left_support));
    assertEquals("46%", text(card(room, 2), R.id.tv_left_percent));
    int full = (int) (DeviceUtil.getScreenPixelsWidth() - 60 * DeviceUtil.getScreenDensity());
    // The bar's width is the screen width minus 60 dp, times the 46% share, cast to int.
    assertEquals((int) (full * 0.46), card(room, 2).findViewById(R.id.v_line_size).getLayoutParams().width);
    // The server records that user 10001 has seen question 5002's data.
    assertTrue(GameState.detailSeen.contains("10001/5002"));
    assertEquals(0, prop(10));

    // With no data prop left, the dialog's confirm leads to the shop.
    tap(room, 3, R.id.iv_sel_prop); // none left
    tapDialog(R.id.iv_barrage_true);
    next(room, ShopActivity.class);

    ctl.pause().stop().destroy(); // back in the room: the repeat mark stays on the first answer's card (option 1)
    LiveMatchActivity again = room(false);
    assertTrue(card(again, 0) != null && shows(again, 0, R.id.iv_check_left) && shows(again, 0, R.id.iv_qu_item_repeat));
  }

  @Test
  public void aDataCardOnOneCopyOfAQuestionShowsTheDataOnEveryCopy() throws Exception {
    me.props.put(10, 1);
    synchronized (server.state) {
      GameState.useQuestionItem("10001", "5001", 5, 2, ""); // a repeat answer: two cards of 5001
    }
    LiveMatchActivity room = room(false);
    tap(room, 0, R.id.iv_sel_prop);
    pick(2); // data (10)
    tapDialog(R.id.iv_guess_true);
    Env.until("the data", () -> shows(room, 0, R.id.ll_left_support));
    // Card 1 is scrolled into view so its holder exists for shows().
    card(room, 1);
    assertTrue(shows(room, 1, R.id.ll_left_support));
  }

  @Test
  public void pushesAddSetAndRemoveCardsAndTheMatchStatusClosesThem() throws Exception {
    LiveMatchActivity room = room(true);
    // newQuestion returns the pushed question's id, which the status pushes below use.
    String id = Pushes.newQuestion("1002", "下一个进球是恒大吗？", "是", "不是");
    Env.until("the new card", () -> count(room) == 5);
    assertEquals("下一个进球是恒大吗？", text(card(room, 0), R.id.tv_question_content));
    // Status "1" pauses the card, and status "3" removes it.
    Pushes.questionStatus("1002", id, "1");
    Env.until("paused", () -> shows(room, 0, R.id.iv_already_pause));
    Pushes.questionStatus("1002", id, "3");
    Env.until("removed", () -> count(room) == 4);
    // allStatus "1" pauses every card, and "0" opens them again.
    Pushes.allStatus("1002", "1");
    Env.until("all paused", () -> shows(room, 0, R.id.iv_already_pause) && shows(room, 1, R.id.iv_already_pause));
    Pushes.allStatus("1002", "0");
    Env.until("all open", () -> !shows(room, 0, R.id.iv_already_pause) && !shows(room, 1, R.id.iv_already_pause));
    Pushes.matchStatus("1002", 3, "2:0", "67", "2");
    View all = room.findViewById(android.R.id.content);
    Env.until("the score", () -> "2:0".equals(text(all, R.id.tv_match_score)));
    // The minute "67" is shown with a minute mark.
    assertEquals("67'", text(all, R.id.tv_match_time));
    // This match status push closes every card.
    Pushes.matchStatus("1002", 2, "2:0", "90", "4");
    Env.until("all closed", () -> count(room) == 0);
  }

  @Test
  public void aClosedQuestionLeavesWithAllItsCopiesAndTheCardsAfterItAnswerForThemselves() throws Exception {
    synchronized (server.state) {
      GameState.useQuestionItem("10001", "5001", 5, 2, ""); // a repeat answer: two cards of 5001
    }
    LiveMatchActivity room = room(true);
    // The repeat answer makes a fifth card, a copy of 5001.
    assertEquals(5, count(room));
    View corners = card(room, 2);
    assertEquals("全场角球数会超过10个吗？", text(corners, R.id.tv_question_content));
    Pushes.questionStatus("1002", "5001", "4");
    // Closing 5001 removes both of its copies: 5 − 2 = 3.
    Env.until("both copies gone", () -> count(room) == 3);
    // The same view object is now first in the list.
    assertSame(corners, card(room, 0));
    tap(corners.findViewById(R.id.rl_select_left));
    Env.until("the answer", () -> answer("5002") != null);
    // No answer went to 5004.
    assertNull(answer("5004"));
  }

  @Test
  public void guideMasksShowOnceClaimTheirStepAndStayAway() throws Exception {
    // Steps 2, 4 and 8 are reset both on the server and in the app, so each guide shows again.
    for (String step : new String[] {"2", "4", "8"}) {
      me.new_guide_step.put(step, 0);
      PsPre.saveInt("guide_step_" + step, 0);
    }
    me.addVigour(-3);
    PsPre.saveString("user_vigour", "5");
    LiveMatchActivity room = room(true);
    // The prop button the guide points at is part of the room's view tree.
    assertNotNull(room.findViewById(R.id.rl_root_view).findViewById(R.id.iv_sel_prop_main_1));
    tap(room, 1, R.id.rl_select_left);
    // The first answer brings up both the prop guide and the vigour guide.
    Env.until("the prop and vigour guides", () -> masks(room).size() == 2);
    tap(room, 2, R.id.rl_select_left);
    Env.until("the second answer", () -> "3".equals(PsPre.getString("user_vigour")));
    // The second answer adds no masks.
    assertEquals(2, masks(room).size());
    for (HightLightView mask : masks(room)) {
      // Each mask is dismissed by a touch, and the idle lets the dismissal run.
      mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
      Env.idle(0);
    }
    // Dismissing the masks claims steps 2 and 4 on the server.
    Env.until("steps 2 and 4 claimed", () -> me.new_guide_step.get("2") == 1 && me.new_guide_step.get("4") == 1);
    Env.until("no mask", () -> masks(room).isEmpty());
    Pushes.newQuestion("1002", "下一个进球是恒大吗？", "是", "不是");
    // The first pushed question brings up the new-question guide and its reminder.
    Env.until("the question guide", () -> masks(room).size() == 1);
    assertEquals(View.VISIBLE, room.findViewById(R.id.tv_new_question_remind).getVisibility());
    masks(room).get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    Env.until("step 8 claimed", () -> me.new_guide_step.get("8") == 1 && masks(room).isEmpty());
    Pushes.newQuestion("1002", "会有点球吗？", "会", "不会");
    Env.until("the second new card", () -> count(room) == 6);
    // With step 8 claimed, a later push shows no mask.
    assertTrue(masks(room).isEmpty());
  }
}
