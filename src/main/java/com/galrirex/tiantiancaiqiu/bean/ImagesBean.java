package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Carousel image item of HotNewsHeaderView.setImages; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImagesBean implements Serializable {

    public ImagesBean() {
    }
}
