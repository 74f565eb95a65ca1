/*
 * Holds one guess-record entry as Jackson reads it from JSON. Each key is matched to the setter
 * with the same underscore name, and the getters hand the value back unchanged. The fields fall
 * into four groups: the guess with its stake and counts; the event question text and its two
 * button labels; the match it belongs to; and a challenge with its maker's profile. One object
 * carries every group at once. No method reads another field or checks a value, so a key missing
 * from the response keeps the Java default.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Keys with no matching setter are skipped instead of making deserialization fail, so the server
 * can send extra fields without breaking this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GuessMyRecordItemBean implements Serializable {

    /**
     * question_id is an int here, but GuessQuestionListAllBean.GuessQuestionItemBean holds
     * question_id as a String, so matching a record to a question needs a conversion on one side.
     */
    private int    question_id;//竞猜题号
    private String user_id;
    /**
     * gold is an int but set_gold is kept as a String. Code that adds or compares the two must
     * parse set_gold first and handle a null or non-numeric value.
     */
    private int    gold;
    private String set_gold;
    private int    result;//竞猜结果
    private String option;//竞猜选项
    /**
     * Neither count is range-checked. A missing key reads as 0, which looks the same as a real
     * count of zero.
     */
    private int    user_cnt;//购买用户数
    private int    set_user_cnt;//盖板用户数
    /**
     * duicai_id also reads 0 when the key is absent, so 0 cannot be told apart from a missing id.
     */
    private int    duicai_id;
    /**
     * gb_match_id is a String while match_id is an int. They are separate keys, and nothing here
     * ties one to the other.
     */
    private String gb_match_id;//比赛id
    private String update_ts;//更新时间

    /**
     * These Strings stay null for entries whose JSON lacks them, so display code checks question,
     * option_yes and option_no before using them as text.
     */
    private String question;//事件类竞猜题
    private int    question_type;//竞猜类型
    private String question_type_desc;//竞猜描述
    private String option_yes;//左边按钮文字
    private String option_no;//右边按钮文字

    /**
     * Match details are stored flat on the record rather than as a nested object, so they come
     * from top-level keys of the entry. match_time is kept as the raw String sent.
     */
    private int    match_id;
    private String home_name;
    private String away_name;
    private String match_time;

    /**
     * challenge_id and maker_id default to 0, and nickname and avatar_url to null, when the entry
     * carries no challenge keys.
     */
    private int    challenge_id;
    private int    maker_id;
    private String nickname;
    private String avatar_url;


    public String getUpdate_ts() {
        return update_ts;
    }

    public void setUpdate_ts(String update_ts) {
        this.update_ts = update_ts;
    }

    public int getDuicai_id() {
        return duicai_id;
    }

    public void setDuicai_id(int duicai_id) {
        this.duicai_id = duicai_id;
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getSet_user_cnt() {
        return set_user_cnt;
    }

    public void setSet_user_cnt(int set_user_cnt) {
        this.set_user_cnt = set_user_cnt;
    }

    public String getSet_gold() {
        return set_gold;
    }

    public void setSet_gold(String set_gold) {
        this.set_gold = set_gold;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public String getQuestion_type_desc() {
        return question_type_desc;
    }

    public void setQuestion_type_desc(String question_type_desc) {
        this.question_type_desc = question_type_desc;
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

    public String getGb_match_id() {
        return gb_match_id;
    }

    public void setGb_match_id(String gb_match_id) {
        this.gb_match_id = gb_match_id;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getAway_name() {
        return away_name;
    }

    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getMaker_id() {
        return maker_id;
    }

    public void setMaker_id(int maker_id) {
        this.maker_id = maker_id;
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

    public int getUser_cnt() {
        return user_cnt;
    }

    public void setUser_cnt(int user_cnt) {
        this.user_cnt = user_cnt;
    }
}
