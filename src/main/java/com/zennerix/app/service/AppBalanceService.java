/*
 * Exposes a user's balance by app key: each call resolves the app through ProviderAppService,
 * fails with APP_NOT_EXIST when none exists, then delegates to AppPointService, so balance and
 * points are the same number.
 */
package com.zennerix.app.service;

import com.zennerix.util.dto.ValidateException;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * app用户余额（虚拟货币），按appKey找到app后同积分处理
 */
@Service
public class AppBalanceService {

    @Autowired
    private ProviderAppService providerAppService;

    @Autowired
    private AppPointService appPointService;

    public BigDecimal getUserBalance(String appUid, String appKey) throws ValidateException {
        // A point count of 250 comes back as a balance of 250.
        return new BigDecimal(appPointService.getUserPoint(appUid, AppPointService.checkExist(providerAppService.getByAppKey(appKey))));
    }

    public Boolean deductUserBalance(Long userId, String appUid, String appKey, String orderNum, BigDecimal deductAmount, Integer point,
                                     String remark) throws ValidateException {
        // Passes remark through, unlike the public appId-based overload in AppPointService.
        return appPointService.deductUserPoint(userId, appUid, AppPointService.checkExist(providerAppService.getByAppKey(appKey)), orderNum,
                deductAmount, point, remark);
    }
}
