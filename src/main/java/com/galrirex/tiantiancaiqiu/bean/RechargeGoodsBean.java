/*
 * Describes one purchasable diamond pack: its id, its price, and base and bonus diamond counts,
 * filled from JSON with unknown keys skipped.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RechargeGoodsBean implements Serializable {
    private String goods_id;//商品ID
    /**
     * A double cannot hold every decimal amount exactly, for example 0.1, so formatting or
     * comparing prices needs rounding.
     */
    private double rmb;//RMB
    /**
     * The two counts stay separate; no total is computed here.
     */
    private int diamond,extra_diamond;//diamond钻石  extra_diamond赠送钻石

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getExtra_diamond() {
        return extra_diamond;
    }

    public void setExtra_diamond(int extra_diamond) {
        this.extra_diamond = extra_diamond;
    }
}
