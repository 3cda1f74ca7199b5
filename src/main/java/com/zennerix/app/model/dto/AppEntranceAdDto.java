/*
 * Ad position fields that AppEntranceMapper.updateAdPositionInfo writes to the row with the given
 * positionId.
 */
package com.zennerix.app.model.dto;

import lombok.Data;

/**
 * 广告位相关信息
 */
@Data
public class AppEntranceAdDto {

    private String positionId;

    private String alias;

    private String industryType;

    private String remark;
}
