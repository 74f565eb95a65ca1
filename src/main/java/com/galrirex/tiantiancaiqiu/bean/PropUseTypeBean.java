/*
 * Plain holder of two boolean flags filled through setIs_double and setIs_show_data, with any
 * other key in the reply skipped by Jackson. A flag the reply leaves out stays false, the Java
 * default.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

//加双or求回的实体类
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropUseTypeBean implements Serializable {
    //is_double结果是否使用双倍   is_show_data是否使用求回api
    private boolean is_double,is_show_data;

    public boolean is_double() {
        return is_double;
    }

    public void setIs_double(boolean is_double) {
        this.is_double = is_double;
    }

    public boolean is_show_data() {
        return is_show_data;
    }

    public void setIs_show_data(boolean is_show_data) {
        this.is_show_data = is_show_data;
    }
}
