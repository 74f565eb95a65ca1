/*
 * Maps a reward-list response: the BaseBean envelope holds data, whose list holds one
 * RewardItemBean per reward. Each item adds days and type to the fields it inherits from PropBean.
 * Unknown JSON keys are ignored at every level, so extra server fields do not make parsing fail.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardListAllBean extends BaseBean {
    private RewardListDataBean data;

    public RewardListDataBean getData() {
        return data;
    }

    public void setData(RewardListDataBean data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RewardListDataBean implements Serializable {
        /**
         * Stays null if the response has no list key, so callers must check it before iterating.
         */
        private List<RewardItemBean> list;

        public List<RewardItemBean> getList() {
            return list;
        }

        public void setList(List<RewardItemBean> list) {
            this.list = list;
        }
    }

    /**
     * type is "gold", "diamond" or a prop; item_num, item_icon and item_name come from PropBean.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RewardItemBean extends PropBean implements Serializable {
        /**
         * This is a primitive, so a reward with no days key reads as 0.
         */
        private int days;
        private String type;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
