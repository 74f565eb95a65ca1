/*
 * Holds a user's vigour and remaining time as ints and gold and diamond amounts as strings, filled
 * either through a constructor or the setters.
 */
package com.galrirex.tiantiancaiqiu.bean.event;

public class UserInfoEventBean {

    private int user_vigour;

    private String user_gold;

    private String user_diamond;

    private int user_remain_ts;

    /**
     * Sets only gold and diamond, so vigour and remain_ts stay 0.
     */
    public UserInfoEventBean(String user_gold, String user_diamond) {
        this.user_gold = user_gold;
        this.user_diamond = user_diamond;
    }

    /**
     * Parameters come in the order vigour, remain_ts, gold, diamond, which differs from the field
     * declaration order, so check argument positions at call sites.
     */
    public UserInfoEventBean(int user_vigour, int user_remain_ts, String user_gold, String user_diamond) {
        this.user_vigour = user_vigour;
        this.user_gold = user_gold;
        this.user_diamond = user_diamond;
        this.user_remain_ts = user_remain_ts;
    }

    public UserInfoEventBean() {
    }

    public String getUser_gold() {
        return user_gold;
    }

    public void setUser_gold(String user_gold) {
        this.user_gold = user_gold;
    }

    public String getUser_diamond() {
        return user_diamond;
    }

    public void setUser_diamond(String user_diamond) {
        this.user_diamond = user_diamond;
    }

    public int getUser_remain_ts() {
        return user_remain_ts;
    }

    public void setUser_remain_ts(int user_remain_ts) {
        this.user_remain_ts = user_remain_ts;
    }

    public int getUser_vigour() {
        return user_vigour;
    }

    public void setUser_vigour(int user_vigour) {
        this.user_vigour = user_vigour;
    }
}
