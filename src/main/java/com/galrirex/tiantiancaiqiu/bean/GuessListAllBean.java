/*
 * Models a list response: the BaseBean subtype holds a GuessDataBean carrying a list of
 * GuessListItemBean rows and a separate single row under mylist. Jackson fills both through
 * setters and skips unknown properties. Because the item class is shared, list rows and mylist
 * have the same five string fields.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GuessListAllBean extends BaseBean {
    private GuessDataBean data;

    public GuessDataBean getData() {
        return data;
    }

    public void setData(GuessDataBean data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GuessDataBean implements Serializable {
        private List<GuessListItemBean> list;
        /**
         * mylist holds a single GuessListItemBean, so the JSON value under that key must be an
         * object; it is null when absent.
         */
        private GuessListItemBean mylist;

        public List<GuessListItemBean> getList() {
            return list;
        }

        public void setList(List<GuessListItemBean> list) {
            this.list = list;
        }

        public GuessListItemBean getMylist() {
            return mylist;
        }

        public void setMylist(GuessListItemBean mylist) {
            this.mylist = mylist;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GuessListItemBean implements Serializable {
        private String maker_id;
        private String nickname;
        private String avatar_url;
        /**
         * max_win_streak and question_cnt are strings, so sorting rows by them as text puts "12"
         * before "9"; parse them to compare as numbers.
         */
        private String max_win_streak;
        private String question_cnt;

        public String getMaker_id() {
            return maker_id;
        }

        public void setMaker_id(String maker_id) {
            this.maker_id = maker_id;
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

        public String getMax_win_streak() {
            return max_win_streak;
        }

        public void setMax_win_streak(String max_win_streak) {
            this.max_win_streak = max_win_streak;
        }

        public String getQuestion_cnt() {
            return question_cnt;
        }

        public void setQuestion_cnt(String question_cnt) {
            this.question_cnt = question_cnt;
        }
    }
}
