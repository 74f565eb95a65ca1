/*
 * Robolectric tests that drive the login, registration and password-reset screens against the
 * StandInServer that reset() returns before each test. They then check the server's State, the
 * values PsPre stores and which activity starts next. The Accounts helpers fill fields by id, tap
 * buttons and read toasts. refuses feeds a set of bad inputs to one button and expects each to be
 * rejected with its own message. Verification codes are read back from server.state.code after
 * requestCode has run for the same phone.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.galrirex.tiantiancaiqiu.*;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;
import server.State;

/** LoginActivity, RegistActivity, ForgetPwdActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryTest {
  /**
   * Set in setUp from reset() for each test; the tests read its state and socket to see what the
   * app sent.
   */
  private StandInServer server;

  @Before
  public void setUp() {
    server = reset();
  }

  /**
   * Types both fields and taps login but does not wait; callers wait for the outcome through next,
   * untilToast or the returned activity.
   */
  private static LoginActivity logIn(String phone, String pwd) {
    LoginActivity login = open(LoginActivity.class);
    type(login, R.id.met_phone, phone, R.id.met_pwd, pwd);
    tap(login, R.id.btn_login);
    return login;
  }

  @Test
  public void phoneAndPasswordLogIn() {
    WebSocketSingle.getInstance().connectWebSocket(); // the socket link a logout leaves behind
    // The socket must be connected before logging in, because the last check expects the server to
    // see user 10001 online over it.
    until("socket", () -> WebSocketSingle.getInstance().getmWebSocketClient().isConnected());
    LoginActivity login = logIn("13800000000", "123456");
    next(login, MainActivity.class);
    // User 10001 owns phone 13800000000 with password 123456, so the token and nickname stored by
    // the app must be that user's.
    State.User u = server.state.usersById.get("10001");
    assertEquals(u.token, PsPre.getString("Token"));
    assertEquals(u.nickname, PsPre.getString("nick_name"));
    assertTrue(login.isFinishing());
    until("online", () -> server.socket.isOnline("10001"));
  }

  @Test
  public void loginChecksAndWrongPassword() {
    // 1234567 passes the local length check (12345 is refused below), so it reaches the server,
    // which answers with the wrong-password toast.
    LoginActivity login = logIn("13800000000", "1234567");
    untilToast("密码错误");
    // Each case gives a phone and a password, then the expected message: an empty phone, a
    // 10-digit phone starting with 2, and a 5-character password.
    refuses(login, R.id.btn_login, new int[] {R.id.met_phone, R.id.met_pwd}, "|123456|请输入正确的用户名",
        "2380000000|123456|请输入正确的手机号", "13800000000|12345|请输入正确的密码");
    // Neither the wrong password nor the refused inputs may start another screen or store a login
    // id.
    assertNull(shadowOf(login).getNextStartedActivity());
    assertEquals("", PsPre.getString("LogInId"));
  }

  @Test
  public void loginTellsTheCallerThatOpenedIt() {
    boolean[] told = new boolean[2]; // failed, succeeded
    SettingActivity caller = open(SettingActivity.class);
    LoginActivity.show(caller, new LoginActivity.LoginCallback() {
      public void onFail() { told[0] = true; }
      public void success() { told[1] = true; }
    });
    // The intent that show started is opened, so the login screen runs as launched by the caller
    // that passed the callback.
    LoginActivity login = open(LoginActivity.class, next(caller, LoginActivity.class));
    type(login, R.id.met_phone, "13800000000", R.id.met_pwd, "1234567");
    tap(login, R.id.btn_login);
    // One login screen reports a failure first, then a success once the password is corrected.
    until("told of the failure", () -> told[0]);
    type(login, R.id.met_pwd, "123456");
    tap(login, R.id.btn_login);
    until("told of the login", () -> told[1]);
  }

  @Test
  public void touristLogsIn() {
    LoginActivity login = open(LoginActivity.class);
    tap(login, R.id.btn_tourist);
    next(login, AppGuideActivity.class);
    // The tourist is a new server user whose id the app stored as LogInId; account_type "1" is the
    // tourist type, which binding later changes to "2".
    State.User u = server.state.usersById.get(PsPre.getString("LogInId"));
    assertEquals("1", u.account_type);
    assertEquals(u.token, PsPre.getString("Token"));
  }

  @Test
  public void registersFromTheLoginScreen() {
    PsPre.clearUserData(false); // as after a logout: the login screen fetches the config again
    // Emptying rule_url_xy lets the wait below tell when the refetched config has been saved.
    PsPre.saveString("rule_url_xy", "");
    LoginActivity login = open(LoginActivity.class);
    tap(login, R.id.btn_reg);
    RegistActivity reg = open(RegistActivity.class, next(login, RegistActivity.class));
    // The agreement link must open the web view at the xy entry of the server's rule_url config.
    until("the config", () -> !PsPre.getString("rule_url_xy").isEmpty());
    tap(reg, R.id.tv_user_agreement);
    assertEquals(((Map<?, ?>) server.state.config.get("rule_url")).get("xy"),
        next(reg, MyWebViewActivity.class).getStringExtra("web_url"));

    // requestCode runs before the code is read from the server state, and that code is then typed
    // into the form.
    requestCode(reg, "13900000001");
    type(reg, R.id.met_pwd, "abc123", R.id.met_nick_name, "新来的球迷", R.id.met_verify, server.state.code("13900000001", 1));
    tap(reg, R.id.btn_submit);
    next(reg, AppGuideActivity.class);
    State.User u = server.state.usersByMobile.get("13900000001");
    assertEquals("新来的球迷", u.nickname);
    // The server keeps the password as State.pwdSign of the typed text, not the text itself.
    assertEquals(State.pwdSign("abc123"), u.password);
    assertEquals(u.token, PsPre.getString("Token"));
    // Registering from the login screen also finishes that login screen.
    assertTrue(login.isFinishing());
  }

  @Test
  public void registerChecks() {
    RegistActivity reg = open(RegistActivity.class);
    // Each case fills phone, password, nickname and code in that order, then names the refusal: a
    // 10-digit phone, a 5-character password, and nicknames of three Latin letters and of nine
    // Chinese characters.
    refuses(reg, R.id.btn_submit, new int[] {R.id.met_phone, R.id.met_pwd, R.id.met_nick_name, R.id.met_verify},
        "1390000000|abc123|新来的球迷|1|请输入正确的用户名", "13900000001|abc12|新来的球迷|1|密码长度为6~12个字符",
        "13900000001|abc123|abc|1|昵称长度为4~16个字符", "13900000001|abc123|一二三四五六七八九|1|昵称长度为4~16个字符");
    // With the agreement toggled off, submitting is refused with the agreement message and no
    // screen starts.
    tap(reg, R.id.iv_user_agreement);
    tap(reg, R.id.btn_submit);
    assertEquals("请勾选用户协议", toast());
    assertNull(shadowOf(reg).getNextStartedActivity());
  }

  @Test
  public void forgottenPasswordIsReplaced() {
    // The reset code from the server is submitted with the new password; the later login with
    // 654321 reaching MainActivity shows the server kept it.
    ForgetPwdActivity forget = open(ForgetPwdActivity.class);
    requestCode(forget, "13800000000");
    type(forget, R.id.met_pwd, "654321", R.id.met_verify, server.state.code("13800000000", 2));
    tap(forget, R.id.btn_submit);
    untilToast("密码已重置，请重新登录");
    next(logIn("13800000000", "654321"), MainActivity.class);
  }

  @Test
  public void forgottenPasswordChecks() {
    ForgetPwdActivity forget = open(ForgetPwdActivity.class);
    // The code button checks only the phone and is refused for a 10-digit number.
    refuses(forget, R.id.btn_get_verify, new int[] {R.id.met_phone}, "1380000000|请输入正确的手机号");
    refuses(forget, R.id.btn_submit, new int[] {R.id.met_phone, R.id.met_pwd, R.id.met_verify},
        "13800000000|65432|1|新密码长度为6~12个字符");
    // A wrong code is refused, and user 10001's stored password must still be the signed 123456.
    type(forget, R.id.met_pwd, "654321", R.id.met_verify, "000000");
    tap(forget, R.id.btn_submit);
    untilToast("验证码错误");
    assertEquals(State.pwdSign("123456"), server.state.usersById.get("10001").password);
  }
}
