/*
 * Tests the message list, which reads from the local CacheDB, and the message settings screen,
 * whose switches are sent to the server and stored in PsPre when the screen is left. Opening the
 * list marks every message read, zeroes push_message_count and hides the unread badge on
 * MainActivity.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;

import android.view.*;
import android.widget.*;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.db.CacheDB;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.Tools;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

  @Test
  public void messagesNewestFirstAndOpeningReadsThem() {
    logIn();
    MainActivity main = main();
    CacheDB db = new CacheDB(main);
    // The local table is emptied first so the list holds exactly the two messages inserted here,
    // and the later insert is listed first.
    db.deleteAllMesNew();
    db.insertMesNew("您发起的对猜已结算", 3, "0", 0, null);
    db.insertMesNew("曼城 vs 利物浦 比赛已结束", 4, "0", 0, null);
    // An unread count of 2 and a visible badge set up what opening the list must clear.
    PsPre.saveInt("push_message_count", 2);
    main.findViewById(R.id.tv_user_mes_count).setVisibility(View.VISIBLE);

    MessageActivity messages = open(MessageActivity.class);
    ListView lv = list(messages);
    // Three adapter rows: the two messages plus one at position 0, which the checks skip.
    assertEquals(3, lv.getAdapter().getCount());
    // The date column shows today as yyyy/MM/dd, since the messages were inserted just now.
    assertEquals("比赛消息|曼城 vs 利物浦 比赛已结束|" + Tools.mathLongTimeToFormat(System.currentTimeMillis(), "yyyy/MM/dd"),
        text(row(lv, 1), R.id.tv_mes_type, R.id.tv_mes_content, R.id.tv_reward_time));
    assertEquals("对猜结算", text(row(lv, 2), R.id.tv_mes_type));
    assertEquals(0, db.selectMesUnRead(0));
    assertEquals(0, PsPre.getInt("push_message_count"));
    until("the badge cleared", () -> main.findViewById(R.id.tv_user_mes_count).getVisibility() == View.GONE);
    closeMain();

    pull(messages.lv_pull_refresh, true); // local list: a pull does not refresh
    assertFalse(messages.lv_pull_refresh.isRefreshing());
    messages.topview.getIv_right_menu().performClick();
    next(messages, MessageSettingActivity.class);
  }

  @Test
  public void changedSwitchesAreSentWhenLeaving() {
    // The server's record of the user's switches, read to see what the app sent.
    Map<String, Integer> setting = logIn().setting;
    MessageSettingActivity set = open(MessageSettingActivity.class);
    assertTrue(set.sb_mes_question.isChecked() && set.sb_mes_rank.isChecked() && set.sb_mes_duicai.isChecked() && set.sb_mes_match.isChecked());
    // Turning rank off and pressing back sends is_rank_notify 0 and stores it, while the untouched
    // match switch stays 1.
    set.sb_mes_rank.performClick();
    set.onBackPressed();
    assertTrue(set.isFinishing());
    until("the setting sent", () -> setting.get("is_rank_notify") == 0);
    until("the setting stored", () -> PsPre.getInt("is_rank_notify") == 0);
    assertEquals(Integer.valueOf(1), setting.get("is_match_notify"));

    // Reopening shows the stored off state; switching it on and leaving by the title-bar back
    // sends 1 again.
    MessageSettingActivity again = open(MessageSettingActivity.class);
    assertFalse(again.sb_mes_rank.isChecked());
    again.sb_mes_rank.performClick();
    again.findViewById(R.id.tv_goback).performClick(); // the title-bar back
    until("the setting sent back", () -> setting.get("is_rank_notify") == 1);
  }
}
