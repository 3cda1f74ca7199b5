/*
 * Serves ad position data to other components: every read goes through the one dynamic
 * AppEntranceMapper.getList query with different filters, and the updates report success when at
 * least one row changed.
 */
package com.zennerix.app.service;

import com.zennerix.app.dal.mapper.AppEntranceMapper;
import com.zennerix.app.model.dto.AppEntranceAdDto;
import com.zennerix.app.model.dto.AuditAdPositionDto;
import com.zennerix.app.model.ro.AppEntranceAdRo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 对外提供的开发者广告位信息
 */
@Service
public class AppEntranceFacadeService {

    @Autowired
    private AppEntranceMapper appEntranceMapper;

    public boolean updateAdPositionInfo(AppEntranceAdDto appEntranceAdDto) {
        return appEntranceMapper.updateAdPositionInfo(appEntranceAdDto) > 0;
    }

    public AppEntranceAdRo getByPositionId(String positionId) {
        // A null or empty positionId removes the filter, so the newest position overall comes back
        // instead of none.
        List<AppEntranceAdRo> list = appEntranceMapper.getList(positionId, null, null, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<AppEntranceAdRo> getList(String positionId, String keywords, Integer state) {
        return appEntranceMapper.getList(positionId, keywords, state, null, null);
    }

    public PageInfo<AppEntranceAdRo> getAuditList(int pageNum, int pageSize, String positionId, String keywords, Integer state) {
        // PageHelper pages only the next query run on this thread, so the mapper call inside
        // getList must follow directly.
        PageHelper.startPage(pageNum, pageSize);
        return new PageInfo<>(getList(positionId, keywords, state));
    }

    public Boolean auditAdPosition(AuditAdPositionDto auditAdPositionDto) {
        return appEntranceMapper.updateState(auditAdPositionDto) > 0;
    }

    public List<AppEntranceAdRo> getPositionIdList(String appKey, Integer state) {
        return appEntranceMapper.getList(null, null, state, appKey, null);
    }

    /**
     * 广告位属于该app时返回对接方式，否则null
     */
    public Integer queryDockMethod(String appKey, String appEntranceId) {
        // appEntranceId is matched against the entrance's id column, and app_key must also match,
        // so an entrance of another app yields null.
        List<AppEntranceAdRo> list = appEntranceMapper.getList(null, null, null, appKey, appEntranceId);
        return list.isEmpty() ? null : list.get(0).getDockMethod();
    }
}
