/*
 * Manages provider apps and their advance payment balance. It creates apps with a generated key
 * when none is given, pages and looks them up through ProviderAppMapper, and offers the charge and
 * refund that AppPointService wraps around each point deduction; both log their inputs and signal
 * failure by throwing ValidateException instead of returning false.
 */
package com.zennerix.app.service;

import com.zennerix.app.dal.mapper.ProviderAppMapper;
import com.zennerix.app.dal.model.ProviderApp;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ErrorCode;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 开发者app
 */
@Service
public class ProviderAppService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProviderAppService.class);

    @Autowired
    private ProviderAppMapper providerAppMapper;

    public Long add(ProviderApp providerApp) {
        providerApp.setCreated(new Date());
        if (StringUtil.isBlank(providerApp.getAppKey())) {
            // A random UUID without hyphens gives a 32-character hex key.
            providerApp.setAppKey(UUID.randomUUID().toString().replace("-", ""));
        }
        providerAppMapper.insert(providerApp);
        // The id is filled in by the insert's generated-key write-back.
        return providerApp.getId();
    }

    public Boolean update(ProviderApp providerApp) {
        return providerAppMapper.update(providerApp) > 0;
    }

    public PageInfo<ProviderApp> getList(int pageNum, int pageSize, String orderParam, String orderType, String keywords,
                                         Date startTime, Date endTime) {
        PageOrder.startPage(pageNum, pageSize, orderParam, orderType);
        return new PageInfo<>(providerAppMapper.getList(keywords, startTime, endTime));
    }

    public ProviderApp getById(Long id) {
        return providerAppMapper.getById(id);
    }

    public List<ProviderApp> getListByIds(String ids) {
        return providerAppMapper.getListByIds(ids);
    }

    public ProviderApp getByAppKey(String appKey) {
        return providerAppMapper.getByAppKey(appKey);
    }

    public List<Long> getIdsByParams(String keywords, Long appId) {
        return providerAppMapper.getIdsByParams(keywords, appId);
    }

    public List<ProviderApp> getList() {
        return providerAppMapper.getAll();
    }

    public PageInfo<ProviderApp> getList(int pageNum, int pageSize, String keyword, String isFrozen) {
        // Null sort arguments make PageOrder sort by id descending.
        PageOrder.startPage(pageNum, pageSize, null, null);
        return new PageInfo<>(providerAppMapper.getListForAd(keyword, isFrozen));
    }

    /**
     * 扣除预存款，app不存在或余额不足时抛出异常
     */
    public Boolean deductAppAdvancePayment(Long appId, Long userId, BigDecimal deductAmount, String orderNum, String remark) throws ValidateException {
        LOGGER.info("扣除开发者预存款,appId:{},userId:{},deductAmount:{},orderNum:{},remark:{}", appId, userId, deductAmount, orderNum, remark);
        // One conditional update checks and subtracts together; balance 100 and amount 30 leave 70
        // and return true.
        if (providerAppMapper.deductAdvancePayment(appId, deductAmount) > 0) {
            return true;
        }
        // Zero rows changed has two causes, so the app is read again: missing means APP_NOT_EXIST,
        // present means the balance, say 20 against 30, was too low.
        throw new ValidateException(getById(appId) == null ? ErrorCode.APP_NOT_EXIST : ErrorCode.ADVANCE_PAYMENT_NOT_ENOUGH);
    }

    public Boolean addAppAdvancePayment(Long appId, BigDecimal amount, String orderNum, String remark) throws ValidateException {
        LOGGER.info("增加开发者预存款,appId:{},amount:{},orderNum:{},remark:{}", appId, amount, orderNum, remark);
        // Only a missing id changes zero rows, since the addition has no condition on the balance.
        if (providerAppMapper.addAdvancePayment(appId, amount) == 0) {
            throw new ValidateException(ErrorCode.APP_NOT_EXIST);
        }
        return true;
    }
}
