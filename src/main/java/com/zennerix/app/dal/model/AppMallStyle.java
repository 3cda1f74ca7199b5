/*
 * Row of app_mall_style: the style text chosen for an app, mall and business type, with
 * Lombok-generated accessors.
 */
package com.zennerix.app.dal.model;

import java.util.Date;

import lombok.Data;

/**
 * app自定义商城样式
 */
@Data
public class AppMallStyle {

    private Integer id;

    private Integer appId;

    private Integer mallId;

    private Byte businessType;

    private String style;

    private Date created;

    private Date modified;
}
