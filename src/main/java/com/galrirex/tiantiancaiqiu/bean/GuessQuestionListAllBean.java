/*
 * Models the response that lists guess questions. The body's data object becomes a
 * GuessQuestionDataBean, whose list holds one GuessQuestionItemBean per question, while whatever
 * BaseBean declares stays beside data at the top level. Callers reach a question through
 * getData().getList(). Either step yields null when its key is missing, so both are checked before
 * iterating.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GuessQuestionListAllBean extends BaseBean {


    /**
     * data : {"list":[{"question_id":"1000","question":"巴西会赢球","option_yes":"正确","option_no":"错误","question_type":8,"question_type_desc":"普通"}]}
     */

    private GuessQuestionDataBean data;

    public GuessQuestionDataBean getData() {
        return data;
    }

    public void setData(GuessQuestionDataBean data) {
        this.data = data;
    }



    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GuessQuestionDataBean implements Serializable {

        /**
         * Jackson builds this list from the JSON array in the order received. An empty array gives
         * an empty list, and an absent key leaves null.
         */
        private List<GuessQuestionItemBean> list;

        public List<GuessQuestionItemBean> getList() {
            return list;
        }

        public void setList(List<GuessQuestionItemBean> list) {
            this.list = list;
        }


    }

    /**
     * One question from the list. Its question_id is a String, unlike the int question_id in
     * GuessMyRecordItemBean, so the two beans cannot be matched without converting one id.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GuessQuestionItemBean implements Serializable{
        /**
         * question_id : 1000
         * question : 巴西会赢球
         * option_yes : 正确
         * option_no : 错误
         * question_type : 8
         * question_type_desc : 普通
         */

        private String question_id;
        private String question;
        private String option_yes;
        private String option_no;
        /**
         * question_type is an int and question_type_desc its accompanying text. Nothing in this
         * class keeps the pair consistent; each is stored exactly as received.
         */
        private int question_type;
        private String question_type_desc;

        /**
         * duicai_yes_cnt: 1
         * duicai_no_cnt: 1
         */
        private int duicai_yes_cnt;
        /**
         * Both counts default to 0 when absent. A share computed from them must guard against a
         * zero total: with yes 0 and no 0, dividing yes by yes plus no is 0 divided by 0.
         */
        private int duicai_no_cnt;
        /**
         * base_gold reads 0 when the key is missing, which cannot be told apart from a real zero.
         */
        private int base_gold;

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

        public int getDuicai_yes_cnt() {
            return duicai_yes_cnt;
        }

        public void setDuicai_yes_cnt(int duicai_yes_cnt) {
            this.duicai_yes_cnt = duicai_yes_cnt;
        }

        public int getDuicai_no_cnt() {
            return duicai_no_cnt;
        }

        public void setDuicai_no_cnt(int duicai_no_cnt) {
            this.duicai_no_cnt = duicai_no_cnt;
        }

        public int getBase_gold() {
            return base_gold;
        }

        public void setBase_gold(int base_gold) {
            this.base_gold = base_gold;
        }

    }
}
