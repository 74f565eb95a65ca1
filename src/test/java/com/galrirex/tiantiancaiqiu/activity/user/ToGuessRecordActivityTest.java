/*
 * Tests the duel record screen, whose ViewPager has one page for duels the user made and one for
 * duels the user took, each with total, won and lost counters. A record opens the result screen,
 * which lists the other side of that duel. The second test gives each duel the user made 12
 * challengers to show that the result list loads them a page at a time.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.GameState;

@RunWith(RobolectricTestRunner.class)
public class ToGuessRecordActivityTest {
  /**
   * Total, won and lost counters shown above each page's list.
   */
  private static final int[] COUNTERS = {R.id.tv_my_total_count, R.id.tv_my_win_count, R.id.tv_my_lose_count};
  /**
   * Fields of a result row, read together: each side's name and choice, then the gold label, the
   * amount and the correct answer.
   */
  private static final int[] SIDES = {R.id.tv_guess_user_name1, R.id.tv_guess_sel_1, R.id.tv_guess_user_name2,
      R.id.tv_guess_sel_2, R.id.tv_guess_gold_tag, R.id.tv_guess_gold_win, R.id.tv_guess_gold_true_ans};

  /** Taps the first record of the page; the result screen it starts, with its rows. */
  private static ListView openFirstRecord(ToGuessRecordActivity records, View page) {
    shadowOf(list(page)).performItemClick(1);
    ToGuessResultActivity result = open(ToGuessResultActivity.class, next(records, ToGuessResultActivity.class));
    // The result list holds more than one row once the other side has loaded.
    until("the other side", () -> list(result).getAdapter().getCount() > 1);
    return list(result);
  }

  @Test
  public void madeAndTakenDuelsWithTheirOtherSides() {
    logIn();
    ToGuessRecordActivity records = open(ToGuessRecordActivity.class);
    ViewPager pages = records.findViewById(R.id.vp_record);
    // Counters of 0|0|0 mean the totals have not arrived yet, so the wait also requires other
    // values.
    until("both pages", () -> pages.getChildCount() == 2 && !"0|0|0".equals(text(pages, COUNTERS))
        && list(pages.getChildAt(0)).getCount() == 3
        && list(pages.getChildAt(1)).getCount() == 2);
    View made = pages.getChildAt(0), taken = pages.getChildAt(1);
    // Made: 2 in total, 1 won, 0 lost; taken: 1, 1 and 0.
    assertEquals("2|1|0 1|1|0", text(made, COUNTERS) + " " + text(taken, COUNTERS));
    assertEquals("广州恒大 vs 上海上港|本场会出现红牌吗？|未确认结果", text(row(list(made), 1), R.id.tv_match_name, R.id.tv_question_content, R.id.tv_reward_result));
    assertEquals("曼城 vs 利物浦|曼城会赢下比赛吗？|赢:|2人", text(row(list(taken), 1), R.id.tv_match_name, R.id.tv_question_content, R.id.tv_reward_result, R.id.tv_user_cnt));

    // The made duel still open shows what the user can win, while the taken one shows what was won
    // and the correct answer.
    assertEquals("越位先生|选项: 会|发起人:球迷小天|选项: 不会|可赢|100|", text(row(openFirstRecord(records, made), 1), SIDES));
    assertEquals("球迷小天|选项: 不会|发起人:绿茵狂人|选项: 会|已赢|200|不会)", text(row(openFirstRecord(records, taken), 1), SIDES));
  }

  @Test
  public void pullUpAddsTheNextPageOfChallengers() {
    logIn();
    for (GameState.Duel d : GameState.duels) // 12 challengers on each of the user's duels
      if (d.maker_id.equals("10001")) while (d.challengers.size() < 12) d.challengers.add(Map.of("user_id", "20004", "ts", d.ts));
    ToGuessRecordActivity records = open(ToGuessRecordActivity.class);
    ViewPager pages = records.findViewById(R.id.vp_record);
    until("the made duels", () -> pages.getChildCount() == 2 && list(pages.getChildAt(0)).getCount() == 3);
    ListView challengers = openFirstRecord(records, pages.getChildAt(0));
    // The 11 rows are 10 challengers plus one more row; after the pull-up, all 12 plus that row
    // make 13.
    until("page 1", () -> challengers.getAdapter().getCount() == 11);
    pull((PullToRefreshListView) challengers.getParent(), false);
    until("pages 1 and 2", () -> challengers.getAdapter().getCount() == 13);
  }
}
