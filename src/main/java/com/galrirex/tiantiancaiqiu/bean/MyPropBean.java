/*
 * Extends a prop with per-instance data: unique_id and expire_ts, plus today_cnt and max_day_cnt
 * counters. It can be built empty, as Jackson needs, or from a PropBean whose shared fields it
 * copies into the new object.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyPropBean extends PropBean {

    private int unique_id;
    private int expire_ts;

    /**
     * Jackson creates the object through this no-argument constructor and then calls the setters.
     */
    public MyPropBean() {
    }

    // Copies the shared prop fields from the given bean
    public MyPropBean(PropBean mPropBean) {
        // mPropBean must not be null. my_l_state is not copied, and the four fields declared in
        // this class are not set here, so they read 0 until set.
        setItem_id(mPropBean.getItem_id());
        setItem_name(mPropBean.getItem_name());
        setItem_tip(mPropBean.getItem_tip());
        setItem_icon(mPropBean.getItem_icon());
        setItem_type(mPropBean.getItem_type());
        setExpire_days(mPropBean.getExpire_days());
        setBag_use(mPropBean.getBag_use());
        setAttribute(mPropBean.getAttribute());
        // The selection flag is copied too, so a prop selected at the time of copying yields a
        // copy that also starts selected.
        setIs_select(mPropBean.is_select());
    }

    public int getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(int unique_id) {
        this.unique_id = unique_id;
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    public void setExpire_ts(int expire_ts) {
        this.expire_ts = expire_ts;
    }

    private int    today_cnt;
    private int    max_day_cnt;

    public int getToday_cnt() {
        return today_cnt;
    }

    public void setToday_cnt(int today_cnt) {
        this.today_cnt = today_cnt;
    }

    public int getMax_day_cnt() {
        return max_day_cnt;
    }

    public void setMax_day_cnt(int max_day_cnt) {
        this.max_day_cnt = max_day_cnt;
    }

}
