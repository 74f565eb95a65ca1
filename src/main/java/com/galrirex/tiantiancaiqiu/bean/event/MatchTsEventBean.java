/*
 * Holds a single int countdown value, match_count_down_ts; the no-argument constructor leaves it
 * at 0 until setMatch_count_down_ts is called.
 */
package com.galrirex.tiantiancaiqiu.bean.event;

public class MatchTsEventBean {
    private int match_count_down_ts;

    public MatchTsEventBean(int match_count_down_ts) {
        this.match_count_down_ts = match_count_down_ts;
    }
    public MatchTsEventBean() {
    }

    public int getMatch_count_down_ts() {
        return match_count_down_ts;
    }

    public void setMatch_count_down_ts(int match_count_down_ts) {
        this.match_count_down_ts = match_count_down_ts;
    }
}
