/*
 * Jackson-mapped share content for a match list: a title and content plus four separate string
 * fields named per share target, each with a plain getter and setter. Unknown JSON keys are
 * ignored, and any field the response omits stays null.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareMatchListBean implements Serializable {
    private String title;
    private String content;
    /**
     * weibo, weixin, qq and guest are kept as independent strings, and nothing in this class
     * chooses between them.
     */
    private String weibo;
    private String weixin;
    private String qq;
    private String guest;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }
}
