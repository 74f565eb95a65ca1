/*
 * Extends GuessQuestionListAllBean.GuessQuestionItemBean with five int fields. Jackson binds the
 * inherited properties and duicai_id, option, set_gold, set_user_cnt and user_cnt onto one object.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * GuessDuicaiBean. 单个竞猜题目item  同GuessQuestionItemBean
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class GuessDuicaiBean extends GuessQuestionListAllBean.GuessQuestionItemBean{

    private int duicai_id;
    /**
     * option is an int here, unlike the string option in DuicaiDetailItemBean; absent ints read
     * back as 0.
     */
    private int option;

    private int set_gold;
    private int set_user_cnt;
    private int user_cnt;

    public int getDuicai_id() {
        return duicai_id;
    }

    public void setDuicai_id(int duicai_id) {
        this.duicai_id = duicai_id;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getSet_gold() {
        return set_gold;
    }

    public void setSet_gold(int set_gold) {
        this.set_gold = set_gold;
    }

    public int getSet_user_cnt() {
        return set_user_cnt;
    }

    public void setSet_user_cnt(int set_user_cnt) {
        this.set_user_cnt = set_user_cnt;
    }

    public int getUser_cnt() {
        return user_cnt;
    }

    public void setUser_cnt(int user_cnt) {
        this.user_cnt = user_cnt;
    }


}
