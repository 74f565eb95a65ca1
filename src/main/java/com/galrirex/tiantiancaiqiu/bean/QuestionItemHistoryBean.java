/*
 * Describes one past order on a question: ids for the offer, match, question and user, the chosen
 * option, status and order type, whether double or repeat items were used, the gold, the result
 * and an update time string. Fields are declared in several places across the class, but Java
 * treats them all alike, so where each is declared has no effect on parsing. Unknown keys are
 * skipped, and missing ones leave ints at 0 and Strings null.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionItemHistoryBean implements Serializable {
    /**
     * gold is a String here, while QuestionAnswerRecordBean holds gold as an int, so any sum needs
     * parsing first.
     */
    private String offer_id, match_id, gold, question, option_yes, option_no, question_type_desc;
    /**
     * option and status are ints here but Strings in QuestionItemBean; use_double_item and
     * use_repeat_item are ints in both, with 0 also standing for an absent key.
     */
    private int id, option, status, order_type, use_double_item, use_repeat_item, user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getOt_type() {
        return ot_type;
    }

    public void setOt_type(String ot_type) {
        this.ot_type = ot_type;
    }

    /**
     * Further String fields, declared below the accessors that use them; a field's place in the
     * class body does not affect where it can be used.
     */
    private String question_id, ot_type, order_type_desc;

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    /**
     * update_ts is kept as raw text; nothing in this class turns it into a time value.
     */
    public String getUpdate_ts() {
        return update_ts;
    }

    public void setUpdate_ts(String update_ts) {
        this.update_ts = update_ts;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUse_double_item() {
        return use_double_item;
    }

    public void setUse_double_item(int use_double_item) {
        this.use_double_item = use_double_item;
    }

    public int getUse_repeat_item() {
        return use_repeat_item;
    }

    public void setUse_repeat_item(int use_repeat_item) {
        this.use_repeat_item = use_repeat_item;
    }

    private String update_ts;

    public String getOrder_type_desc() {
        return order_type_desc;
    }

    public void setOrder_type_desc(String order_type_desc) {
        this.order_type_desc = order_type_desc;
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

    public String getQuestion_type_desc() {
        return question_type_desc;
    }

    public void setQuestion_type_desc(String question_type_desc) {
        this.question_type_desc = question_type_desc;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * result is an int here and in QuestionItemBean, but a String in QuestionAnswerRecordBean.
     */
    private int result;

}
