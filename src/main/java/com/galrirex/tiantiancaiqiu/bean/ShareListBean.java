/*
 * Jackson-mapped holder of duel-list share texts, with one getter and setter per field; unknown
 * JSON keys are skipped, and keys the response omits leave their fields null.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Share texts of a duel list: title1/content1 for someone else's list, title2/content2 for the
 * user's own; share is the link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareListBean implements Serializable {
    /**
     * Each text field stays null when the response leaves it out, so display code must handle a
     * missing title or content.
     */
    private String title1;
    private String content1;
    private String title2;
    private String content2;
    private String share;

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }
}
