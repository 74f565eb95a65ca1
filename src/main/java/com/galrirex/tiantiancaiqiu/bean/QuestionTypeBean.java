/*
 * Holds one question type for display: a numeric code, an int image reference, a description and a
 * name, and a selection flag set through setIs_sel. Unlike the other beans here it has no Jackson
 * annotation and is not Serializable.
 */
package com.galrirex.tiantiancaiqiu.bean;

public class QuestionTypeBean {
    private int type,image_src;
    private String type_desc,type_name;
    private boolean is_sel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getImage_src() {
        return image_src;
    }

    public void setImage_src(int image_src) {
        this.image_src = image_src;
    }

    public boolean is_sel() {
        return is_sel;
    }

    public void setIs_sel(boolean is_sel) {
        this.is_sel = is_sel;
    }
}
