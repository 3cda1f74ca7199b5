/*
 * MyBatis mapper for app_mall_style, rows that store a style per app, mall and business type.
 * Inserts write the id back into the passed object, updates touch only non-null fields, and the
 * reads serve AppMallStyleService's paged list and single lookups.
 */
package com.zennerix.app.dal.mapper;

import com.zennerix.app.dal.model.AppMallStyle;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface AppMallStyleMapper {

    /**
     * useGeneratedKeys copies the new auto-increment id into appMallStyle.id, so the caller can
     * read it after the call.
     */
    @Insert("INSERT INTO app_mall_style (app_id, mall_id, business_type, style, created) VALUES (#{appId}, #{mallId}, #{businessType}, #{style}, #{created})")
    @Options(useGeneratedKeys = true, keyProperty = "id")
    int insert(AppMallStyle appMallStyle);

    /**
     * Null fields are left unchanged; modified is always set, which also keeps the SET clause
     * non-empty when every optional field is null.
     */
    @Update("<script>UPDATE app_mall_style SET <if test='appId != null'>app_id = #{appId}, </if><if test='mallId != null'>mall_id = #{mallId}, </if>"
            + "<if test='businessType != null'>business_type = #{businessType}, </if><if test='style != null'>style = #{style}, </if>"
            + "modified = NOW() WHERE id = #{id}</script>")
    int update(AppMallStyle appMallStyle);

    /**
     * BETWEEN includes both ends, and both times must be given: a null bound makes the comparison
     * unknown and no row matches.
     */
    @Select("<script>SELECT * FROM app_mall_style WHERE created BETWEEN #{startTime} AND #{endTime}"
            + "<if test='appId != null'> AND app_id = #{appId}</if><if test='mallId != null'> AND mall_id = #{mallId}</if>"
            + "<if test='businessType != null'> AND business_type = #{businessType}</if></script>")
    List<AppMallStyle> getList(@Param("startTime") Date startTime, @Param("endTime") Date endTime, @Param("appId") Integer appId,
                               @Param("mallId") Integer mallId, @Param("businessType") Byte businessType);

    @Select("SELECT * FROM app_mall_style WHERE id = #{id}")
    AppMallStyle getById(Integer id);

    /**
     * Several rows may share app and business type; the one with the highest id wins, and null
     * comes back when none match.
     */
    @Select("SELECT * FROM app_mall_style WHERE app_id = #{appId} AND business_type = #{businessType} ORDER BY id DESC LIMIT 1")
    AppMallStyle getByAppIdAndBusinessType(@Param("appId") Integer appId, @Param("businessType") Byte businessType);
}
