/*
 * Position id and the new state written by the ad position audit.
 */
package com.zennerix.app.model.dto;

import lombok.Data;

/**
 * 广告位审核
 */
@Data
public class AuditAdPositionDto {

    private String positionId;

    private Integer state;
}
