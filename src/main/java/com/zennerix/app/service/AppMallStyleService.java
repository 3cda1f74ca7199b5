/*
 * Thin service over AppMallStyleMapper that stamps the creation time on insert, turns row counts
 * into success flags and pages the filtered list through PageOrder.
 */
package com.zennerix.app.service;

import com.zennerix.app.dal.mapper.AppMallStyleMapper;
import com.zennerix.app.dal.model.AppMallStyle;
import com.github.pagehelper.PageInfo;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * app自定义商城样式
 */
@Service
public class AppMallStyleService {

    @Autowired
    private AppMallStyleMapper appMallStyleMapper;

    public Boolean add(AppMallStyle appMallStyle) {
        // The mapper inserts this value rather than the database clock, so it must be set here.
        appMallStyle.setCreated(new Date());
        return appMallStyleMapper.insert(appMallStyle) > 0;
    }

    public Boolean update(AppMallStyle appMallStyle) {
        return appMallStyleMapper.update(appMallStyle) > 0;
    }

    public PageInfo<AppMallStyle> getList(int pageNum, int pageSize, String orderParam, String orderType, Date startTime, Date endTime,
                                          Integer appId, Integer mallId, Byte businessType) {
        // Must come right before the mapper query, since the paging applies to the next query on
        // this thread.
        PageOrder.startPage(pageNum, pageSize, orderParam, orderType);
        return new PageInfo<>(appMallStyleMapper.getList(startTime, endTime, appId, mallId, businessType));
    }

    public AppMallStyle getById(Integer id) {
        return appMallStyleMapper.getById(id);
    }

    public AppMallStyle getByAppIdAndBusinessType(Integer appId, Byte businessType) {
        return appMallStyleMapper.getByAppIdAndBusinessType(appId, businessType);
    }
}
