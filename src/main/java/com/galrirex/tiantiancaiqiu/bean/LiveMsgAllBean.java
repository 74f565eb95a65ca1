/*
 * Models a response carrying live match messages. data becomes a LiveMsgDataBean, and its list
 * holds LiveMsgBean entries, each with message text, an id, a minute and a match id. All four
 * entry fields are Strings taken as sent, and any key an entry omits reads null.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveMsgAllBean extends BaseBean {
    private LiveMsgDataBean data;

    public LiveMsgDataBean getData() {
        return data;
    }

    public void setData(LiveMsgDataBean data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LiveMsgDataBean implements Serializable {

        private List<LiveMsgBean> list;

        public List<LiveMsgBean> getList() {
            return list;
        }

        public void setList(List<LiveMsgBean> list) {
            this.list = list;
        }

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LiveMsgBean implements Serializable {

        /**
         * msg : <html><head><meta http-equiv=Content-Type content="text/html; charset=utf-8"></head><body>主</body></html>
         * msg_id : 2976
         * minute : 3
         */

        private String msg;
        /**
         * msg carries HTML markup, so it is rendered as HTML or stripped before being shown as
         * plain text. msg_id and minute are Strings, so ordering messages by them needs numeric
         * parsing: as text, "10" sorts before "9".
         */
        private String msg_id;
        private String minute;

        private String match_id;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getMinute() {
            return minute;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }
    }
}
