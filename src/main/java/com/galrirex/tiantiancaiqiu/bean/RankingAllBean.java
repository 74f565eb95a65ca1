/*
 * Maps a ranking response: code, msg and server_time come from BaseBean, and data holds the ranked
 * rows plus the user's own row. Jackson fills it and ignores unknown keys at every level. The same
 * RankBean type serves both the list entries and mylist.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RankingAllBean extends BaseBean {
    /**
     * Null when the reply has no data key, so callers must check it before reading list or mylist.
     */
    private RankingDataBean data;

    public RankingDataBean getData() {
        return data;
    }

    public void setData(RankingDataBean data) {
        this.data = data;
    }

    /**
     * mylist is a single entry (the user's own row) and is null when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RankingDataBean implements Serializable {
        /**
         * list is null, not empty, when the key is missing.
         */
        private List<RankBean> list;
        private RankBean mylist;

        public List<RankBean> getList() {
            return list;
        }

        public void setList(List<RankBean> list) {
            this.list = list;
        }

        public RankBean getMylist() {
            return mylist;
        }

        public void setMylist(RankBean mylist) {
            this.mylist = mylist;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RankBean implements Serializable {
        private String avatar_url;
        private String nickname;
        private String level;
        /**
         * gold is read as an int and defaults to 0 when missing, while diamond, level and the my*
         * fields are strings that stay null.
         */
        private int gold;
        private String diamond;
        /**
         * mygold, mydiamond and myrank belong to the same RankBean type as the list rows and stay
         * null wherever the reply leaves them out.
         */
        private String mygold;
        private String mydiamond;
        private String myrank;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getMygold() {
            return mygold;
        }

        public void setMygold(String mygold) {
            this.mygold = mygold;
        }

        public String getMydiamond() {
            return mydiamond;
        }

        public void setMydiamond(String mydiamond) {
            this.mydiamond = mydiamond;
        }

        public String getMyrank() {
            return myrank;
        }

        public void setMyrank(String myrank) {
            this.myrank = myrank;
        }
    }
}
