/*
 * Holds one detail row as Jackson reads it: a result code, a gold amount, option texts, two
 * parallel groups of user fields suffixed 1 and 2, and a tab_index. Each property binds through
 * its setter and unknown ones are skipped; absent ones leave strings null and ints 0. No
 * serialVersionUID is declared, so the serialization runtime computes one from the class members.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * DuicaiDetailItemBean. 我的竞猜详情Item
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DuicaiDetailItemBean implements Serializable {
    private int result;
    /**
     * gold is a string while result and challenger_id are ints, so amounts need parsing before any
     * arithmetic.
     */
    private String gold;
    private String option;
    private String option_yes;
    private String option_no;
    private int challenger_id;
    private String update_ts;
    /**
     * Each side has its own id, nickname and avatar_url strings. The two sides are independent, so
     * one may be filled while the other stays null.
     */
    private String user_id1;
    private String nickname1;
    private String avatar_url1;

    private String user_id2;
    private String nickname2;
    private String avatar_url2;
    /**
     * tab_index binds like the other fields if the JSON carries it; otherwise it is 0, and
     * setTab_index lets a caller assign it after parsing.
     */
    private int tab_index;
    // 卷戳对应的tab 分类

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOption_yes() {
        return option_yes;
    }

    public void setOption_yes(String option_yes) {
        this.option_yes = option_yes;
    }

    public String getOption_no() {
        return option_no;
    }

    public void setOption_no(String option_no) {
        this.option_no = option_no;
    }

    public int getChallenger_id() {
        return challenger_id;
    }

    public void setChallenger_id(int challenger_id) {
        this.challenger_id = challenger_id;
    }

    public String getUpdate_ts() {
        return update_ts;
    }

    public void setUpdate_ts(String update_ts) {
        this.update_ts = update_ts;
    }

    public String getUser_id1() {
        return user_id1;
    }

    public void setUser_id1(String user_id1) {
        this.user_id1 = user_id1;
    }

    public String getNickname1() {
        return nickname1;
    }

    public void setNickname1(String nickname1) {
        this.nickname1 = nickname1;
    }

    public String getAvatar_url1() {
        return avatar_url1;
    }

    public void setAvatar_url1(String avatar_url1) {
        this.avatar_url1 = avatar_url1;
    }

    public String getUser_id2() {
        return user_id2;
    }

    public void setUser_id2(String user_id2) {
        this.user_id2 = user_id2;
    }

    public String getNickname2() {
        return nickname2;
    }

    public void setNickname2(String nickname2) {
        this.nickname2 = nickname2;
    }

    public String getAvatar_url2() {
        return avatar_url2;
    }

    public void setAvatar_url2(String avatar_url2) {
        this.avatar_url2 = avatar_url2;
    }

    public int getTab_index() {
        return tab_index;
    }

    public void setTab_index(int tab_index) {
        this.tab_index = tab_index;
    }
}
