/*
 * Holds one user's entry in a guess detail: id, nickname, avatar URL, gold amount and update_ts.
 * Jackson reads them all as strings and ignores unknown keys.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DuicaiDetailBean implements Serializable {
    /**
     * gold and update_ts stay strings, so a caller that needs a number must parse them and must
     * handle null when the key is missing.
     */
    private String gold;
    private String update_ts;
    private String user_id;
    private String nickname;
    private String avatar_url;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getUpdate_ts() {
        return update_ts;
    }

    public void setUpdate_ts(String update_ts) {
        this.update_ts = update_ts;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
