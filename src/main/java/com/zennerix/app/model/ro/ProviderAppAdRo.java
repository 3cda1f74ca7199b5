/*
 * One app row with its provider's name, as ProviderAppMapper.getAdList returns it.
 */
package com.zennerix.app.model.ro;

import lombok.Data;

/**
 * app广告信息
 */
@Data
public class ProviderAppAdRo {

    private Long id;

    private String appKey;

    private String appName;

    private String alias;

    private String providerName;

    private String bd;

    private String media;

    private String remark;

    private Integer advanceType;

    private Integer state;
}
