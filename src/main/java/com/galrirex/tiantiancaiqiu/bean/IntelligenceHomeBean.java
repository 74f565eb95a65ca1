/*
 * Models the response behind a feed of posts. data becomes an IntelligenceDataBean, which carries
 * two lists of IntelligenceBean posts plus a tag_manage value with no fixed shape. Each post holds
 * author, text, flags and counters, a list of TagBean labels, and an optional Last_post_comment
 * describing the latest commenter. Jackson fills every level through the setters and drops unknown
 * keys. Nothing here derives or checks a value, so flags and counts arrive exactly as the server
 * sent them.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IntelligenceHomeBean extends BaseBean {

    /**
     * The outer data key holds an object whose own data key holds the post array, so a caller
     * reads posts with getData().getData().
     */
    private IntelligenceDataBean data;

    public IntelligenceDataBean getData() {
        return data;
    }

    public void setData(IntelligenceDataBean data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IntelligenceDataBean implements Serializable{

        /**
         * Two lists share one element type. data and dynamic_info are parsed independently: each
         * is null when its key is absent and empty when its array is empty.
         */
        private List<IntelligenceBean> data;

        public List<IntelligenceBean> getData() {
            return data;
        }

        public void setData(List<IntelligenceBean> data) {
            this.data = data;
        }

        private List<IntelligenceBean> dynamic_info;

        public List<IntelligenceBean> getDynamic_info() {
            return dynamic_info;
        }

        public void setDynamic_info(List<IntelligenceBean> dynamic_info) {
            this.dynamic_info = dynamic_info;
        }

        /**
         * tag_manage is declared as Object, so Jackson fills it with a generic form: a Map for a
         * JSON object, a List for an array, or a String or Number for a scalar. Callers check the
         * runtime type before casting.
         */
        public Object getTag_manage() {
            return tag_manage;
        }

        public void setTag_manage(Object tag_manage) {
            this.tag_manage = tag_manage;
        }

        private Object tag_manage;
    }

    /**
     * One post. Almost every field is a String, including flag-like ones such as is_top, is_live,
     * is_essence and is_openmarket, and the counter comment_number. Callers therefore compare them
     * as text or parse them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IntelligenceBean implements Serializable{

        private String id;
        private String admin_essence;
        private String comment_number;
        private String create_time;
        private String content;
        private String img;
        private String essence_order;
        private String is_essence;
        private String user_id;
        private String title;
        private String user_img;
        private String station_title;
        /**
         * post_good and post_collect are the only ints in a post and read 0 when missing.
         * comment_number, a String, reads null instead, so a missing count shows up differently
         * depending on the field.
         */
        private int post_good;
        private int post_collect;
        private String user_name;

        private String summary;

        private String is_top;

        /**
         * match_id is a String here, while GuessMyRecordItemBean keeps match_id as an int, so
         * linking a post to a record needs a conversion.
         */
        private String match_id;

        private String is_live;

        /**
         * When a post has no nested comment object, this stays null, so callers check it before
         * reading the commenter's name or avatar.
         */
        private Last_post_comment last_post_comment;

        private String is_new_comment;

        private String is_openmarket;

        /**
         * Each tag object becomes a TagBean in array order. A missing tag key leaves this null,
         * while an empty array gives an empty list.
         */
        private List<TagBean> tag;

        /**
         * top_time is kept as raw text. Nothing here parses it or checks it against is_top.
         */
        private String top_time;

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getIs_live() {
            return is_live;
        }

        public void setIs_live(String is_live) {
            this.is_live = is_live;
        }

        public Last_post_comment getLast_post_comment() {
            return last_post_comment;
        }

        public void setLast_post_comment(Last_post_comment last_post_comment) {
            this.last_post_comment = last_post_comment;
        }

        public String getIs_new_comment() {
            return is_new_comment;
        }

        public void setIs_new_comment(String is_new_comment) {
            this.is_new_comment = is_new_comment;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_openmarket() {
            return is_openmarket;
        }

        public void setIs_openmarket(String is_openmarket) {
            this.is_openmarket = is_openmarket;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }



        public String getComment_number() {
            return comment_number;
        }

        public void setComment_number(String comment_number) {
            this.comment_number = comment_number;
        }


        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getEssence_order() {
            return essence_order;
        }

        public void setEssence_order(String essence_order) {
            this.essence_order = essence_order;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStation_title() {
            return station_title;
        }

        public void setStation_title(String station_title) {
            this.station_title = station_title;
        }

        public int getPost_good() {
            return post_good;
        }

        public void setPost_good(int post_good) {
            this.post_good = post_good;
        }

        public int getPost_collect() {
            return post_collect;
        }

        public void setPost_collect(int post_collect) {
            this.post_collect = post_collect;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }

        public String getAdmin_essence() {
            return admin_essence;
        }

        public void setAdmin_essence(String admin_essence) {
            this.admin_essence = admin_essence;
        }

        public String getIs_essence() {
            return is_essence;
        }

        public void setIs_essence(String is_essence) {
            this.is_essence = is_essence;
        }

        public String getTop_time() {
            return top_time;
        }

        public void setTop_time(String top_time) {
            this.top_time = top_time;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

    /**
     * A label attached to a post. color is the raw text sent, so code that applies it must accept
     * whatever notation the server uses, and it may be null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TagBean implements Serializable{
        /**
         * "id": "1",
         "color": "#fff",
         "tag_name": "我的"
         */

        private String id;
        private String color;
        private String tag_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }

    /**
     * Summary of the latest comment on a post. The accessor names decide which JSON keys are read,
     * so renaming setAvater or setNick_name would stop those values from being filled.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Last_post_comment implements Serializable{

        private String user_id;

        private String nick_name;

        private String avater;

        /**
         * create_time is text here as in IntelligenceBean; neither is parsed into a time value.
         */
        private String create_time;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvater() {
            return avater;
        }

        public void setAvater(String avater) {
            this.avater = avater;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
