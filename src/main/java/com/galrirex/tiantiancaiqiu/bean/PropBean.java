/*
 * Describes one prop item. Name, tip, icon and type are text; expiry days, bag use, attribute and
 * my_l_state are ints; and a flag records selection in the UI. It inherits item_id accessors from
 * PropBaseBean, and MyPropBean extends it, copying most of these fields in its converting
 * constructor.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PropBean extends PropBaseBean {


    private String  item_name;
    private String  item_tip;
    private String  item_icon;
    private String  item_type;
    /**
     * expire_days and bag_use read 0 when missing. No range is enforced, so negative values pass
     * through unchanged.
     */
    private int     expire_days;
    private int     bag_use;
    private int     attribute;
    private boolean is_select;//界面上是否被选中
    /**
     * my_l_state has accessors, but MyPropBean's converting constructor leaves it out, so a
     * converted copy holds 0 here.
     */
    private int     my_l_state;


    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_tip() {
        return item_tip;
    }

    public void setItem_tip(String item_tip) {
        this.item_tip = item_tip;
    }


    public String getItem_icon() {
        return item_icon;
    }

    public void setItem_icon(String item_icon) {
        this.item_icon = item_icon;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public int getExpire_days() {
        return expire_days;
    }

    public void setExpire_days(int expire_days) {
        this.expire_days = expire_days;
    }

    public int getBag_use() {
        return bag_use;
    }

    public void setBag_use(int bag_use) {
        this.bag_use = bag_use;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    /**
     * The getter is named is_select() rather than getIs_select(). MyPropBean's converting
     * constructor reads the flag through this name.
     */
    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public int getMy_l_state() {
        return my_l_state;
    }

    public void setMy_l_state(int my_l_state) {
        this.my_l_state = my_l_state;
    }

}
