/*
 * MyBatis mapper for the app_entrance table, whose rows are ad positions belonging to an app. Two
 * updates write fields of one position found by position_id. One dynamic getList query serves
 * every lookup in AppEntranceFacadeService, joining each position to its app and the app's
 * provider.
 */
package com.zennerix.app.dal.mapper;

import com.zennerix.app.model.dto.AppEntranceAdDto;
import com.zennerix.app.model.dto.AuditAdPositionDto;
import com.zennerix.app.model.ro.AppEntranceAdRo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface AppEntranceMapper {

    /**
     * Writes all three fields as given, so a null in the DTO sets that column to NULL; returns the
     * number of rows changed.
     */
    @Update("UPDATE app_entrance SET alias = #{alias}, industry_type = #{industryType}, remark = #{remark} WHERE position_id = #{positionId}")
    int updateAdPositionInfo(AppEntranceAdDto appEntranceAdDto);

    /**
     * Returns 0 when no row has the given positionId.
     */
    @Update("UPDATE app_entrance SET state = #{state} WHERE position_id = #{positionId}")
    int updateState(AuditAdPositionDto auditAdPositionDto);

    /**
     * 广告位信息，关联app和开发者
     */
    @Select("<script>SELECT e.*, a.app_key, a.app_name, a.bd, a.media, p.name AS provider_name FROM app_entrance e"
            + " LEFT JOIN provider_app a ON a.id = e.app_id LEFT JOIN provider p ON p.id = a.provider_id WHERE 1 = 1"
            + "<if test='positionId != null and positionId != \"\"'> AND e.position_id = #{positionId}</if>"
            + "<if test='state != null'> AND e.state = #{state}</if>"
            + "<if test='appKey != null'> AND a.app_key = #{appKey}</if>"
            + "<if test='id != null'> AND e.id = #{id}</if>"
            + "<if test='keywords != null and keywords != \"\"'><bind name='like' value=\"'%' + keywords + '%'\"/> AND (a.bd LIKE #{like}"
            + " OR a.media LIKE #{like} OR e.remark LIKE #{like} OR e.position_id LIKE #{like} OR e.position_name LIKE #{like})</if>"
            + " ORDER BY e.id DESC</script>")
    List<AppEntranceAdRo> getList(@Param("positionId") String positionId, @Param("keywords") String keywords, @Param("state") Integer state,
                                  @Param("appKey") String appKey, @Param("id") String id);
}
