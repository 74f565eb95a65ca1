// Stand-in for ShareSDK: one share target. share() records the params (ShareSDK.getLastShare*)
// and reports completion to the PlatformActionListener; nothing leaves the device.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private boolean ssoDisabled;

    /**
     * The context is ignored here, while a ShareSDK Platform keeps the context it is built with.
     */
    protected Platform(Context context) {
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true = do not sign in through the platform's own app (kept; nothing signs in here). */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void share(ShareParams params) {
        if (params == null) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new IllegalArgumentException("no share params"));
            }
            return;
        }
        ShareSDK.record(this, params);
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("platform", getName());
            result.put("text", params.getText());
            result.put("url", params.getUrl());
            // Here onComplete runs at once on the calling thread; ShareSDK reports the result of a
            // share asynchronously, after the platform has handled it.
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imagePath;
        private String url;
        private String comment;
        private String site;
        private String siteUrl;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getComment() { return comment; }
        public void setComment(String comment) { this.comment = comment; }
        public String getSite() { return site; }
        public void setSite(String site) { this.site = site; }
        public String getSiteUrl() { return siteUrl; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    }
}
