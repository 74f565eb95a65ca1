/*
 * Models a configuration response: the outer BaseBean subtype holds a ConfigDataBean, which holds
 * a RuleUrlBean under rule_url and a map of PropBean values under item. Jackson fills the tree by
 * setter names and skips unknown properties at each level, since every class here carries the same
 * annotation. AESConfigDataBean is a separate four-field nested type bound the same way.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.LinkedHashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigAllBean extends BaseBean {
    private ConfigDataBean data;

    public ConfigDataBean getData() {
        return data;
    }

    public void setData(ConfigDataBean data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConfigDataBean implements Serializable {
        /**
         * The URL fields are plain strings, and nothing here validates their format.
         */
        private String download_url;
        private String sign_key;
        /**
         * is_update and the other int settings default to 0 when absent, so 0 and a missing value
         * look the same to callers.
         */
        private int is_update;
        private int vigour_increase_period;
        private int max_vigour;
        /**
         * Declared as LinkedHashMap so Jackson builds that type and keeps entries in the order
         * their keys appear in the JSON object. If a key repeats, the entry keeps its first
         * position but takes the last value.
         */
        private LinkedHashMap<String, PropBean> item;
        private String alipay_notify_url;
        private int salt_base_day;
        private String salt_key;

        /**
         * Null when the JSON lacks rule_url, so callers must check it before reading lb, jc, dc or
         * xy.
         */
        private RuleUrlBean rule_url;

        public String getSalt_key() {
            return salt_key;
        }

        public void setSalt_key(String salt_key) {
            this.salt_key = salt_key;
        }

        public int getSalt_base_day() {
            return salt_base_day;
        }

        public void setSalt_base_day(int salt_base_day) {
            this.salt_base_day = salt_base_day;
        }

        public String getAlipay_notify_url() {
            return alipay_notify_url;
        }

        public void setAlipay_notify_url(String alipay_notify_url) {
            this.alipay_notify_url = alipay_notify_url;
        }

        public int getMax_vigour() {
            return max_vigour;
        }

        public void setMax_vigour(int max_vigour) {
            this.max_vigour = max_vigour;
        }

        public LinkedHashMap<String, PropBean> getItem() {
            return item;
        }

        public void setItem(LinkedHashMap<String, PropBean> item) {
            this.item = item;
        }

        public int getVigour_increase_period() {
            return vigour_increase_period;
        }

        public void setVigour_increase_period(int vigour_increase_period) {
            this.vigour_increase_period = vigour_increase_period;
        }

        public String getSign_key() {
            return sign_key;
        }

        public void setSign_key(String sign_key) {
            this.sign_key = sign_key;
        }

        public int getIs_update() {
            return is_update;
        }

        public void setIs_update(int is_update) {
            this.is_update = is_update;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public RuleUrlBean getRule_url() {
            return rule_url;
        }

        public void setRule_url(RuleUrlBean rule_url) {
            this.rule_url = rule_url;
        }


    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RuleUrlBean implements Serializable {
        /**
         * Four strings bound from properties of the same names; any missing one stays null.
         */
        private String lb;
        private String jc;
        private String dc;
        private String xy;

        public String getLb() {
            return lb;
        }

        public void setLb(String lb) {
            this.lb = lb;
        }

        public String getJc() {
            return jc;
        }

        public void setJc(String jc) {
            this.jc = jc;
        }

        public String getDc() {
            return dc;
        }

        public void setDc(String dc) {
            this.dc = dc;
        }

        public String getXy() {
            return xy;
        }

        public void setXy(String xy) {
            this.xy = xy;
        }

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AESConfigDataBean implements Serializable {
        /**
         * key and iv are held as the strings Jackson reads, with no decoding applied in this
         * class.
         */
        private String key;
        private String iv;
        /**
         * bit is stored as an int and mode as text; neither is checked against a set of allowed
         * values here.
         */
        private int bit;
        private String mode;


        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getIv() {
            return iv;
        }

        public void setIv(String iv) {
            this.iv = iv;
        }

        public int getBit() {
            return bit;
        }

        public void setBit(int bit) {
            this.bit = bit;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }
}
