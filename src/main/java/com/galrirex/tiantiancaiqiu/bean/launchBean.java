/*
 * Holds start-up settings from a server reply: a data string, menu and display switches, an ad
 * custom-message value and a static URL string. Every int switch defaults to 0 when its key is
 * missing, and data here is plain text rather than a nested object.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class launchBean extends BaseBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    //is_ad_custom_msg 0正常广告展示  非0自定义广告提醒语
    private String data, is_ad_custom_msg;
    private int left_menu, is_show_adv,  mofang_show;//is_show_adv:1为主adapter,2为棋牌,其他为普通
    /**
     * The explicit 0 matches the int default, so an omitted key falls under the "not shown" case
     * of the rule beside it.
     */
    private int is_show_android_adv = 0;//is_show_android_adv：1安卓展示广告，其他不展示
    private String static_url;

    /**
     * is_ad_custom_msg is a String, so testing for the "0" case means comparing with "0" by
     * equals; it is null when the key is absent.
     */
    public String getIs_ad_custom_msg() {
        return is_ad_custom_msg;
    }

    public void setIs_ad_custom_msg(String is_ad_custom_msg) {
        this.is_ad_custom_msg = is_ad_custom_msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getLeft_menu() {
        return left_menu;
    }

    public void setLeft_menu(int left_menu) {
        this.left_menu = left_menu;
    }

    public int getIs_show_adv() {
        return is_show_adv;
    }

    public void setIs_show_adv(int is_show_adv) {
        this.is_show_adv = is_show_adv;
    }

    public int getIs_show_android_adv() {
        return is_show_android_adv;
    }

    public void setIs_show_android_adv(int is_show_android_adv) {
        this.is_show_android_adv = is_show_android_adv;
    }

    public int getMofang_show() {
        return mofang_show;
    }

    public void setMofang_show(int mofang_show) {
        this.mofang_show = mofang_show;
    }

    public String getStatic_url() {
        return static_url;
    }

    public void setStatic_url(String static_url) {
        this.static_url = static_url;
    }
}
