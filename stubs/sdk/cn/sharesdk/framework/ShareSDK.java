// Stand-in for ShareSDK: knows the six platforms the app customises and keeps the last share
// (platform name and params) for tests.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Context sContext;
    private static String sLastPlatform;
    private static Platform.ShareParams sLastParams;

    public static synchronized void initSDK(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Platform[] getPlatformList() {
        if (sContext == null) {
            return new Platform[0];
        }
        return new Platform[]{new Wechat(sContext), new WechatMoments(sContext), new SinaWeibo(sContext),
                new QQ(sContext), new QZone(sContext), new Email(sContext)};
    }

    static synchronized void record(Platform platform, Platform.ShareParams params) {
        sLastPlatform = platform.getName();
        sLastParams = params;
    }

    public static synchronized String getLastSharePlatform() {
        return sLastPlatform;
    }

    public static synchronized Platform.ShareParams getLastShareParams() {
        return sLastParams;
    }
}
