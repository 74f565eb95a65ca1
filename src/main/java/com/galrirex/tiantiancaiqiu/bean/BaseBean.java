package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Envelope fields shared by every response: code (10000 = success), msg and server_time (seconds).
 * Each subclass declares its own typed data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBean implements Serializable {
    private int code;
    private String msg;
    private int server_time;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }
}
