/*
 * Carries one list item as Jackson reads it from JSON, binding each property through the matching
 * snake_case setter and skipping unknown ones. Its identity is box_id alone: equals and hashCode
 * both read only that field, so collections dedupe and look up items by it. No serialVersionUID is
 * declared, so Java serialization derives one from the class's members, and adding or removing a
 * field changes it.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Objects;

/**
 * Description  : 主播晒单列表item
 */


@JsonIgnoreProperties(ignoreUnknown = true)
public class BoxBean implements Serializable {


    /**
     * Primitive fields keep their Java defaults when the JSON omits them: 0 for the int fields,
     * 0.0 for odds and false for is_read. A missing value therefore can't be told apart from a
     * real zero.
     */
    private int box_type;
    private int jc_match_id;
    private String result;
    private String keyword;
    private String create_time;
    private String user_id;
    private String jc_weekday;
    private String match_id;
    /**
     * Jackson binds isIs_read and setIs_read to the JSON property is_read, which is also the
     * field's name.
     */
    private boolean is_read;
    private int gamble_type;
    private String nick_name;
    private int match_status;
    private String away_name;
    private String home_name;
    /**
     * match_score, match_time and create_time are stored as text with no parsing or format check,
     * so a caller that needs a time or a number must parse it and handle a bad value itself.
     */
    private String match_score;
    private String match_time;
    /**
     * odds is the only floating-point field; an absent value reads back as 0.0.
     */
    private double odds;
    private String league_name;
    private String zhanji;
    /**
     * box_id is the only field equality reads. Changing it on an object that already sits in a
     * HashSet or is a HashMap key changes its hash, and later lookups miss it.
     */
    private String box_id;
    private String ot;
    private String is_screen;
    private int top_num;
    private int step_num;
    private String money;// 我支持的

    /**
     * is_app and is_screen are strings rather than booleans, so a check against them must compare
     * text instead of testing a flag.
     */
    private String is_app;
    /**
     * no_reason is an int with no range check; any value the JSON holds is stored as is.
     */
    private int no_reason;


    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }

    public String getIs_app() {
        return is_app;
    }

    public void setIs_app(String is_app) {
        this.is_app = is_app;
    }

    public int getNo_reason() {
        return no_reason;
    }

    public void setNo_reason(int no_reason) {
        this.no_reason = no_reason;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public String getZhanji() {
        return zhanji;
    }

    public void setZhanji(String zhanji) {
        this.zhanji = zhanji;
    }

    public String getIs_screen() {
        return is_screen;
    }

    public void setIs_screen(String is_screen) {
        this.is_screen = is_screen;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public int getJc_match_id() {
        return jc_match_id;
    }

    public void setJc_match_id(int jc_match_id) {
        this.jc_match_id = jc_match_id;
    }

    public String getOt() {
        return ot;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public double getOdds() {
        return odds;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public int getBox_type() {
        return box_type;
    }

    public void setBox_type(int box_type) {
        this.box_type = box_type;
    }

    public int getGamble_type() {
        return gamble_type;
    }

    public void setGamble_type(int gamble_type) {
        this.gamble_type = gamble_type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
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

    public String getMatch_score() {
        return match_score;
    }

    public void setMatch_score(String match_score) {
        this.match_score = match_score;
    }

    public int getMatch_status() {
        return match_status;
    }

    public void setMatch_status(int match_status) {
        this.match_status = match_status;
    }

    public String getJc_weekday() {
        return jc_weekday;
    }

    public void setJc_weekday(String jc_weekday) {
        this.jc_weekday = jc_weekday;
    }

    public int getTop_num() {
        return top_num;
    }

    public void setTop_num(int top_num) {
        this.top_num = top_num;
    }

    public int getStep_num() {
        return step_num;
    }

    public void setStep_num(int step_num) {
        this.step_num = step_num;
    }

    /**
     * Equality uses box_id alone, so contains, indexOf and remove treat two items with the same
     * box_id as one entry, whatever their other fields hold; hashCode follows it.
     */
    @Override
    public boolean equals(Object o) {
        // Anything but a BoxBean is unequal; a missing box_id equals only a missing one.
        if(o instanceof BoxBean && Objects.equals(this.getBox_id(), ((BoxBean)o).getBox_id())){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null box_id, so all beans without an id share one bucket,
        // matching equals, which treats them as equal.
        return Objects.hashCode(box_id);
    }
}
