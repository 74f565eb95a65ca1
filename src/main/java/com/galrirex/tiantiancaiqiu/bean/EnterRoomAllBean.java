/*
 * Wraps a BaseBean response whose data holds four int values: is_side, user_side, side_home_num
 * and side_away_num. Jackson fills them through setters and skips unknown properties.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * EnterRoomAllBean  进入数据分析的模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnterRoomAllBean extends BaseBean {
    /**
     * Null when the response has no data object.
     */
    private EnterRoomBean data;

    public EnterRoomBean getData() {
        return data;
    }

    public void setData(EnterRoomBean data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EnterRoomBean implements Serializable {
        /**
         * Each int is 0 when the JSON omits it, so a zero count and a missing field read the same.
         * No range or sign check is applied.
         */
        private int is_side;
        private int user_side;
        private int side_home_num;
        private int side_away_num;

        public int getIs_side() {
            return is_side;
        }

        public void setIs_side(int is_side) {
            this.is_side = is_side;
        }

        public int getUser_side() {
            return user_side;
        }

        public void setUser_side(int user_side) {
            this.user_side = user_side;
        }

        public int getSide_home_num() {
            return side_home_num;
        }

        public void setSide_home_num(int side_home_num) {
            this.side_home_num = side_home_num;
        }

        public int getSide_away_num() {
            return side_away_num;
        }

        public void setSide_away_num(int side_away_num) {
            this.side_away_num = side_away_num;
        }
    }
}
