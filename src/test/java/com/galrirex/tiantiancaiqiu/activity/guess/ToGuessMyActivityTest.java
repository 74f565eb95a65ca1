package com.galrirex.tiantiancaiqiu.activity.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.GuessQuestionListAllBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.GameState;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ToGuessMyActivityTest {
  private StandInServer server;

  /** Logged in as the seed user, with the config, as the app stores them at start and login. */
  static StandInServer logIn() {
    StandInServer server = Env.server();
    PsPre.clearUserData(false);
    ObjectMapper json = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    PsPre.saveAllProp(json.convertValue(server.state.config, ConfigAllBean.ConfigDataBean.class).getItem());
    PsPre.saveString("use_str", (String) server.state.config.get("sign_key"));
    PsPre.SaveUserBean(json.convertValue(server.state.usersById.get("10001").bean(), UserAllBean.UserBean.class), true);
    return server;
  }

  @Before
  public void setUp() {
    server = logIn();
  }

  private ToGuessMyActivity openWithQuestions() {
    ToGuessMyActivity act = Robolectric.buildActivity(ToGuessMyActivity.class).setup().get();
    Env.until("the questions", () -> list(act).getAdapter().getCount() > 1);
    return act;
  }

  private static ListView list(android.app.Activity act) {
    return ((PullToRefreshListView) act.findViewById(R.id.lv_pull_refresh)).getRefreshableView();
  }

  /** The open-duel count of the user's own row, the header of the duel tab's list (null while absent). */
  private static String ownOpenDuels(MainActivity main) {
    Fragment f = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_guess));
    if (f == null || f.getView() == null) return null;
    ListView lv = ((PullToRefreshListView) f.getView().findViewById(R.id.lv_pull_refresh)).getRefreshableView();
    HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
    TextView count = a == null ? null : a.getView(a.getHeadersCount() - 1, null, lv).findViewById(R.id.tv_user_question_count);
    return count == null ? null : count.getText().toString();
  }

  private static Dialog tap(Dialog dialog, int id) {
    dialog.findViewById(id).performClick();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void startADuelFromTheDuelTab() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.mTabHost.setCurrentTab(2);
    Env.until("the own row", () -> "1".equals(ownOpenDuels(main)));
    main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_guess)).getView()
        .findViewById(R.id.iv_start_guess).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ToGuessMyActivity.class.getName(), next.getComponent().getClassName());

    ToGuessMyActivity act = Robolectric.buildActivity(ToGuessMyActivity.class, next).setup().get();
    Env.until("the questions", () -> list(act).getAdapter().getCount() > 1);
    shadowOf(list(act)).performItemClick(1);
    Dialog pick = ShadowDialog.getLatestDialog();
    assertEquals("第70分钟前还会有进球吗？", ((TextView) pick.findViewById(R.id.tv_guess_question_title)).getText().toString());
    tap(pick, R.id.ll_guess_left);
    Dialog seats = tap(pick, R.id.iv_guess_true);
    tap(seats, R.id.tv_guess_add);
    tap(seats, R.id.tv_guess_add);
    assertEquals("300", ((TextView) seats.findViewById(R.id.tv_peoples_gold)).getText().toString());
    tap(seats, R.id.iv_guess_true);
    Env.until("the duel", () -> ShadowToast.showedToast("发起对猜成功"));

    GameState.Duel d = GameState.duels.get(GameState.duels.size() - 1);
    assertEquals("10001", d.maker_id);
    assertEquals("5001", d.question_id);
    assertEquals(1, d.option);
    assertEquals(3, d.set_user_cnt);
    assertEquals(12500, server.state.usersById.get("10001").gold);
    assertEquals("12500", PsPre.getString("user_gold"));
    Env.until("the reload", () -> "2".equals(ownOpenDuels(main)));
    assertEquals(StrUtil.Str4FormTowf(12500), ((TextView) main.findViewById(R.id.tv_user_gold)).getText().toString());

    PullToRefreshListView pull = act.findViewById(R.id.lv_pull_refresh);
    pull.setRefreshing(true);
    Env.until("the pull to end", () -> !pull.isRefreshing());
    Env.until("the reloaded questions", () -> ((GuessQuestionListAllBean.GuessQuestionItemBean) list(act).getAdapter().getItem(1)).getDuicai_yes_cnt() == 2);
  }

  @Test
  public void seatsStartAtOneAndCostBaseGoldEach() {
    ToGuessMyActivity act = openWithQuestions();
    shadowOf(list(act)).performItemClick(2);
    Dialog pick = ShadowDialog.getLatestDialog();
    tap(pick, R.id.ll_guess_right);
    Dialog seats = tap(pick, R.id.iv_guess_true);
    EditText count = seats.findViewById(R.id.et_people_number);
    TextView gold = seats.findViewById(R.id.tv_peoples_gold);
    assertEquals("1 50", count.getText() + " " + gold.getText());
    tap(seats, R.id.tv_guess_minus);
    assertEquals("1 50", count.getText() + " " + gold.getText());
    tap(seats, R.id.tv_guess_add);
    assertEquals("2 100", count.getText() + " " + gold.getText());
    count.setText("0");
    assertEquals("1 50", count.getText() + " " + gold.getText());
    count.setText("7");
    assertEquals("7 350", count.getText() + " " + gold.getText());
    tap(seats, R.id.iv_guess_true);
    Env.until("the duel", () -> ShadowToast.showedToast("发起对猜成功"));
    GameState.Duel d = GameState.duels.get(GameState.duels.size() - 1);
    assertEquals("5002 2 7", d.question_id + " " + d.option + " " + d.set_user_cnt);
    assertEquals(12800 - 350, server.state.usersById.get("10001").gold);
  }

  @Test
  public void noSideOrTooLittleGoldMakesNoDuel() {
    server.state.usersById.get("10001").gold = 150;
    int duels = GameState.duels.size();
    ToGuessMyActivity act = openWithQuestions();
    shadowOf(list(act)).performItemClick(1);
    Dialog pick = ShadowDialog.getLatestDialog();
    assertSame(pick, tap(pick, R.id.iv_guess_true));
    assertEquals("请选择选项！", ShadowToast.getTextOfLatestToast());

    tap(pick, R.id.ll_guess_left);
    Dialog seats = tap(pick, R.id.iv_guess_true);
    tap(seats, R.id.tv_guess_add);
    tap(seats, R.id.iv_guess_true);
    Env.until("the refusal", () -> ShadowToast.showedToast("金币不足"));
    assertEquals(duels, GameState.duels.size());
    assertEquals(150, server.state.usersById.get("10001").gold);
    assertEquals("12800", PsPre.getString("user_gold"));
  }
}
