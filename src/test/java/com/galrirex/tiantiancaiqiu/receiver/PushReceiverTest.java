package com.galrirex.tiantiancaiqiu.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import cn.jpush.android.api.JPushInterface;
import com.galrirex.tiantiancaiqiu.MainActivity;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.user.MatchRecordScreensTest;
import com.galrirex.tiantiancaiqiu.bean.PushMesNewBean;
import com.galrirex.tiantiancaiqiu.db.CacheDB;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

  @Test
  public void pushesAreStoredAndRaiseTheBadge() {
    MatchRecordScreensTest.login();
    Application app = RuntimeEnvironment.getApplication();
    String pkg = app.getPackageName();
    new CacheDB(app).deleteAllMesNew();
    PsPre.saveInt("push_message_count", 0);
    ActivityController<MainActivity> c = MatchRecordScreensTest.main();
    MainActivity main = c.get();
    TextView badge = main.findViewById(R.id.tv_user_mes_count);
    assertEquals(View.GONE, badge.getVisibility());

    // as JPush hands a custom message on
    app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(pkg)
        .putExtra(JPushInterface.EXTRA_MESSAGE, "您竞猜的题目已结算").putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg_type\":\"1\"}"),
        pkg + ".permission.JPUSH_MESSAGE");
    // as Xiaomi push hands a pass-through message on
    MiPushMessage mi = new MiPushMessage();
    mi.setPassThrough(1);
    mi.setContent("本周排行已结算");
    mi.getExtra().put("msg_type", "2");
    app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(pkg)
        .putExtra(PushMessageReceiver.KEY_MESSAGE, mi), pkg + ".permission.MIPUSH_RECEIVE");
    shadowOf(Looper.getMainLooper()).idle();

    List<PushMesNewBean> stored = new CacheDB(app).SelectMesNew();
    assertEquals(2, stored.size());
    assertEquals("本周排行已结算", stored.get(0).getMsg());
    assertEquals(2, stored.get(0).getMsg_type());
    assertEquals("您竞猜的题目已结算", stored.get(1).getMsg());
    assertEquals(1, stored.get(1).getMsg_type());
    assertEquals(2, PsPre.getInt("push_message_count"));
    assertEquals(View.VISIBLE, badge.getVisibility());
    assertEquals("2", badge.getText().toString());
    MatchRecordScreensTest.close(c);
  }
}
