package com.galrirex.tiantiancaiqiu.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the caller change the share content for the platform the user picked, just before it is
 * shared.
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
