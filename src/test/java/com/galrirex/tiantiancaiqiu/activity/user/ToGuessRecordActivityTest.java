package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.activity.guess.DuelsTest.list;
import static com.galrirex.tiantiancaiqiu.activity.guess.DuelsTest.pull;
import static com.galrirex.tiantiancaiqiu.activity.guess.DuelsTest.row;
import static com.galrirex.tiantiancaiqiu.activity.guess.DuelsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.guess.DuelsTest;
import com.galrirex.tiantiancaiqiu.testing.Env;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToGuessRecordActivityTest {
  private static final int[] COUNTERS = {R.id.tv_my_total_count, R.id.tv_my_win_count, R.id.tv_my_lose_count};
  private static final int[] SIDES = {R.id.tv_guess_user_name1, R.id.tv_guess_sel_1, R.id.tv_guess_user_name2,
      R.id.tv_guess_sel_2, R.id.tv_guess_gold_tag, R.id.tv_guess_gold_win, R.id.tv_guess_gold_true_ans};

  /** Taps the first record of the page; the result screen it starts, with its rows. */
  private static ListView openFirstRecord(ToGuessRecordActivity records, View page) {
    shadowOf(pull(page).getRefreshableView()).performItemClick(1);
    ToGuessResultActivity result = Robolectric.buildActivity(ToGuessResultActivity.class,
        shadowOf(records).getNextStartedActivity()).setup().get();
    Env.until("the other side", () -> list(result).getAdapter().getCount() > 1);
    return list(result);
  }

  @Test
  public void madeAndTakenDuelsWithTheirOtherSides() {
    DuelsTest.logIn();
    ToGuessRecordActivity records = Robolectric.buildActivity(ToGuessRecordActivity.class).setup().get();
    ViewPager pages = records.findViewById(R.id.vp_record);
    Env.until("both pages", () -> pages.getChildCount() == 2 && !"0|0|0".equals(texts(pages, COUNTERS))
        && pull(pages.getChildAt(0)).getRefreshableView().getCount() == 3
        && pull(pages.getChildAt(1)).getRefreshableView().getCount() == 2);
    View made = pages.getChildAt(0), taken = pages.getChildAt(1);
    assertEquals("2|1|0 1|1|0", texts(made, COUNTERS) + " " + texts(taken, COUNTERS));
    assertEquals("广州恒大 vs 上海上港|本场会出现红牌吗？|未确认结果", row(pull(made).getRefreshableView(), 1,
        R.id.tv_match_name, R.id.tv_question_content, R.id.tv_reward_result));
    assertEquals("曼城 vs 利物浦|曼城会赢下比赛吗？|赢:|2人", row(pull(taken).getRefreshableView(), 1,
        R.id.tv_match_name, R.id.tv_question_content, R.id.tv_reward_result, R.id.tv_user_cnt));

    assertEquals("越位先生|选项: 会|发起人:球迷小天|选项: 不会|可赢|100|", row(openFirstRecord(records, made), 1, SIDES));
    assertEquals("球迷小天|选项: 不会|发起人:绿茵狂人|选项: 会|已赢|200|不会)", row(openFirstRecord(records, taken), 1, SIDES));
  }
}
