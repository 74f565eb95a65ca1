/*
 * Checks the guess record list and the answer screen opened from one of its rows. The list shows
 * the matches user 10001 answered in, newest first, and a tapped row starts
 * JoinMatchAnswerRecordActivity with that match's id. The answer screen's totals and each answer
 * row's text and colour are compared with GameState. Pull-down and pull-up on the records list
 * must then keep the same three rows.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.widget.*;
import com.galrirex.tiantiancaiqiu.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.GameState;

@RunWith(RobolectricTestRunner.class)
public class MatchRecordScreensTest {

  /**
   * Text colour of an answer row's reward, which tells won answers from lost ones.
   */
  static int color(View row) {
    return ((TextView) row.findViewById(R.id.tv_reward_content)).getCurrentTextColor();
  }

  @Test
  public void recordsPageAndOpenTheAnswersOfAMatch() {
    logIn();
    GuessRecordActivity records = open(GuessRecordActivity.class);
    ListView lv = list(records);
    until("the records", () -> lv.getAdapter().getCount() == 3); // header + the 2 matches answered in
    View row = row(lv, 1); // newest first
    // The match time is cut by position: for a time written as yyyy-MM-dd HH:mm:ss,
    // substring(11,16) is HH:mm, and 0-4 and 5-7 give the year and month of the date label.
    String time = GameState.match("1002").match_time;
    assertEquals("中超|" + time.substring(11, 16) + "|广州恒大 vs 上海上港|第2名",
        text(row, R.id.tv_match_league_name, R.id.tv_match_time, R.id.tv_match_team_name, R.id.tv_my_sort));
    assertEquals(time.substring(0, 4) + "年" + time.substring(5, 7) + "月", text(row, R.id.tv_match_date).substring(0, 8));

    // Row 2 is the older match, and clicking it must start the answer screen for match 1003.
    lv.performItemClick(row(lv, 2), 2, 2);
    JoinMatchAnswerRecordActivity answers = open(JoinMatchAnswerRecordActivity.class, next(records, JoinMatchAnswerRecordActivity.class));
    assertEquals("1003", answers.getIntent().getStringExtra("gb_match_id"));
    ListView alv = list(answers);
    until("the answers", () -> alv.getAdapter().getCount() == 4);
    assertEquals("250", answers.tv_my_gold.getText().toString()); // won 150 + 100
    // The pool figure is 80000 minus the 250 won, so 79750.
    assertEquals(Integer.toString(80000 - 250), answers.tv_my_pool.getText().toString());
    assertEquals("2", answers.tv_my_rank.getText().toString());
    View lost = row(alv, 2); // 5202: guessed yes, answer no
    assertEquals("胜负|会", text(lost, R.id.tv_title_tag, R.id.tv_guess_answer));
    // A lost answer keeps the plain #333333 colour, while the won one below shows #FFE53935 with
    // its reward of 100.
    assertEquals(Color.parseColor("#333333"), color(lost));
    View won = row(alv, 3); // 5203: guessed no, answer no
    assertEquals("本场黄牌会超过4张吗？|不超过|100", text(won, R.id.tv_question_content, R.id.tv_guess_answer, R.id.tv_reward_content));
    assertEquals(Color.parseColor("#FFE53935"), color(won));

    // A pull-up asks for page 2, which is empty; a pull-down then reloads page 1 without adding
    // rows.
    pull(records.lv_pull_refresh, false);
    until("page 2 (no more matches)", () -> !records.lv_pull_refresh.isRefreshing());
    assertEquals(3, lv.getAdapter().getCount()); // page 1's rows stay
    pull(records.lv_pull_refresh, true);
    until("page 1 again", () -> !records.lv_pull_refresh.isRefreshing());
    assertEquals(3, lv.getAdapter().getCount());
  }
}
