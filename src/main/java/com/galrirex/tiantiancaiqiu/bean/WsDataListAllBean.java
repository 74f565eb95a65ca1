/*
 * Wraps a reply whose data object holds a list of BaseMesBean.WsDataBean entries; readers go
 * getData, then getList, and either step yields null when the reply omits that part.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WsDataListAllBean extends BaseBean {
    private WsAllDataBean data;

    public WsAllDataBean getData() {
        return data;
    }

    public void setData(WsAllDataBean data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WsAllDataBean implements Serializable {
        private List<BaseMesBean.WsDataBean> list;

        public List<BaseMesBean.WsDataBean> getList() {
            return list;
        }

        public void setList(List<BaseMesBean.WsDataBean> list) {
            this.list = list;
        }
    }
}
