package com.galrirex.tiantiancaiqiu.activity.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.*;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.testing.Env;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

  static String started(android.app.Activity a) {
    return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void settingsOpenFeedbackMarketAndAbout() {
    MatchRecordScreensTest.login();
    SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
    set.tcl_feedback.performClick();
    assertEquals(FeedbackActivity.class.getName(), started(set));
    set.tcl_about_us.performClick();
    assertEquals(AboutUSActivity.class.getName(), started(set));

    set.tcl_comment.performClick();
    assertEquals("无app市场", ShadowToast.getTextOfLatestToast());
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + set.getPackageName()));
    ResolveInfo store = new ResolveInfo();
    store.activityInfo = new ActivityInfo();
    store.activityInfo.packageName = store.activityInfo.name = "com.example.store";
    shadowOf(set.getPackageManager()).addResolveInfoForIntent(market, store);
    set.tcl_comment.performClick();
    assertEquals(market.getData(), shadowOf(set).getNextStartedActivity().getData());

    AboutUSActivity about = Robolectric.buildActivity(AboutUSActivity.class).setup().get();
    assertEquals("V 1.00", about.tv_version.getText().toString());
    about.tv_version.performLongClick();
    assertEquals("channel:galrirex", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void feedbackIsCheckedThenSent() {
    StandInServer s = MatchRecordScreensTest.login();
    FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    fb.btn_my_set_feedback_send.performClick();
    assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());

    fb.edit_feedback.setText(new String(new char[500]).replace('\0', '球'));
    fb.edit_feedback.setSelection(500);
    fb.edit_feedback.getText().insert(500, "多"); // the 501st character typed
    assertEquals("你输入的字数已经超过了500限制！", ShadowToast.getTextOfLatestToast());
    assertEquals(500, fb.edit_feedback.length());

    fb.edit_feedback.setText("希望增加更多联赛");
    fb.btn_my_set_feedback_send.performClick();
    Env.until("the feedback answer", () -> "反馈意见提交成功！谢谢您的支持".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("希望增加更多联赛", s.state.feedback.get(0).get("msg"));
    assertEquals("10001", s.state.feedback.get(0).get("user_id"));
  }

  @Test
  public void rulesPageShowsItsCallersTitleAndUrl() {
    SettingActivity caller = Robolectric.buildActivity(SettingActivity.class).setup().get();
    MyWebViewActivity.show(caller, "对猜说明", "http://api.example/rule/dc.html");
    MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    assertEquals("对猜说明", ((TextView) web.findViewById(R.id.app_title)).getText().toString());
    assertEquals("http://api.example/rule/dc.html", shadowOf(web.my_web_view).getLastLoadedUrl());

    MyWebViewActivity.show(caller, "", "");
    MyWebViewActivity blank = Robolectric.buildActivity(MyWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    assertEquals("规则说明", ((TextView) blank.findViewById(R.id.app_title)).getText().toString());
    assertNull(shadowOf(blank.my_web_view).getLastLoadedUrl());
  }
}
