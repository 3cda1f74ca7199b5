package com.zennerix.app.service;

import com.zennerix.app.dal.model.ProviderApp;
import com.zennerix.util.dto.ErrorCode;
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
        return new BigDecimal(appPointService.getUserPoint(appUid, getAppId(appKey)));
    }

    public Boolean deductUserBalance(Long userId, String appUid, String appKey, String orderNum, BigDecimal deductAmount, Integer point,
                                     String remark) throws ValidateException {
        return appPointService.deductUserPoint(userId, appUid, getAppId(appKey), orderNum, deductAmount, point, remark);
    }

    private Long getAppId(String appKey) throws ValidateException {
        ProviderApp app = providerAppService.getByAppKey(appKey);
        if (app == null) {
            throw new ValidateException(ErrorCode.APP_NOT_EXIST);
        }
        return app.getId();
    }
}
