package com.galrirex.tiantiancaiqiu.testing;

import static com.galrirex.tiantiancaiqiu.testing.Env.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import com.codebutler.android_websockets.WebSocketClient;
import com.fasterxml.jackson.databind.DeserializationFeature;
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

/** Logging in and the app's steps: stored state as the app keeps it, the main screen, typing, tapping, following screens. */
public final class Accounts {
  private static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  private static ActivityController<MainActivity> main;
  private static long lastTap;

  private Accounts() {}

  /** Stand-in at its seed; the app as after the start's config fetch: nobody logged in, no socket, no main screen. */
  public static StandInServer reset() {
    StandInServer s = Env.server();
    closeMain();
    AppManager.getAppManager().finishAllActivity();
    PsPre.clearUserData(false);
    WebSocketClient ws = WebSocketSingle.getInstance().getmWebSocketClient();
    if (ws != null) { // an earlier test's socket: closed without a word to the app (no reconnect)
      ws.removeListener();
      ws.disconnect();
      WebSocketSingle.getInstance().setmWebSocketClient(null);
    }
    ConfigAllBean.ConfigDataBean c = JSON.convertValue(s.state.config, ConfigAllBean.ConfigDataBean.class);
    PsPre.saveString("use_str", c.getSign_key());
    PsPre.saveAllProp(c.getItem());
    PsPre.saveInt("app_max_vigour", c.getMax_vigour());
    PsPre.saveInt("app_vigour_increase_period", c.getVigour_increase_period());
    PsPre.saveString("alipay_notify_url", c.getAlipay_notify_url());
    PsPre.saveString("rule_url_jc", c.getRule_url().getJc());
    PsPre.saveString("rule_url_dc", c.getRule_url().getDc());
    return s;
  }

  /** Stores the user as a login does. */
  public static State.User logIn(State.User u) {
    PsPre.SaveUserBean(JSON.convertValue(u.bean(), UserAllBean.UserBean.class), true);
    return u;
  }

  /** reset(), then the seed user 10001 logged in. */
  public static State.User logIn() {
    return logIn(reset().state.usersById.get("10001"));
  }

  /** The main screen (a new one), once the socket has the stored user online. */
  public static MainActivity main() {
    closeMain();
    main = Robolectric.buildActivity(MainActivity.class).setup();
    String id = PsPre.getString("LogInId");
    until("online", () -> StandInServer.get().socket.isOnline(id));
    return main.get();
  }

  /** Ends main(): a live one stays on AppManager's list and makes the next AppStartActivity end itself. */
  public static void closeMain() {
    if (main == null) return;
    main.get().finish();
    main.pause().stop().destroy();
    main = null;
  }

  /** Taps the tab; its fragment's view. */
  public static View tab(MainActivity m, MainTab tab) {
    m.mTabHost.getTabWidget().getChildTabViewAt(tab.ordinal()).performClick();
    Fragment[] f = new Fragment[1];
    until("the tab", () -> (f[0] = m.getSupportFragmentManager()
        .findFragmentByTag(m.getString(tab.getResName()))) != null && f[0].getView() != null);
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
    until("the tap guard", () -> System.currentTimeMillis() > lastTap + 1010);
    a.findViewById(id).performClick();
    lastTap = System.currentTimeMillis(); // after the click, so the app's own guard time is never later
  }

  public static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  /** Waits until this is the latest toast. */
  public static void untilToast(String text) {
    until(text, () -> text.equals(toast()));
  }

  /** Waits until a toast with this text has shown (since the test's start or ShadowToast.reset()). */
  public static void shown(String text) {
    until(text, () -> ShadowToast.showedToast(text));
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
    until("countdown", () -> !b.isEnabled() && b.getText().toString().matches("\\d+秒"));
  }

  /** Waits for the next screen a starts and checks which it is. */
  public static Intent next(Activity a, Class<?> expected) {
    until(expected.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(expected.getName(), i.getComponent().getClassName());
    return i;
  }
}
