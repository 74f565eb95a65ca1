package com.galrirex.tiantiancaiqiu.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import com.codebutler.android_websockets.WebSocketClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.*;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import server.State;

/** The account tests' steps: stored state as the app keeps it, typing, tapping, following screens. */
public final class Accounts {
  private static ActivityController<MainActivity> main;
  private static long lastTap;

  private Accounts() {}

  /** Stand-in at its seed; the app as after the start's config fetch: nobody logged in, no socket, no main screen. */
  public static StandInServer reset() {
    StandInServer s = Env.server();
    if (main != null) main.destroy();
    main = null;
    AppManager.getAppManager().finishAllActivity();
    PsPre.clearUserData(false);
    WebSocketClient ws = WebSocketSingle.getInstance().getmWebSocketClient();
    if (ws != null && ws.isConnected()) ws.disconnect();
    Env.until("the old socket closed", () -> ws == null || !ws.isConnected());
    PsPre.saveString("use_str", (String) s.state.config.get("sign_key"));
    PsPre.saveAllProp(new ObjectMapper().convertValue(s.state.config, ConfigAllBean.ConfigDataBean.class).getItem());
    return s;
  }

  /** Stores the user as a login does. */
  public static State.User logIn(State.User u) {
    PsPre.SaveUserBean(new ObjectMapper().convertValue(u.bean(), UserAllBean.UserBean.class), true);
    return u;
  }

  /** The main screen, once the socket has the stored user online. */
  public static MainActivity main() {
    main = Robolectric.buildActivity(MainActivity.class).setup();
    String id = PsPre.getString("LogInId");
    Env.until("online", () -> StandInServer.get().socket.isOnline(id));
    return main.get();
  }

  /** Taps the 我的 tab; the profile's view. */
  public static View userTab(MainActivity m) {
    m.mTabHost.getTabWidget().getChildAt(MainTab.MATIN_TAB_4.ordinal()).performClick();
    Fragment[] f = new Fragment[1];
    Env.until("the profile", () -> (f[0] = m.getSupportFragmentManager()
        .findFragmentByTag(m.getString(R.string.main_tab_me))) != null && f[0].getView() != null);
    return f[0].getView();
  }

  public static <T extends Activity> T open(Class<T> screen, Intent... intent) {
    return Robolectric.buildActivity(screen, intent.length > 0 ? intent[0] : null).setup().get();
  }

  /** Types into MyEditTextViews: id, text, id, text… */
  public static void type(Activity a, Object... idText) {
    for (int i = 0; i < idText.length; i += 2)
      ((MyEditTextView) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
  }

  /** Taps once the double-tap guard (Tools.LongSpace: 1 s of real time) lets it through. */
  public static void tap(Activity a, int id) {
    Env.until("the tap guard", () -> System.currentTimeMillis() > lastTap + 1010);
    lastTap = System.currentTimeMillis();
    a.findViewById(id).performClick();
  }

  public static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  public static void untilToast(String text) {
    Env.until(text, () -> text.equals(toast()));
  }

  /** Each case "field1|…|toast": types the fields, taps, expects the screen's toast. */
  public static void refuses(Activity a, int button, int[] fields, String... cases) {
    for (String c : cases) {
      String[] v = c.split("\\|", -1);
      for (int i = 0; i < fields.length; i++) type(a, fields[i], v[i]);
      tap(a, button);
      assertEquals(c, v[fields.length], toast());
    }
  }

  /** Asks for an SMS code; waits for the countdown on the disabled button. */
  public static void requestCode(Activity a, String phone) {
    type(a, R.id.met_phone, phone);
    tap(a, R.id.btn_get_verify);
    Button b = a.findViewById(R.id.btn_get_verify);
    Env.until("countdown", () -> !b.isEnabled() && b.getText().toString().matches("\\d+秒"));
  }

  /** Waits for the next screen a starts and checks which it is. */
  public static Intent next(Activity a, Class<?> expected) {
    Env.until(expected.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(expected.getName(), i.getComponent().getClassName());
    return i;
  }
}
