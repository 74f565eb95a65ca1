package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.activity.user.MatchRecordScreensTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.widget.*;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.db.CacheDB;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.Tools;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

  @Test
  public void messagesNewestFirstAndOpeningReadsThem() {
    MatchRecordScreensTest.login();
    ActivityController<MainActivity> c = MatchRecordScreensTest.main();
    MainActivity main = c.get();
    CacheDB db = new CacheDB(main);
    db.deleteAllMesNew();
    db.insertMesNew("您发起的对猜已结算", 3, "0", 0, null);
    db.insertMesNew("曼城 vs 利物浦 比赛已结束", 4, "0", 0, null);
    PsPre.saveInt("push_message_count", 2);
    main.findViewById(R.id.tv_user_mes_count).setVisibility(View.VISIBLE);

    MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
    ListView lv = messages.lv_pull_refresh.getRefreshableView();
    assertEquals(3, lv.getAdapter().getCount());
    View first = lv.getAdapter().getView(1, null, lv);
    assertEquals("比赛消息", text(first, R.id.tv_mes_type));
    assertEquals("曼城 vs 利物浦 比赛已结束", text(first, R.id.tv_mes_content));
    assertEquals(Tools.mathLongTimeToFormat(System.currentTimeMillis(), "yyyy/MM/dd"), text(first, R.id.tv_reward_time));
    assertEquals("对猜结算", text(lv.getAdapter().getView(2, null, lv), R.id.tv_mes_type));
    assertEquals(0, db.selectMesUnRead(0));
    assertEquals(0, PsPre.getInt("push_message_count"));
    Env.until("the badge cleared", () -> main.findViewById(R.id.tv_user_mes_count).getVisibility() == View.GONE);
    MatchRecordScreensTest.close(c);

    MatchRecordScreensTest.drag(messages.lv_pull_refresh, 600); // local list: a pull does not refresh
    assertFalse(messages.lv_pull_refresh.isRefreshing());
    messages.topview.getIv_right_menu().performClick();
    assertEquals(MessageSettingActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void changedSwitchesAreSentWhenLeaving() {
    StandInServer s = MatchRecordScreensTest.login();
    Map<String, Integer> setting = s.state.usersById.get("10001").setting;
    MessageSettingActivity set = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
    assertTrue(set.sb_mes_question.isChecked() && set.sb_mes_rank.isChecked() && set.sb_mes_duicai.isChecked() && set.sb_mes_match.isChecked());
    set.sb_mes_rank.performClick();
    set.onBackPressed();
    assertTrue(set.isFinishing());
    Env.until("the setting sent", () -> setting.get("is_rank_notify") == 0);
    Env.until("the setting stored", () -> PsPre.getInt("is_rank_notify") == 0);
    assertEquals(Integer.valueOf(1), setting.get("is_match_notify"));

    MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
    assertFalse(again.sb_mes_rank.isChecked());
    again.sb_mes_rank.performClick();
    again.findViewById(R.id.tv_goback).performClick(); // the title-bar back
    Env.until("the setting sent back", () -> setting.get("is_rank_notify") == 1);
  }
}
