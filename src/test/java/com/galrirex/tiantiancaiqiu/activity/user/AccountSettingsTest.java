/*
 * Robolectric tests for the screens that change an account after login: binding a phone to a
 * tourist, changing the password and nickname, picking an avatar and logging out. One test also
 * covers a server that no longer accepts the stored token. Each test starts from reset() and holds
 * user 10001 from the server state, and logIn(user) signs the app in as that user. closeMain runs
 * after every test. The checks compare the server's State.User fields, PsPre values and the
 * visibility or text of views in MainActivity's profile tab.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.*;
import com.galrirex.tiantiancaiqiu.*;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import server.StandInServer;
import server.State;

/** TouristBindActivity, ChangePwdActivity, ChangeNickNameActivity, UpdateInfoActivity, SettingActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
  private StandInServer server;
  /**
   * The server's own record of user 10001: tests read it to see what the app sent, and write to it
   * to change what the server answers.
   */
  private State.User user;

  @Before
  public void setUp() {
    server = reset();
    user = server.state.usersById.get("10001");
  }

  /**
   * Runs after every test, including those that never called main().
   */
  @After
  public void tearDown() {
    closeMain();
  }

  @Test
  public void touristBindsAPhone() {
    // newUser with account type "1" makes a tourist, so the profile tab starts with the password
    // row hidden.
    State.User tourist = logIn(server.state.newUser(null, null, "游客", "1"));
    MainActivity main = main();
    // The row views are kept so the same objects can be checked after binding, without reopening
    // the tab.
    View profile = tab(main, MainTab.MATIN_TAB_4), bindRow = profile.findViewById(R.id.tcl_bind_account),
        pwdRow = profile.findViewById(R.id.tcl_update_pwd);
    assertEquals(View.GONE, pwdRow.getVisibility());
    tap(main, R.id.tcl_bind_account);
    TouristBindActivity bind = open(TouristBindActivity.class, next(main, TouristBindActivity.class));
    requestCode(bind, "13900000002");
    type(bind, R.id.met_pwd, "abc123", R.id.met_verify, server.state.code("13900000002", 4));
    tap(bind, R.id.btn_submit);
    // The bind screen finishes once the server has accepted the binding.
    until("bound", bind::isFinishing);
    // The server record now carries the phone and type "2", and the profile swaps its rows: bind
    // hidden, password shown.
    assertEquals("13900000002", tourist.mobile);
    assertEquals("2", tourist.account_type);
    assertEquals(View.GONE, bindRow.getVisibility());
    assertEquals(View.VISIBLE, pwdRow.getVisibility());
  }

  @Test
  public void touristBindChecks() {
    TouristBindActivity bind = open(TouristBindActivity.class);
    // 13800000000 already belongs to user 10001, so asking a code for it gets the
    // already-registered toast.
    refuses(bind, R.id.btn_get_verify, new int[] {R.id.met_phone}, "1390000|请输入正确的手机号");
    type(bind, R.id.met_phone, "13800000000");
    tap(bind, R.id.btn_get_verify);
    untilToast("该手机号已注册");
    // Each case gives phone, password and code, then the refusal.
    refuses(bind, R.id.btn_submit, new int[] {R.id.met_phone, R.id.met_pwd, R.id.met_verify},
        "13900|abc123|1|请输入正确的用户名", "13900000002|abc|1|密码长度为6~12个字符");
  }

  @Test
  public void changesThePassword() {
    logIn(user);
    // Kept to show that a password change issues a new token.
    String oldToken = user.token;
    ChangePwdActivity screen = open(ChangePwdActivity.class);
    // The new-password length check refuses a 5-character new password even when the old one is
    // right.
    refuses(screen, R.id.btn_submit, new int[] {R.id.met_pwd, R.id.met_new_pwd}, "123456|65432|新密码长度为6~12个字符");
    // A wrong old password passes the local checks and is refused by the server, which leaves the
    // screen open for the retry.
    type(screen, R.id.met_pwd, "000000", R.id.met_new_pwd, "654321");
    tap(screen, R.id.btn_submit);
    untilToast("原密码错误");
    type(screen, R.id.met_pwd, "123456");
    tap(screen, R.id.btn_submit);
    until("changed", screen::isFinishing);
    // The server now holds the newly signed password and a new token, and the app has stored that
    // token in place of the old one.
    assertEquals(State.pwdSign("654321"), user.password);
    assertNotEquals(oldToken, user.token);
    assertEquals(user.token, PsPre.getString("Token"));
  }

  @Test
  public void newNicknameShowsOnTheTopBarAndProfile() {
    logIn(user);
    MainActivity main = main();
    // Fetched before the change, so the check shows the profile updating this same view in place.
    TextView profileName = tab(main, MainTab.MATIN_TAB_4).findViewById(R.id.tv_user_name);
    ChangeNickNameActivity screen = open(ChangeNickNameActivity.class);
    type(screen, R.id.met_nick_name, "新的名字");
    tap(screen, R.id.btn_submit);
    until("changed", screen::isFinishing);
    assertEquals("新的名字", user.nickname);
    assertEquals("新的名字", profileName.getText().toString());
    // utv_view is MainActivity's top bar, and its own tv_user_name must change too.
    TextView topName = main.findViewById(R.id.utv_view).findViewById(R.id.tv_user_name);
    assertEquals("新的名字", topName.getText().toString());
  }

  @Test
  public void nicknameWidthChecks() {
    ChangeNickNameActivity screen = open(ChangeNickNameActivity.class);
    EditText field = ((MyEditTextView) screen.findViewById(R.id.met_nick_name)).getCet_view();
    for (char c : "一二三四五六七八九".toCharArray()) field.append(String.valueOf(c)); // typed one by one
    // Appending one character at a time lets the ninth Chinese character be refused: the field
    // keeps eight and a length toast shows.
    assertEquals("昵称长度为4~16个字符", toast());
    assertEquals("一二三四五六七八", field.getText().toString());
    // An empty nickname and the seven letters abcdefg are also refused on submit.
    refuses(screen, R.id.btn_submit, new int[] {R.id.met_nick_name}, "|请输入昵称", "abcdefg|昵称长度为4~16个字符");
  }

  @Test
  public void pickedPictureBecomesTheAvatar() throws Exception {
    logIn(user);
    UpdateInfoActivity screen = open(UpdateInfoActivity.class);
    tap(screen, R.id.rl_user_heard);
    // Tapping the avatar row starts an activity for a result, and that intent is the one answered
    // below.
    Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent; // the host's picture picker
    File picture = File.createTempFile("avatar", ".png");
    // A 400x300 PNG is written to a temp file so the picker result points at a real image.
    ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
    // Remembered so the wait can tell when userimgurl has changed.
    String before = user.avatar_url;
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    until("the new avatar", () -> !before.equals(PsPre.getString("userimgurl")));
    assertEquals(user.avatar_url, PsPre.getString("userimgurl"));
    // Exactly one upload must have reached the server.
    assertEquals(1, server.state.uploads.size());
  }

  @Test
  public void expiredLoginClosesEveryOpenScreen() {
    logIn(user);
    MainActivity main = main();
    UpdateInfoActivity info = open(UpdateInfoActivity.class);
    ChangeNickNameActivity screen = open(ChangeNickNameActivity.class);
    user.token = "elsewhere"; // logged in on another phone: this token now answers 10007
    type(screen, R.id.met_nick_name, "新的名字");
    tap(screen, R.id.btn_submit);
    // The server's refusal of the old token sends the app to LoginActivity and finishes all three
    // open screens, not only the one that made the request.
    next(screen, LoginActivity.class);
    assertTrue(main.isFinishing() && info.isFinishing() && screen.isFinishing());
  }

  @Test
  public void logoutShowsLogin() {
    logIn(user);
    MainActivity main = main();
    SettingActivity settings = open(SettingActivity.class);
    tap(settings, R.id.btn_submit);
    // Logging out first asks for confirmation, and the positive button confirms it.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    next(settings, LoginActivity.class);
    // After logout the server sees the user offline, MainActivity is finishing and the stored
    // token is empty.
    until("offline", () -> !server.socket.isOnline("10001"));
    assertTrue(main.isFinishing());
    assertEquals("", PsPre.getString("Token"));
  }
}
