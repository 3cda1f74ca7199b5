/*
 * Pages the deduction records written by AppPointService, applying PageOrder's sort before the
 * filtered mapper query; the time range is required, other filters optional.
 */
package com.zennerix.app.service;

import com.zennerix.app.dal.mapper.DeductPointRecordMapper;
import com.zennerix.app.dal.model.DeductPointRecord;
import com.github.pagehelper.PageInfo;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * app用户积分扣除记录
 */
@Service
public class DeductPointRecordService {

    @Autowired
    private DeductPointRecordMapper deductPointRecordMapper;

    public PageInfo<DeductPointRecord> getList(int pageNum, int pageSize, String orderParam, String orderType, Date startTime, Date endTime,
                                               Integer userId, String oid, String appOid, Integer appId, String appUid, Byte status) {
        // Must directly precede the mapper call, which is the query PageHelper pages.
        PageOrder.startPage(pageNum, pageSize, orderParam, orderType);
        return new PageInfo<>(deductPointRecordMapper.getList(startTime, endTime, userId, oid, appOid, appId, appUid, status));
    }
}
