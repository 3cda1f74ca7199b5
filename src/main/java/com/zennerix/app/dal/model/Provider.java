/*
 * Row of the provider table, the owner of apps in provider_app, with Lombok-generated accessors.
 */
package com.zennerix.app.dal.model;

import java.util.Date;

import lombok.Data;

/**
 * 开发者
 */
@Data
public class Provider {

    private Long id;

    private String name;

    private String linkman;

    private String mobile;

    private String email;

    private Date created;

    private Date modified;
}
