/*
 * MyBatis mapper that appends and searches the records of point deduction attempts written by
 * AppPointService; records are only inserted and read here, never updated.
 */
package com.zennerix.app.dal.mapper;

import com.zennerix.app.dal.model.DeductPointRecord;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface DeductPointRecordMapper {

    /**
     * The created column comes from the database clock, so any created value set on the record is
     * ignored; the id is not read back.
     */
    @Insert("INSERT INTO deduct_point_record (user_id, oid, app_oid, app_id, app_uid, point, deduct_amount, status, remark, created)"
            + " VALUES (#{userId}, #{oid}, #{appOid}, #{appId}, #{appUid}, #{point}, #{deductAmount}, #{status}, #{remark}, NOW())")
    int insert(DeductPointRecord record);

    /**
     * The time range is required and inclusive; each other filter applies only when non-null, and
     * string filters are also skipped when empty.
     */
    @Select("<script>SELECT * FROM deduct_point_record WHERE created BETWEEN #{startTime} AND #{endTime}"
            + "<if test='userId != null'> AND user_id = #{userId}</if><if test='oid != null and oid != \"\"'> AND oid = #{oid}</if>"
            + "<if test='appOid != null and appOid != \"\"'> AND app_oid = #{appOid}</if><if test='appId != null'> AND app_id = #{appId}</if>"
            + "<if test='appUid != null and appUid != \"\"'> AND app_uid = #{appUid}</if><if test='status != null'> AND status = #{status}</if></script>")
    List<DeductPointRecord> getList(@Param("startTime") Date startTime, @Param("endTime") Date endTime, @Param("userId") Integer userId,
                                    @Param("oid") String oid, @Param("appOid") String appOid, @Param("appId") Integer appId,
                                    @Param("appUid") String appUid, @Param("status") Byte status);
}
