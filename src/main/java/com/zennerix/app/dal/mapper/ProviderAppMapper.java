/*
 * MyBatis mapper for provider_app, each row an app owned by a provider, with its point URL,
 * advance payment balance and ad details. Besides plain CRUD it holds the balance moves that
 * ProviderAppService uses to charge and refund an app, and the joined ad queries behind
 * ProviderAppFacadeService. The deduction subtracts only when the balance covers the amount, in
 * one statement, so it changes 1 row or 0: with balance 50, amount 30 leaves 20 and amount 80
 * changes nothing. Dynamic queries open with WHERE 1 = 1 so every optional filter can begin with
 * AND.
 */
package com.zennerix.app.dal.mapper;

import com.zennerix.app.dal.model.ProviderApp;
import com.zennerix.app.model.dto.ProviderAppAdDto;
import com.zennerix.app.model.ro.ProviderAppAdRo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface ProviderAppMapper {

    /**
     * IFNULL turns a missing advance payment, frozen flag or state into 0; the generated id is
     * copied back into providerApp.id.
     */
    @Insert("INSERT INTO provider_app (provider_id, app_name, app_key, point_url, advance_payment, advance_type, is_frozen, state, alias, bd, media, remark, created)"
            + " VALUES (#{providerId}, #{appName}, #{appKey}, #{pointUrl}, IFNULL(#{advancePayment}, 0), #{advanceType}, IFNULL(#{isFrozen}, 0), IFNULL(#{state}, 0),"
            + " #{alias}, #{bd}, #{media}, #{remark}, #{created})")
    @Options(useGeneratedKeys = true, keyProperty = "id")
    int insert(ProviderApp providerApp);

    /**
     * Only non-null fields are written, and modified is always refreshed.
     */
    @Update("<script>UPDATE provider_app SET <if test='providerId != null'>provider_id = #{providerId}, </if><if test='appName != null'>app_name = #{appName}, </if>"
            + "<if test='appKey != null'>app_key = #{appKey}, </if><if test='pointUrl != null'>point_url = #{pointUrl}, </if>"
            + "<if test='advancePayment != null'>advance_payment = #{advancePayment}, </if><if test='advanceType != null'>advance_type = #{advanceType}, </if>"
            + "<if test='isFrozen != null'>is_frozen = #{isFrozen}, </if><if test='state != null'>state = #{state}, </if>"
            + "<if test='alias != null'>alias = #{alias}, </if><if test='bd != null'>bd = #{bd}, </if><if test='media != null'>media = #{media}, </if>"
            + "<if test='remark != null'>remark = #{remark}, </if>modified = NOW() WHERE id = #{id}</script>")
    int update(ProviderApp providerApp);

    /**
     * All four ad fields are written as given, so null values clear their columns.
     */
    @Update("UPDATE provider_app SET alias = #{alias}, bd = #{bd}, media = #{media}, remark = #{remark}, modified = NOW() WHERE id = #{id}")
    int updateAdInfo(ProviderAppAdDto providerAppAdDto);

    /**
     * 预存款足够时扣除
     */
    @Update("UPDATE provider_app SET advance_payment = advance_payment - #{amount}, modified = NOW() WHERE id = #{id} AND advance_payment >= #{amount}")
    int deductAdvancePayment(@Param("id") Long id, @Param("amount") BigDecimal amount);

    /**
     * Adds with no check on the balance; 0 rows changed means no app has that id.
     */
    @Update("UPDATE provider_app SET advance_payment = advance_payment + #{amount}, modified = NOW() WHERE id = #{id}")
    int addAdvancePayment(@Param("id") Long id, @Param("amount") BigDecimal amount);

    /**
     * The time range is required and inclusive; keywords match any part of app_name.
     */
    @Select("<script>SELECT * FROM provider_app WHERE created BETWEEN #{startTime} AND #{endTime}"
            + "<if test='keywords != null and keywords != \"\"'> AND app_name LIKE CONCAT('%', #{keywords}, '%')</if></script>")
    List<ProviderApp> getList(@Param("keywords") String keywords, @Param("startTime") Date startTime, @Param("endTime") Date endTime);

    /**
     * isFrozen arrives as a string and is filtered only when non-empty; keyword matches part of
     * app_name or app_key.
     */
    @Select("<script>SELECT * FROM provider_app WHERE 1 = 1"
            + "<if test='keyword != null and keyword != \"\"'> AND (app_name LIKE CONCAT('%', #{keyword}, '%') OR app_key LIKE CONCAT('%', #{keyword}, '%'))</if>"
            + "<if test='isFrozen != null and isFrozen != \"\"'> AND is_frozen = #{isFrozen}</if></script>")
    List<ProviderApp> getListForAd(@Param("keyword") String keyword, @Param("isFrozen") String isFrozen);

    @Select("SELECT * FROM provider_app")
    List<ProviderApp> getAll();

    @Select("SELECT * FROM provider_app WHERE id = #{id}")
    ProviderApp getById(Long id);

    /**
     * ids is one comma-separated string such as "3,7,12"; FIND_IN_SET compares each listed item as
     * text, so a space after a comma stops that id from matching.
     */
    @Select("SELECT * FROM provider_app WHERE FIND_IN_SET(id, #{ids})")
    List<ProviderApp> getListByIds(String ids);

    /**
     * Returns null when no row has the key.
     */
    @Select("SELECT * FROM provider_app WHERE app_key = #{appKey}")
    ProviderApp getByAppKey(String appKey);

    /**
     * Returns ids only; the LEFT JOIN lets keywords match the provider's name as well as the app
     * name.
     */
    @Select("<script>SELECT a.id FROM provider_app a LEFT JOIN provider p ON p.id = a.provider_id WHERE 1 = 1"
            + "<if test='appId != null'> AND a.id = #{appId}</if>"
            + "<if test='keywords != null and keywords != \"\"'> AND (a.app_name LIKE CONCAT('%', #{keywords}, '%') OR p.name LIKE CONCAT('%', #{keywords}, '%'))</if></script>")
    List<Long> getIdsByParams(@Param("keywords") String keywords, @Param("appId") Long appId);

    /**
     * 广告信息，关联开发者名称
     */
    @Select("<script>SELECT a.*, p.name AS provider_name FROM provider_app a LEFT JOIN provider p ON p.id = a.provider_id WHERE 1 = 1"
            + "<if test='id != null'> AND a.id = #{id}</if>"
            + "<if test='advanceType != null'> AND a.advance_type = #{advanceType}</if>"
            + "<if test='appKeys != null and appKeys != \"\"'> AND FIND_IN_SET(a.app_key, #{appKeys})</if>"
            + "<if test='keywords != null and keywords != \"\"'><bind name='like' value=\"'%' + keywords + '%'\"/>"
            + " AND (a.app_name LIKE #{like} OR a.alias LIKE #{like} OR a.media LIKE #{like} OR a.remark LIKE #{like})</if></script>")
    List<ProviderAppAdRo> getAdList(@Param("id") Long id, @Param("advanceType") Integer advanceType, @Param("appKeys") String appKeys,
                                    @Param("keywords") String keywords);

    /**
     * Any state other than 1 counts; rows whose state is NULL are not returned, since the
     * comparison is unknown for them.
     */
    @Select("SELECT app_key FROM provider_app WHERE state != 1")
    List<String> getAppKeysByAbnormalState();
}
