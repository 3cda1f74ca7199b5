/*
 * Row of provider_app: an app's key, the URL of its point server, its advance payment balance and
 * its ad details.
 */
package com.zennerix.app.dal.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 开发者app
 */
@Data
public class ProviderApp {

    private Long id;

    private Long providerId;

    private String appName;

    private String appKey;

    private String pointUrl;

    /**
     * Balance that point deductions draw down; a charge only succeeds when the balance covers the
     * amount.
     */
    private BigDecimal advancePayment;

    private Integer advanceType;

    private Integer isFrozen;

    private Integer state;

    private String alias;

    private String bd;

    private String media;

    private String remark;

    private Date created;

    private Date modified;
}
