/*
 * Tests the settings screen's links (feedback, about, and rating in an app market), the feedback
 * form's checks and sending, and the rules web page opened with a caller's title and URL.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.*;
import com.galrirex.tiantiancaiqiu.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

  @Test
  public void settingsOpenFeedbackMarketAndAbout() {
    logIn();
    SettingActivity set = open(SettingActivity.class);
    set.tcl_feedback.performClick();
    next(set, FeedbackActivity.class);
    set.tcl_about_us.performClick();
    next(set, AboutUSActivity.class);

    // With no app registered for market: URIs the rating row only shows a toast; once the package
    // manager resolves a store for that intent, the row starts an intent with the same URI.
    set.tcl_comment.performClick();
    assertEquals("无app市场", toast());
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + set.getPackageName()));
    ResolveInfo store = new ResolveInfo();
    store.activityInfo = new ActivityInfo();
    store.activityInfo.packageName = store.activityInfo.name = "com.example.store";
    shadowOf(set.getPackageManager()).addResolveInfoForIntent(market, store);
    set.tcl_comment.performClick();
    assertEquals(market.getData(), shadowOf(set).getNextStartedActivity().getData());

    AboutUSActivity about = open(AboutUSActivity.class);
    assertEquals("V 1.00", about.tv_version.getText().toString());
    // Long-pressing the version shows the build's channel in a toast.
    about.tv_version.performLongClick();
    assertEquals("channel:galrirex", toast());
  }

  @Test
  public void feedbackIsCheckedThenSent() {
    logIn();
    FeedbackActivity fb = open(FeedbackActivity.class);
    fb.btn_my_set_feedback_send.performClick();
    assertEquals("请输入反馈信息", toast());

    // 500 copies of one character fill the field to its limit; inserting a 501st at the end is
    // refused with a toast and the length stays 500.
    fb.edit_feedback.setText(new String(new char[500]).replace('\0', '球'));
    fb.edit_feedback.setSelection(500);
    fb.edit_feedback.getText().insert(500, "多"); // the 501st character typed
    assertEquals("你输入的字数已经超过了500限制！", toast());
    assertEquals(500, fb.edit_feedback.length());

    fb.edit_feedback.setText("希望增加更多联赛");
    fb.btn_my_set_feedback_send.performClick();
    // The first feedback entry on the server holds the sent text and the id of the logged-in user
    // 10001.
    until("the feedback answer", () -> "反馈意见提交成功！谢谢您的支持".equals(toast()));
    Map<String, Object> sent = StandInServer.get().state.feedback.get(0);
    assertEquals("希望增加更多联赛 10001", sent.get("msg") + " " + sent.get("user_id"));
  }

  @Test
  public void rulesPageShowsItsCallersTitleAndUrl() {
    SettingActivity caller = open(SettingActivity.class);
    // show passes a title and a URL, and the opened page must show that title and load that URL.
    MyWebViewActivity.show(caller, "对猜说明", "http://api.example/rule/dc.html");
    MyWebViewActivity web = open(MyWebViewActivity.class, next(caller, MyWebViewActivity.class));
    assertEquals("对猜说明", ((TextView) web.findViewById(R.id.app_title)).getText().toString());
    assertEquals("http://api.example/rule/dc.html", shadowOf(web.my_web_view).getLastLoadedUrl());

    // With an empty title and URL the page shows the default rules title and loads nothing.
    MyWebViewActivity.show(caller, "", "");
    MyWebViewActivity blank = open(MyWebViewActivity.class, next(caller, MyWebViewActivity.class));
    assertEquals("规则说明", ((TextView) blank.findViewById(R.id.app_title)).getText().toString());
    assertNull(shadowOf(blank.my_web_view).getLastLoadedUrl());
  }
}
