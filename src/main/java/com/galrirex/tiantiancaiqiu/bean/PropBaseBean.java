package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Prop id and count, the keys item_id and item_num shared by config props, user props and goods.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropBaseBean implements Serializable {
    private int item_id;
    private int item_num;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getItem_num() {
        return item_num;
    }

    public void setItem_num(int item_num) {
        this.item_num = item_num;
    }
}
