/*
 * Holds one stored push message as read by Jackson, with unknown keys ignored. It carries the id,
 * text, owner user_id, addtime, the msg_type category listed above, a status string and the
 * is_read flag.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A stored push message; msg_type 0 系统, 1 题目, 2 排行, 3 对猜, 4 比赛.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushMesNewBean implements Serializable {
    private int id;
    private String msg;
    private String user_id;
    private String addtime;
    /**
     * Missing keys leave msg_type at 0, which falls in the 系统 category.
     */
    private int msg_type;
    private String msg_status;
    /**
     * is_read is an int, so an absent key reads as 0.
     */
    private int is_read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(String msg_status) {
        this.msg_status = msg_status;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
