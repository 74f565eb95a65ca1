package com.galrirex.tiantiancaiqiu.activity.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import server.GameState;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MatchRecordScreensTest {

  /** The seeded user logged in, as the app stores it after a login. */
  public static StandInServer login() {
    StandInServer s = Env.server();
    PsPre.clearUserData(false);
    PsPre.saveString("use_str", (String) s.state.config.get("sign_key"));
    PsPre.SaveUserBean(new ObjectMapper().convertValue(s.state.usersById.get("10001").bean(), UserAllBean.UserBean.class), true);
    return s;
  }

  /** The main screen, as behind the screens it opens; close() ends it so later tests do not find it. */
  public static ActivityController<MainActivity> main() {
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  public static void close(ActivityController<MainActivity> main) {
    main.get().finish();
    main.pause().stop().destroy();
  }

  static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /** A finger drag of dy pixels over the pull list (down > 0 refreshes, up < 0 loads the next page). */
  static void drag(PullToRefreshListView v, float dy) {
    long t = SystemClock.uptimeMillis();
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    float[] ys = {200, 200 + dy / 4, 200 + dy, 200 + dy};
    for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
  }

  static int color(View row) {
    return ((TextView) row.findViewById(R.id.tv_reward_content)).getCurrentTextColor();
  }

  @Test
  public void recordsOpenTheAnswersOfAMatch() {
    login();
    GuessRecordActivity records = Robolectric.buildActivity(GuessRecordActivity.class).setup().get();
    ListView lv = records.lv_pull_refresh.getRefreshableView();
    Env.until("the records", () -> lv.getAdapter().getCount() == 3); // header + the 2 matches answered in
    View row = lv.getAdapter().getView(1, null, lv); // newest first
    String time = GameState.match("1002").match_time;
    assertEquals("中超", text(row, R.id.tv_match_league_name));
    assertEquals(time.substring(11, 16), text(row, R.id.tv_match_time));
    assertEquals("广州恒大 vs 上海上港", text(row, R.id.tv_match_team_name));
    assertEquals(time.substring(0, 4) + "年" + time.substring(5, 7) + "月", text(row, R.id.tv_match_date).substring(0, 8));
    assertEquals("第2名", text(row, R.id.tv_my_sort));

    lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
    Intent next = shadowOf(records).getNextStartedActivity();
    assertEquals("1003", next.getStringExtra("gb_match_id"));

    JoinMatchAnswerRecordActivity answers = Robolectric.buildActivity(JoinMatchAnswerRecordActivity.class, next).setup().get();
    ListView alv = answers.lv_pull_refresh.getRefreshableView();
    Env.until("the answers", () -> alv.getAdapter().getCount() == 4);
    assertEquals("250", answers.tv_my_gold.getText().toString()); // won 150 + 100
    assertEquals(Integer.toString(80000 - 250), answers.tv_my_pool.getText().toString());
    assertEquals("2", answers.tv_my_rank.getText().toString());
    View lost = alv.getAdapter().getView(2, null, alv); // 5202: guessed yes, answer no
    assertEquals("胜负", text(lost, R.id.tv_title_tag));
    assertEquals("会", text(lost, R.id.tv_guess_answer));
    assertEquals(Color.parseColor("#333333"), color(lost));
    View won = alv.getAdapter().getView(3, null, alv); // 5203: guessed no, answer no
    assertEquals("本场黄牌会超过4张吗？", text(won, R.id.tv_question_content));
    assertEquals("不超过", text(won, R.id.tv_guess_answer));
    assertEquals("100", text(won, R.id.tv_reward_content));
    assertEquals(Color.parseColor("#FFE53935"), color(won));
  }

  @Test
  public void pullUpShowsTheNextPageAndPullDownTheFirst() {
    login();
    GuessRecordActivity records = Robolectric.buildActivity(GuessRecordActivity.class).setup().get();
    PullToRefreshListView pull = records.lv_pull_refresh;
    ListView lv = pull.getRefreshableView();
    Env.until("page 1", () -> lv.getAdapter().getCount() == 3);
    drag(pull, -600);
    Env.until("page 2 (no more matches)", () -> lv.getAdapter().getCount() == 1);
    assertFalse(pull.isRefreshing());
    drag(pull, 600);
    Env.until("page 1 again", () -> lv.getAdapter().getCount() == 3);
    assertFalse(pull.isRefreshing());
  }
}
