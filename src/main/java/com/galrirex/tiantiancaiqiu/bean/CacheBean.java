/*
 * Holds one cached record as three strings, tyle, content and addtime, which Jackson fills from
 * JSON while ignoring unknown keys. Being Serializable, it can be stored or passed in a Bundle.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CacheBean implements Serializable {
    private String tyle;
    private String content;
    private String addtime;

    public String getTyle() {
        return tyle;
    }

    public void setTyle(String tyle) {
        this.tyle = tyle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
