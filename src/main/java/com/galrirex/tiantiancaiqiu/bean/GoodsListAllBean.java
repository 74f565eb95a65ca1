/*
 * Models a goods list response: the BaseBean subtype holds a GoodsDataBean whose goods list
 * carries GoodsItems. Each GoodsItems extends PropBean, so it also takes the properties PropBean
 * binds. Jackson fills both layers and skips unknown properties.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsListAllBean extends BaseBean {

    private GoodsDataBean data;

    public GoodsDataBean getData() {
        return data;
    }

    public void setData(GoodsDataBean data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GoodsDataBean implements Serializable {
        /**
         * Null if goods is absent and empty for an empty JSON array; Jackson fills a List-typed
         * property with an ArrayList by default.
         */
        private List<GoodsItems> goods;

        public List<GoodsItems> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsItems> goods) {
            this.goods = goods;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GoodsItems extends PropBean implements Serializable {
        private String goods_id;
        /**
         * price, price_type and discount are strings, so arithmetic on them needs parsing first. A
         * non-numeric value fails at that step, not during JSON binding.
         */
        private String price;
        private String price_type;
        private String discount;
        private String goods_desc;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_type() {
            return price_type;
        }

        public void setPrice_type(String price_type) {
            this.price_type = price_type;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }
    }
}
