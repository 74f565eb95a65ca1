/*
 * Robolectric tests of the launch screen and the first-run guide, run against StandInServer. Each
 * test starts from cleared user preferences and may store a user id and token. It then opens
 * AppStartActivity and checks which screen is started next and what was written to PsPre. The
 * guide test taps through four pages and claims the reward in the dialog shown at the end.
 */
package com.galrirex.tiantiancaiqiu;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.galrirex.tiantiancaiqiu.activity.user.LoginActivity;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;
import server.State;

/** AppStartActivity with nothing or a stored login, and AppGuideActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {

  @Before
  public void setUp() {
    // Empties the stored config value so the first test passes only if the start screen writes it
    // again.
    PsPre.clearUserData(false);
    PsPre.saveString("use_str", "");
  }

  /**
   * Stores the login values the start screen reads, then opens it.
   */
  private static AppStartActivity start(String userId, String token) {
    PsPre.saveString("LogInId", userId);
    PsPre.saveString("Token", token);
    return open(AppStartActivity.class);
  }

  @Test
  public void startStoresTheConfigAndOpensLoginWhenNothingIsStored() {
    StandInServer server = server();
    AppStartActivity activity = open(AppStartActivity.class);
    next(activity, LoginActivity.class);
    assertTrue(activity.isFinishing());
    // The server's sign key and vigour cap must be in preferences by the time the login screen is
    // started.
    assertEquals(server.state.config.get("sign_key"), PsPre.getString("use_str"));
    assertEquals(server.state.maxVigour(), PsPre.getInt("app_max_vigour"));
    assertFalse(PsPre.getAllProp().isEmpty());
  }

  @Test
  public void configFailureShowsTheNetworkDialog() {
    // With the server down the config request fails; the finally block restarts it so later tests
    // still have a server.
    StandInServer.stop();
    try {
      AppStartActivity activity = open(AppStartActivity.class);
      until("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(dialog.isShowing());
      assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您当前网络异常"));
      // No screen is started while the network dialog is up.
      assertNull(shadowOf(activity).getNextStartedActivity());
    } finally {
      StandInServer.start();
    }
  }

  @Test
  public void storedTokenOpensMainOrTheGuide() {
    State.User u = reset().state.usersById.get("10001");
    AppStartActivity a = start(u.user_id, u.token);
    next(a, MainActivity.class);
    assertTrue(a.isFinishing());
    assertEquals(u.nickname, PsPre.getString("nick_name"));

    // A user just created with newUser is sent to the guide instead of the main screen, and its
    // nickname is still stored.
    State.User fresh = StandInServer.get().state.newUser("13900000009", "x", "新球迷", "0");
    next(start(fresh.user_id, fresh.token), AppGuideActivity.class);
    assertEquals("新球迷", PsPre.getString("nick_name"));
  }

  @Test
  public void expiredTokenShowsLoginOnce() {
    reset();
    AppStartActivity a = start("10001", "expired");
    next(a, LoginActivity.class);
    // A second started activity would mean the login screen was opened twice.
    assertNull(shadowOf(a).getNextStartedActivity());
    assertEquals("", PsPre.getString("LogInId"));
  }

  @Test
  public void guidePagesThroughAndClaimsTheReward() {
    State.User u = logIn(reset().state.newUser("13900000009", "x", "新球迷", "0"));
    AppGuideActivity guide = open(AppGuideActivity.class);
    ViewPager pager = guide.findViewById(R.id.pager);
    int[] pages = {R.layout.guide_intro, R.layout.guide_intro2, R.layout.guide_intro3, R.layout.guide_intro4};
    for (int i = 0; i < 4; i++) { // a tap turns the page; on the last one it shows the reward
      int at = i;
      until("page " + i, () -> pager.getCurrentItem() == at);
      // Finds the current page's fragment by its layout_id argument.
      for (Fragment f : guide.getSupportFragmentManager().getFragments())
        if (f.getArguments().getInt("layout_id") == pages[at]) {
          if (at < 2) // two lines, no stray letter
            assertTrue(((TextView) ((ViewGroup) f.getView()).getChildAt(1)).getText().toString().matches("[^a-z]+\n[^a-z]+"));
          f.getView().performClick();
        }
    }
    Dialog reward = ShadowDialog.getLatestDialog();
    AdapterView<?> items = reward.findViewById(R.id.hls_match_date);
    // All four reward rows must load before the claim button is pressed.
    until("the reward rows", () -> items.getAdapter().getCount() == 4);
    reward.findViewById(R.id.btn_guess_true).performClick();

    next(guide, MainActivity.class);
    // The claim records guide step 1 on the server and in preferences, and the stored gold matches
    // the server's value.
    assertEquals(1, (int) u.new_guide_step.get("1"));
    assertEquals(1, PsPre.getInt("guide_step_1"));
    assertEquals(Integer.toString(u.gold), PsPre.getString("user_gold"));
  }
}
