package com.galrirex.tiantiancaiqiu.http;

import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.Tools;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class HttpAsyncTaskTest {
  /**
   * Slot 0 holds the success content and slot 1 holds "code:message". A test clears a slot before
   * reusing it, because the wait returns as soon as either slot is set.
   */
  private final String[] outcome = new String[2];
  private server.StandInServer server;

  @Before
  public void setUp() {
    server = server();
    PsPre.clearUserData(false);
  }

  private final DataTaskListener keep = new DataTaskListener() {
    @Override
    public void success(String content, String msg) {
      outcome[0] = content;
    }

    @Override
    public void fail(HttpTaskError e) {
      outcome[1] = e.getMsg_code() + ":" + e.getMessage();
    }
  };

  /**
   * Blocks until an answer lands in either slot.
   */
  private void post(String url, boolean isNeedAll, JSONObject data) {
    new HttpAsyncTask(Robolectric.setupActivity(Activity.class), url).initPOST(isNeedAll, data, keep);
    until("an answer", () -> outcome[0] != null || outcome[1] != null);
  }

  /**
   * A login body for the seeded mobile, with the password passed through Tools.putPwdSign.
   */
  private JSONObject login(String password) throws Exception {
    return new JSONObject().put("mobile", "13800000000").put("password", Tools.putPwdSign(password));
  }

  @Test
  public void wholeBodyOrDataOnSuccess() throws Exception {
    // With isNeedAll true, the whole envelope comes back, so its code 10000 can be read.
    post("http://api.app-server.example/app/common/config", true, new JSONObject());
    JSONObject body = new JSONObject(outcome[0]);
    assertEquals(10000, body.getInt("code"));
    assertEquals(server.state.config.get("sign_key"), body.getJSONObject("data").getString("sign_key"));

    // The sign key from the config is stored for signing the next request. Slot 0 is then cleared
    // so the wait below sees the new answer.
    PsPre.saveString("use_str", body.getJSONObject("data").getString("sign_key"));
    outcome[0] = null;
    // With isNeedAll false, only the data object comes back, which is why "code" is absent.
    post("http://api.example/app/user/login", false, login("123456"));
    JSONObject data = new JSONObject(outcome[0]);
    assertFalse(data.has("code"));
    assertEquals(server.state.usersByMobile.get("13800000000").user_id, data.getString("user_id"));
  }

  @Test
  public void otherCodeOrWrongSignFailsWithTheServersAnswer() throws Exception {
    // The right key, so the refusal comes from the password and not from the sign.
    PsPre.saveString("use_str", (String) server.state.config.get("sign_key"));
    post("http://api.example/app/user/login", false, login("wrong-password"));
    assertEquals(null, outcome[0]);
    assertEquals("10009:密码错误", outcome[1]);

    outcome[1] = null; // the sign joins the sorted values with the configured key
    PsPre.saveString("use_str", "not-the-key");
    post("http://api.example/app/user/login", false, login("123456"));
    // A wrong key makes the sign mismatch, and the server answers with code 10001.
    assertTrue(outcome[1], outcome[0] == null && outcome[1].startsWith("10001:"));
  }

  @Test
  public void getOfAPageThatIsNoEnvelopeFails() throws Exception {
    new HttpAsyncTask(Robolectric.setupActivity(Activity.class), "http://www.sample-site.example/rule/lb.html")
        .initGET(new JSONObject(), false, keep, false);
    until("an answer", () -> outcome[0] != null || outcome[1] != null);
    assertEquals(null, outcome[0]);
    // The code part is empty, so the text begins with the colon.
    assertEquals(":请求失败，请稍后再试", outcome[1]);
  }
}
