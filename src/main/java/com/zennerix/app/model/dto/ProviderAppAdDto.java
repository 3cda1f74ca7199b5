/*
 * App ad fields that ProviderAppMapper.updateAdInfo writes to the app with the given id.
 */
package com.zennerix.app.model.dto;

import lombok.Data;

/**
 * app广告相关信息
 */
@Data
public class ProviderAppAdDto {

    private Long id;

    private String alias;

    private String bd;

    private String media;

    private String remark;
}
