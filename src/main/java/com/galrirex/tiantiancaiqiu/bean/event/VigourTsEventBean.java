/*
 * Pairs an int vigour value with an int remaining-time value; the no-argument constructor leaves
 * both at 0.
 */
package com.galrirex.tiantiancaiqiu.bean.event;

public class VigourTsEventBean {
    private int user_vigour;

    private int user_remain_ts;

    /**
     * Takes vigour first and remain_ts second, so both ints must be passed in that order.
     */
    public VigourTsEventBean(int user_vigour, int user_remain_ts) {
        this.user_vigour = user_vigour;
        this.user_remain_ts = user_remain_ts;
    }

    public VigourTsEventBean() {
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
