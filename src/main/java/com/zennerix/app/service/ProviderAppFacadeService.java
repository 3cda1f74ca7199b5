/*
 * Serves app ad data to other components through ProviderAppMapper's joined ad query, each method
 * filling a different filter, plus the ad field update and a list of app keys whose state is not
 * 1.
 */
package com.zennerix.app.service;

import com.zennerix.app.dal.mapper.ProviderAppMapper;
import com.zennerix.app.model.dto.ProviderAppAdDto;
import com.zennerix.app.model.ro.ProviderAppAdRo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 对外提供的开发者app广告信息
 */
@Service
public class ProviderAppFacadeService {

    @Autowired
    private ProviderAppMapper providerAppMapper;

    public Boolean updateProviderAppAdInfo(ProviderAppAdDto providerAppAdDto) {
        return providerAppMapper.updateAdInfo(providerAppAdDto) > 0;
    }

    public ProviderAppAdRo getById(Long id) {
        // A null id drops the filter, so some app is returned rather than null.
        List<ProviderAppAdRo> list = providerAppMapper.getAdList(id, null, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * keywords为appKey，多个以逗号隔开
     */
    public List<ProviderAppAdRo> getList(Integer advanceType, String keywords) {
        return providerAppMapper.getAdList(null, advanceType, keywords, null);
    }

    public List<ProviderAppAdRo> getList(String keywords) {
        // Here keywords match part of the app name, alias, media or remark.
        return providerAppMapper.getAdList(null, null, null, keywords);
    }

    public List<String> getProviderByState() {
        return providerAppMapper.getAppKeysByAbnormalState();
    }
}
