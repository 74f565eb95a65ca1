/*
 * Maps the user response: the BaseBean envelope's data is a UserBean holding profile, currency,
 * sign-in, vigour, token and guide-progress fields, plus a nested UserSettingBean of notification
 * switches. Every scalar profile and balance value is kept as a String exactly as the server sends
 * it, so callers parse numbers themselves. Unknown JSON keys are ignored on all three classes. Any
 * omitted object or field stays null, or 0 for the setting ints.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAllBean extends BaseBean {
    /**
     * Null when the envelope carries no data key.
     */
    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }

    /**
     * Money and vigour are text; new_guide_step is keyed "1","2","4","8" (1 = seen).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserBean implements Serializable {
        /**
         * Identifiers, level and contact details are kept as strings, unchanged.
         */
        private String user_id;
        private String account_type;
        private String nickname;
        private String avatar_url;
        private String level;
        private String qq;
        private String email;
        /**
         * Gold and diamond balances are strings, so arithmetic on them requires parsing, and a
         * missing key gives null rather than 0.
         */
        private String gold;
        private String diamond;
        /**
         * Sign-in state and streak are stored as raw strings, and this class does no conversion.
         */
        private String signed;
        private String sign_days;
        /**
         * vigour_remain_ts is also a raw string, so any countdown built from it must parse it
         * first.
         */
        private String vigour;
        private String vigour_remain_ts;
        /**
         * Session token as a string, null if the response omits it.
         */
        private String token;
        /**
         * Per-step guide flags: a map of {"1":1,"2":0} means step 1 has been seen and step 2 has
         * not. A step key missing from the map makes get return null, and unboxing that null to
         * int would throw.
         */
        private Map<String, Integer> new_guide_step;
        /**
         * Nested settings object; it is null when the response has no setting key, so callers must
         * check it before reading its switches.
         */
        private UserSettingBean setting;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAccount_type() {
            return account_type;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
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

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getSigned() {
            return signed;
        }

        public void setSigned(String signed) {
            this.signed = signed;
        }

        public String getSign_days() {
            return sign_days;
        }

        public void setSign_days(String sign_days) {
            this.sign_days = sign_days;
        }

        public String getVigour() {
            return vigour;
        }

        public void setVigour(String vigour) {
            this.vigour = vigour;
        }

        public String getVigour_remain_ts() {
            return vigour_remain_ts;
        }

        public void setVigour_remain_ts(String vigour_remain_ts) {
            this.vigour_remain_ts = vigour_remain_ts;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Map<String, Integer> getNew_guide_step() {
            return new_guide_step;
        }

        public void setNew_guide_step(Map<String, Integer> new_guide_step) {
            this.new_guide_step = new_guide_step;
        }

        public UserSettingBean getSetting() {
            return setting;
        }

        public void setSetting(UserSettingBean setting) {
            this.setting = setting;
        }
    }

    /**
     * Notification switches stored as primitive ints, so a switch absent from the JSON reads as 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserSettingBean implements Serializable {
        private int is_question_notify;
        private int is_rank_notify;
        private int is_duicai_notify;
        private int is_match_notify;

        public int getIs_question_notify() {
            return is_question_notify;
        }

        public void setIs_question_notify(int is_question_notify) {
            this.is_question_notify = is_question_notify;
        }

        public int getIs_rank_notify() {
            return is_rank_notify;
        }

        public void setIs_rank_notify(int is_rank_notify) {
            this.is_rank_notify = is_rank_notify;
        }

        public int getIs_duicai_notify() {
            return is_duicai_notify;
        }

        public void setIs_duicai_notify(int is_duicai_notify) {
            this.is_duicai_notify = is_duicai_notify;
        }

        public int getIs_match_notify() {
            return is_match_notify;
        }

        public void setIs_match_notify(int is_match_notify) {
            this.is_match_notify = is_match_notify;
        }
    }
}
