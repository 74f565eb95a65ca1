/*
 * Holds one question as seen in a user's answer record: whether the user joined, whether the
 * user's guess won and the diamonds earned, plus the question's text, options, tallies and
 * outcome. Every question field is a String, including type, vigour and result that
 * QuestionItemBean holds as ints, so moving data between the two needs conversion. Missing keys
 * leave the booleans false, gold 0 and the Strings null.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionAnswerRecordBean implements Serializable {
    private boolean isJoin;//是否参与了此次竞猜
    private boolean win_result; //win竞猜用户自己是否猜对
    /**
     * Defaults to 0 when the key is absent, so a 0 alone does not show whether the user won;
     * win_result carries that.
     */
    private int gold;//用户自己猜对获得的钻石

    public boolean isJoin() {
        return isJoin;
    }

    /**
     * Named setIsJoin so Jackson maps the JSON key isJoin onto this field.
     */
    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public boolean isWin_result() {
        return win_result;
    }

    public void setWin_result(boolean win_result) {

        this.win_result = win_result;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /**
     * result and question_result are separate Strings, each set only through its own setter;
     * neither is derived from the other or from win_result.
     */
    private String question_id, question, option_yes, option_no, question_type, vigour, match_id, status, caiqiu_yes_cnt, caiqiu_no_cnt, result, question_tip, question_result, question_type_desc;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    /**
     * Returned as text, so checking a type code means comparing with equals, not with == or as a
     * number.
     */
    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getVigour() {
        return vigour;
    }

    public void setVigour(String vigour) {
        this.vigour = vigour;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCaiqiu_yes_cnt() {
        return caiqiu_yes_cnt;
    }

    public void setCaiqiu_yes_cnt(String caiqiu_yes_cnt) {
        this.caiqiu_yes_cnt = caiqiu_yes_cnt;
    }

    public String getCaiqiu_no_cnt() {
        return caiqiu_no_cnt;
    }

    public void setCaiqiu_no_cnt(String caiqiu_no_cnt) {
        this.caiqiu_no_cnt = caiqiu_no_cnt;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getQuestion_tip() {
        return question_tip;
    }

    public void setQuestion_tip(String question_tip) {
        this.question_tip = question_tip;
    }

    public String getQuestion_result() {
        return question_result;
    }

    public void setQuestion_result(String question_result) {
        this.question_result = question_result;
    }

    public String getQuestion_type_desc() {
        return question_type_desc;
    }

    public void setQuestion_type_desc(String question_type_desc) {
        this.question_type_desc = question_type_desc;
    }
}
