/*
 * Builds a ShareSDK share: the setters fill one template ShareParams, and show lists every
 * platform ShareSDK reports, using Chinese labels for the known ones. The platform the user taps
 * goes to share, which copies the template and lets the customize callback edit the copy for that
 * platform. share then applies the SSO setting, attaches a listener that toasts success, failure
 * or cancel, and starts sharing. The copy is taken when a platform is tapped, so setter calls made
 * before that tap are included.
 */
package com.galrirex.tiantiancaiqiu.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * One-tap share: collects the share content, lets the user pick a platform in a dialog, applies
 * the customize callback for that platform and shares through it.
 */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    /**
     * False by default; once set, nothing on this instance clears it.
     */
    private boolean disableSSO;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.setComment(comment);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(final Context context) {
        // initSDK runs first so that the platform list is available.
        ShareSDK.initSDK(context);
        final Platform[] platforms = ShareSDK.getPlatformList();
        // labels[i] and platforms[i] share an index, so the dialog's which maps straight back to
        // the tapped platform.
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            labels[i] = label(platforms[i].getName());
        }
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, platforms[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(final Context context, Platform platform) {
        Platform.ShareParams sp = copy(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, sp);
        }
        platform.SSOSetting(disableSSO);
        // Each outcome shows a toast through toast(), which posts to the main looper, so it works
        // on whatever thread the SDK calls back.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                toast(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                toast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast(context, "分享已取消");
            }
        });
        // Sharing starts only after the callback and the SSO setting have been applied to this
        // platform.
        platform.share(sp);
    }

    private static void toast(final Context context, final String text) {
        // Posting to the main looper lets the Toast be shown no matter which thread calls this
        // method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Each share gets its own params, so one platform's changes do not reach the next. */
    private static Platform.ShareParams copy(Platform.ShareParams p) {
        Platform.ShareParams c = new Platform.ShareParams();
        // Only these eight fields are carried over, so anything else a ShareParams holds starts
        // empty in the copy.
        c.setTitle(p.getTitle());
        c.setTitleUrl(p.getTitleUrl());
        c.setText(p.getText());
        c.setImagePath(p.getImagePath());
        c.setUrl(p.getUrl());
        c.setComment(p.getComment());
        c.setSite(p.getSite());
        c.setSiteUrl(p.getSiteUrl());
        return c;
    }

    private static String label(String name) {
        // Platforms without a case here are listed by their raw SDK name; switching on the NAME
        // values compiles because each one is a constant string.
        switch (name) {
            case Wechat.NAME:
                return "微信好友";
            case WechatMoments.NAME:
                return "微信朋友圈";
            case SinaWeibo.NAME:
                return "新浪微博";
            case QZone.NAME:
                return "QQ空间";
            case Email.NAME:
                return "邮件";
            default:
                return name;
        }
    }
}
