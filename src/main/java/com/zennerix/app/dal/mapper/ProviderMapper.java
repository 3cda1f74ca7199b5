/*
 * MyBatis mapper for the provider table: insert with id write-back, update of non-null fields, a
 * filtered range search, and lookups by one id or a comma-separated id list.
 */
package com.zennerix.app.dal.mapper;

import com.zennerix.app.dal.model.Provider;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface ProviderMapper {

    /**
     * created is taken from the object, which ProviderService.add sets just before the call.
     */
    @Insert("INSERT INTO provider (name, linkman, mobile, email, created) VALUES (#{name}, #{linkman}, #{mobile}, #{email}, #{created})")
    @Options(useGeneratedKeys = true, keyProperty = "id")
    int insert(Provider provider);

    /**
     * Null fields keep their stored values; modified is always refreshed.
     */
    @Update("<script>UPDATE provider SET <if test='name != null'>name = #{name}, </if><if test='linkman != null'>linkman = #{linkman}, </if>"
            + "<if test='mobile != null'>mobile = #{mobile}, </if><if test='email != null'>email = #{email}, </if>modified = NOW() WHERE id = #{id}</script>")
    int update(Provider provider);

    /**
     * Both times are required and inclusive; keywords match part of name, while mobile, email and
     * linkman must match exactly.
     */
    @Select("<script>SELECT * FROM provider WHERE created BETWEEN #{startTime} AND #{endTime}"
            + "<if test='keywords != null and keywords != \"\"'> AND name LIKE CONCAT('%', #{keywords}, '%')</if>"
            + "<if test='mobile != null and mobile != \"\"'> AND mobile = #{mobile}</if>"
            + "<if test='email != null and email != \"\"'> AND email = #{email}</if>"
            + "<if test='linkman != null and linkman != \"\"'> AND linkman = #{linkman}</if></script>")
    List<Provider> getList(@Param("keywords") String keywords, @Param("startTime") Date startTime, @Param("endTime") Date endTime,
                           @Param("mobile") String mobile, @Param("email") String email, @Param("linkman") String linkman);

    @Select("SELECT * FROM provider WHERE id = #{id}")
    Provider getById(Long id);

    /**
     * ids is a comma-separated string such as "4,9", matched item by item with FIND_IN_SET.
     */
    @Select("SELECT * FROM provider WHERE FIND_IN_SET(id, #{ids})")
    List<Provider> getListByIds(String ids);
}
