/*
 * Holds one log entry as Jackson reads it: int gold and diamond amounts, an int action_type with
 * its text action_desc, and a log_ts string.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GoldDiamondsBean implements Serializable{
    /**
     * Both amounts are ints and read 0 when absent; no sign check is made.
     */
    private int gold;
    private int diamond;
    private int action_type;
    private String action_desc;
    /**
     * log_ts stays the raw string from the JSON, so ordering or comparing entries by time needs it
     * parsed first.
     */
    private String log_ts;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getLog_ts() {
        return log_ts;
    }

    public void setLog_ts(String log_ts) {
        this.log_ts = log_ts;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public String getAction_desc() {
        return action_desc;
    }

    public void setAction_desc(String action_desc) {
        this.action_desc = action_desc;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

}
