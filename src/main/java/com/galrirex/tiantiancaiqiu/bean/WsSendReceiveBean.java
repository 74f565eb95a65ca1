/*
 * Carries a message text and a count as one JSON-mapped object; unknown keys are skipped, and an
 * absent count reads as 0 while an absent text stays null.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WsSendReceiveBean implements Serializable{

    private String mes_content;
    private int number_count;

    public int getNumber_count() {
        return number_count;
    }

    public void setNumber_count(int number_count) {
        this.number_count = number_count;
    }

    public String getMes_content() {
        return mes_content;
    }

    public void setMes_content(String mes_content) {
        this.mes_content = mes_content;
    }
}
