/*
 * Holds a list response: the outer bean, a BaseBean subtype, carries data as an ArrayList of
 * LivesBean items. Jackson fills both levels by matching JSON property names to the setters and
 * skips any property that has no setter.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * AdvLivesBean， 轮播广告列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvLivesBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON has no data property; an empty JSON array gives an empty list instead.
     */
    private ArrayList<LivesBean> data;

    public ArrayList<LivesBean> getData() {
        return data;
    }

    public void setData(ArrayList<LivesBean> data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LivesBean implements Serializable {


        private static final long serialVersionUID = 1L;

        private String href;
        private String txt;
        /**
         * is_webview is kept as the raw string, and nothing here turns it into a flag.
         */
        private String is_webview;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getIs_webview() {
            return is_webview;
        }

        public void setIs_webview(String is_webview) {
            this.is_webview = is_webview;
        }
    }
}
