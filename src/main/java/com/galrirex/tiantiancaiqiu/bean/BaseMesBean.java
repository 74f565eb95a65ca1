/*
 * Maps one socket frame read by Jackson. prot carries the protocol number, the same numbers
 * AppConfig writes into outgoing frames, and data holds the payload text for the caller to parse
 * again according to prot. WsDataBean holds the fields of a chat-room payload, whose status picks
 * how the line is drawn. Unknown keys are ignored, and both classes are Serializable so they can
 * travel in a Bundle or be stored.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A socket frame {"prot":int,"data":..}: data is kept as JSON text (plain text for some prots).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseMesBean implements Serializable {
    private int prot;
    /**
     * Kept as a string so one frame type serves every prot; the payload is parsed in a second
     * step.
     */
    private String data;

    public int getProt() {
        return prot;
    }

    public void setProt(int prot) {
        this.prot = prot;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * status: 1 join line, 3 prop line, 5 notice line, anything else a chat bubble.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WsDataBean implements Serializable {
        /**
         * Absent keys leave strings null and numbers 0, so a payload without status falls into the
         * chat-bubble case.
         */
        private String user_id;
        private String user_name;
        private String avatar;
        private int match_side;
        private int status;
        private int danmu;
        private String msg;
        private int msg_id;
        private int item_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getMatch_side() {
            return match_side;
        }

        public void setMatch_side(int match_side) {
            this.match_side = match_side;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDanmu() {
            return danmu;
        }

        public void setDanmu(int danmu) {
            this.danmu = danmu;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(int msg_id) {
            this.msg_id = msg_id;
        }

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }
    }
}
