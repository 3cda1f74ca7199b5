/*
 * One ad position row joined with its app's key, name, bd and media and the provider's name, as
 * AppEntranceMapper.getList returns it.
 */
package com.zennerix.app.model.ro;

import lombok.Data;

/**
 * 广告位信息
 */
@Data
public class AppEntranceAdRo {

    private Long id;

    private String positionId;

    private String positionName;

    private String alias;

    private String industryType;

    private String remark;

    private Integer state;

    private Integer dockMethod;

    private String appKey;

    private String appName;

    private String providerName;

    private String bd;

    private String media;
}
