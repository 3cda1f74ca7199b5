/*
 * Row of deduct_point_record, one per point deduction attempt; AppPointService sets status to 1 on
 * success and 0 on failure.
 */
package com.zennerix.app.dal.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * app用户积分扣除记录
 */
@Data
public class DeductPointRecord {

    private Long id;

    private Long userId;

    private String oid;

    private String appOid;

    private Long appId;

    private String appUid;

    private Integer point;

    private BigDecimal deductAmount;

    private Byte status;

    private String remark;

    private Date created;
}
