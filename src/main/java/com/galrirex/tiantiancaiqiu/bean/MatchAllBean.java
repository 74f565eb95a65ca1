/*
 * Models a match list response. data becomes a MatchDataBean, which holds a list of MatchBean
 * entries and a sharelist parsed into ShareMatchListBean. MatchBean inherits the common score,
 * team and status fields from MatchBaseBean and adds room, reward pool, audience, logo and anchor
 * fields. One entry therefore carries both the match and any live room attached to it.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchAllBean extends BaseBean {

    /**
     * status : 1
     * message : 返回数据成功
     * data : {"list":[],"sharelist":{"status":2,"success":"request ok ","match_info":[]}}
     */

    private MatchDataBean data;

    public MatchDataBean getData() {
        return data;
    }

    public void setData(MatchDataBean data) {
        this.data = data;
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MatchDataBean implements Serializable{

        /**
         * list : []
         * sharelist : {"status":2,"success":"request ok ","match_info":[]}
         */

        private List<MatchBean> list;
        /**
         * sharelist is parsed independently of list. Either may be null when its key is missing,
         * and an empty array in list gives an empty list.
         */
        private ShareMatchListBean sharelist;

        public List<MatchBean> getList() {
            return list;
        }

        public void setList(List<MatchBean> list) {
            this.list = list;
        }

        public ShareMatchListBean getSharelist() {
            return sharelist;
        }

        public void setSharelist(ShareMatchListBean sharelist) {
            this.sharelist = sharelist;
        }


    }

    /**
     * Jackson fills the inherited MatchBaseBean fields and the ones declared here from the same
     * flat JSON object, because the subclass exposes both sets of setters.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MatchBean extends MatchBaseBean implements Serializable {

        private String room_id;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        /**
         * reward_pool and audience_num are Strings, so totals or comparisons need parsing and a
         * null check first.
         */
        private String reward_pool;

        public String getReward_pool() {
            return reward_pool;
        }

        public void setReward_pool(String reward_pool) {
            this.reward_pool = reward_pool;
        }

        //直播竞猜人数
        private String audience_num;

        public String getAudience_num() {
            return audience_num;
        }

        public void setAudience_num(String audience_num) {
            this.audience_num = audience_num;
        }

        //直播中的比赛的主客队图标
        private String home_logo;
        private String away_logo;

        public String getHome_logo() {
            return home_logo;
        }

        public void setHome_logo(String home_logo) {
            this.home_logo = home_logo;
        }

        public String getAway_logo() {
            return away_logo;
        }

        public void setAway_logo(String away_logo) {
            this.away_logo = away_logo;
        }

        /**
         * anchor_status is the only int in this group. It reads 0 when the key is absent, so 0
         * cannot be told apart from a missing status, while the String fields read null.
         */
        private String  anchor_id;
        private String  anchor_name;
        private String  anchor_avatar;
        private int     anchor_status;
        /**
         * The side counts are kept as text. Showing a split such as home 3 against away 1, which
         * is 75 percent, requires parsing both and guarding against a zero sum.
         */
        private String  side_home_num;
        private String  side_away_num;
        /**
         * is_dream is a String rather than a boolean, so it is compared as text.
         */
        private String  is_dream;

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public String getAnchor_name() {
            return anchor_name;
        }

        public void setAnchor_name(String anchor_name) {
            this.anchor_name = anchor_name;
        }

        public String getAnchor_avatar() {
            return anchor_avatar;
        }

        public void setAnchor_avatar(String anchor_avatar) {
            this.anchor_avatar = anchor_avatar;
        }

        public int getAnchor_status() {
            return anchor_status;
        }

        public void setAnchor_status(int anchor_status) {
            this.anchor_status = anchor_status;
        }

        public String getSide_home_num() {
            return side_home_num;
        }

        public void setSide_home_num(String side_home_num) {
            this.side_home_num = side_home_num;
        }

        public String getSide_away_num() {
            return side_away_num;
        }

        public void setSide_away_num(String side_away_num) {
            this.side_away_num = side_away_num;
        }

        public String getIs_dream() {
            return is_dream;
        }

        public void setIs_dream(String is_dream) {
            this.is_dream = is_dream;
        }
    }




}
