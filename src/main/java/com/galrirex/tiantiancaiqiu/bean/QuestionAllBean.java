/*
 * Models a guessing-list reply: Jackson puts the data object into a QuestionListBean, whose list
 * map groups QuestionItemBean entries under String keys. Readers go data, then list, then a key,
 * then that key's entry list, and any step can be null when the reply omits it. Each entry holds
 * one question with its option labels, tallies and item-use flags, and clone gives a copy a caller
 * can change without touching the entry held in the map.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 竞猜列表数据
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionAllBean extends BaseBean{
    /**
     * Null until the reply's data object is parsed or setData is called; getData hands back this
     * same instance, so changes made through it show up here.
     */
    private QuestionListBean data;

    public QuestionListBean getData() {
        return data;
    }

    public void setData(QuestionListBean data) {
        this.data = data;
    }
    /**
     * Declared static so it can be built without an outer QuestionAllBean instance, which Jackson
     * needs in order to create it on its own.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QuestionListBean implements Serializable{

        //将从服务器取得的列表分为“可参与”和“不可参与”两类
        //map.key不可以修改  0不可参与  1可参与
        private LinkedHashMap<String,List<QuestionItemBean>> list;

        /**
         * Returns the live map, so edits by a caller change this bean. Keys are Strings, so a
         * lookup must use "1", not the number 1. LinkedHashMap keeps keys in insertion order,
         * which for Jackson is the order they appear in the reply.
         */
        public LinkedHashMap<String, List<QuestionItemBean>> getList() {
            return list;
        }

        public void setList(LinkedHashMap<String, List<QuestionItemBean>> list) {
            this.list = list;
        }
    }
    //不区分可参与和不可参与的条目
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QuestionItemBean implements Serializable,Cloneable{
        private String question_id, question, option_yes, option_no, question_type_desc, question_tip;

        private int is_show_detail;//是否显示详情

        public int getIs_show_detail() {
            return is_show_detail;
        }

        public void setIs_show_detail(int is_show_detail) {
            this.is_show_detail = is_show_detail;
        }

        /**
         * Vote and support tallies arrive as Strings; a caller doing arithmetic must parse them,
         * and Integer.parseInt throws on null or non-numeric text.
         */
        private String caiqiu_yes_cnt, caiqiu_no_cnt,caiqiu_yes_support_cnt,caiqiu_no_support_cnt;
        /**
         * Numeric flags and codes; each is 0 when the reply leaves it out, so a 0 can't be told
         * apart from an absent value.
         */
        private int result, vigour, question_type, use_double_item, use_repeat_item;
        /**
         * Ids and the chosen option are Strings here, while QuestionItemHistoryBean holds option
         * and status as ints, so values need converting when copied across.
         */
        private String match_id, status, option, question_order_id;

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

        public String getQuestion_tip() {
            return question_tip;
        }

        public void setQuestion_tip(String question_tip) {
            this.question_tip = question_tip;
        }

        public int getVigour() {
            return vigour;
        }

        public void setVigour(int vigour) {
            this.vigour = vigour;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getQuestion_order_id() {
            return question_order_id;
        }

        public void setQuestion_order_id(String question_order_id) {
            this.question_order_id = question_order_id;
        }

        public int getUse_repeat_item() {
            return use_repeat_item;
        }

        public void setUse_repeat_item(int use_repeat_item) {
            this.use_repeat_item = use_repeat_item;
        }

        public int getUse_double_item() {
            return use_double_item;
        }

        public void setUse_double_item(int use_double_item) {
            this.use_double_item = use_double_item;
        }

        public String getCaiqiu_yes_support_cnt() {
            return caiqiu_yes_support_cnt;
        }

        public void setCaiqiu_yes_support_cnt(String caiqiu_yes_support_cnt) {
            this.caiqiu_yes_support_cnt = caiqiu_yes_support_cnt;
        }

        public String getCaiqiu_no_support_cnt() {
            return caiqiu_no_support_cnt;
        }

        public void setCaiqiu_no_support_cnt(String caiqiu_no_support_cnt) {
            this.caiqiu_no_support_cnt = caiqiu_no_support_cnt;
        }

        /**
         * Returns a field-by-field copy made by Object.clone; every field is a String or an int
         * and Strings are immutable, so setting a field on the copy never alters the original.
         */
        @Override
        public Object clone() {
            QuestionItemBean newBean=null;
            try{
                // The class implements Cloneable, so Object.clone does not throw here and the
                // catch branch, which would leave newBean null, is not reached.
                newBean=(QuestionItemBean) super.clone();
            }catch(CloneNotSupportedException e){
                e.printStackTrace();
            }
            return  newBean;
        }
    }

}
