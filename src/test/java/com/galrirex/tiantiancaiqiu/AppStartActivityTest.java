package com.galrirex.tiantiancaiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import com.galrirex.tiantiancaiqiu.activity.user.LoginActivity;
import com.galrirex.tiantiancaiqiu.testing.Env;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {

  @Before
  public void setUp() {
    PsPre.clearUserData(false);
    PsPre.saveString("use_str", "");
  }

  @Test
  public void startStoresTheConfigAndOpensLoginWhenNothingIsStored() {
    StandInServer server = Env.server();
    AppStartActivity activity = Robolectric.setupActivity(AppStartActivity.class);
    Env.until("the login screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(activity.isFinishing());
    assertEquals(server.state.config.get("sign_key"), PsPre.getString("use_str"));
    assertEquals(server.state.maxVigour(), PsPre.getInt("app_max_vigour"));
    assertFalse(PsPre.getAllProp().isEmpty());
  }

  @Test
  public void configFailureShowsTheNetworkDialog() {
    StandInServer.stop();
    try {
      AppStartActivity activity = Robolectric.setupActivity(AppStartActivity.class);
      Env.until("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(dialog.isShowing());
      assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您当前网络异常"));
      assertNotNull(activity);
      assertEquals(null, shadowOf(activity).getNextStartedActivity());
    } finally {
      StandInServer.start();
    }
  }
}
