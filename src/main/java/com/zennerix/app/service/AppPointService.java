/*
 * Reads and deducts an app user's points by calling the app's own point server at pointUrl through
 * the shared RestTemplate. A deduction charges the app's advance payment, posts the deduction,
 * refunds the charge unless the reply reports success, and stores a DeductPointRecord of the
 * outcome. The public overloads take an app id and resolve the app, while the package-private ones
 * take a resolved ProviderApp, as AppBalanceService passes after checkExist.
 */
package com.zennerix.app.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.app.dal.mapper.DeductPointRecordMapper;
import com.zennerix.app.dal.model.DeductPointRecord;
import com.zennerix.app.dal.model.ProviderApp;
import com.zennerix.util.dto.ErrorCode;
import com.zennerix.util.dto.ValidateException;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * app用户积分，请求app开发者的积分服务器(pointUrl)
 */
@Service
public class AppPointService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AppPointService.class);

    @Autowired
    private ProviderAppService providerAppService;

    @Autowired
    private DeductPointRecordMapper deductPointRecordMapper;

    @Autowired
    private RestTemplate restTemplate;

    public Integer getUserPoint(String appUid, Long appId) throws ValidateException {
        return getUserPoint(appUid, checkExist(providerAppService.getById(appId)));
    }

    Integer getUserPoint(String appUid, ProviderApp app) {
        // The {appUid} template variable is expanded and encoded by RestTemplate; the reply is
        // JSON whose point field is returned, null when absent.
        String answer = restTemplate.getForObject(app.getPointUrl() + "?appUid={appUid}", String.class, appUid);
        return JSON.parseObject(answer).getInteger("point");
    }

    public Boolean deductUserPoint(Long userId, String appUid, Long appId, String orderNum, BigDecimal deductAmount, Integer point) throws ValidateException {
        // This overload passes a null remark.
        return deductUserPoint(userId, appUid, checkExist(providerAppService.getById(appId)), orderNum, deductAmount, point, null);
    }

    /**
     * 先扣除app预存款，再扣除用户积分；积分扣除失败时退还预存款，均记录扣除结果
     */
    Boolean deductUserPoint(Long userId, String appUid, ProviderApp app, String orderNum, BigDecimal deductAmount, Integer point, String remark)
            throws ValidateException {
        Long appId = app.getId();
        // Throws before any remote call when the app lacks balance or no longer exists, so nothing
        // is posted and no record is written.
        providerAppService.deductAppAdvancePayment(appId, userId, deductAmount, orderNum, remark);
        DeductPointRecord record = new DeductPointRecord();
        boolean success = false;
        try {
            MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
            form.add("appUid", appUid);
            form.add("orderNum", orderNum);
            form.add("point", String.valueOf(point));
            // Any runtime failure here, including a network error or a null or unparsable reply,
            // is caught below and leaves success false.
            JSONObject answer = JSON.parseObject(restTemplate.postForObject(app.getPointUrl(), form, String.class));
            // A missing success field reads as false.
            success = answer.getBooleanValue("success");
            record.setAppOid(answer.getString("appOid"));
        } catch (RuntimeException e) {
            LOGGER.error("请求开发者积分服务器扣除积分失败,appId:{},orderNum:{}", appId, orderNum, e);
        }
        if (!success) {
            // Refunds the same amount, so with 30 charged and no success reply the balance returns
            // to its prior value.
            providerAppService.addAppAdvancePayment(appId, deductAmount, orderNum, "扣除积分失败退还预存款");
        }
        record.setUserId(userId);
        record.setOid(orderNum);
        record.setAppId(appId);
        record.setAppUid(appUid);
        record.setPoint(point);
        record.setDeductAmount(deductAmount);
        // Status 1 marks a confirmed deduction, 0 a failed one whose charge was refunded.
        record.setStatus((byte) (success ? 1 : 0));
        record.setRemark(remark);
        deductPointRecordMapper.insert(record);
        return success;
    }

    /**
     * app不存在时抛出异常
     */
    static ProviderApp checkExist(ProviderApp app) throws ValidateException {
        if (app == null) {
            throw new ValidateException(ErrorCode.APP_NOT_EXIST);
        }
        return app;
    }
}
