/*
 * Thin service over ProviderMapper: stamps the creation time and returns the generated id on add,
 * turns update row counts into success flags, and pages the filtered provider list through
 * PageOrder.
 */
package com.zennerix.app.service;

import com.zennerix.app.dal.mapper.ProviderMapper;
import com.zennerix.app.dal.model.Provider;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 开发者
 */
@Service
public class ProviderService {

    @Autowired
    private ProviderMapper providerMapper;

    public Long add(Provider provider) {
        // The mapper inserts this value, so it must be set before the insert.
        provider.setCreated(new Date());
        providerMapper.insert(provider);
        return provider.getId();
    }

    public Boolean update(Provider provider) {
        return providerMapper.update(provider) > 0;
    }

    public PageInfo<Provider> getList(int pageNum, int pageSize, String orderParam, String orderType, String keywords,
                                      Date startTime, Date endTime, String mobile, String email, String linkman) {
        // Paging applies to the next query on this thread, the mapper call below.
        PageOrder.startPage(pageNum, pageSize, orderParam, orderType);
        return new PageInfo<>(providerMapper.getList(keywords, startTime, endTime, mobile, email, linkman));
    }

    public Provider getById(Long id) {
        return providerMapper.getById(id);
    }

    public List<Provider> getListByIds(String ids) {
        return providerMapper.getListByIds(ids);
    }
}
