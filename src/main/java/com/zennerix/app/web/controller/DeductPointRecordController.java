/*
 * Provides a single read-only GET that pages through point-deduction records. It filters by
 * creation-time range, user, order numbers, app, app user and status. Optional inputs are
 * normalised here: paging gets defaults and the date strings become a Date range. Everything else
 * passes unchanged to DeductPointRecordService, and the resulting PageInfo is wrapped in a
 * ResultModel.
 */
package com.zennerix.app.web.controller;

import com.zennerix.app.dal.model.DeductPointRecord;
import com.zennerix.app.service.DeductPointRecordService;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@EnableAutoConfiguration
@RefreshScope
@RestController
@Api(description = "开发者用户积分扣除记录相关接口")
public class DeductPointRecordController {
    /**
     * Injected by Spring; this controller's one handler calls it and holds no other state.
     */
    @Autowired
    private DeductPointRecordService deductPointRecordService;

    /**
     * Every filter is optional, so each missing value reaches the service as null. status binds to
     * Byte, so values outside -128..127 fail conversion before the method runs.
     */
    @ApiOperation(value = "根据条件查询列表", notes = "分页，默认10条每页。")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "页码", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "orderParam", value = "排序字段，默认id，created：创建时间", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "orderType", value = "排序方式：asc:顺序，desc：倒序，默认倒序", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "startTime", value = "创建时间开始,日期格式，如2017-08-08", required = false, paramType = "query", dataType = "date"),
            @ApiImplicitParam(name = "endTime", value = "创建时间结束,如2017-08-08", required = false, paramType = "query", dataType = "date"),
            @ApiImplicitParam(name = "userId", value = "用户id", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "orderId", value = "订单id", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "oid", value = "订单号", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "appOid", value = "app开发者订单号", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "appId", value = "开发者appId", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "appUid", value = "开发者用户id", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "status", value = "状态，0失败1成功", required = false, paramType = "query", dataType = "int"),
    })
    @RequestMapping(value = "/deductPointRecord", method = RequestMethod.GET)
    public ResultModel<PageInfo<DeductPointRecord>> getList(@RequestParam(value = "pageNum", required = false) Integer pageNum, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "orderParam", required = false) String orderParam, @RequestParam(value = "orderType", required = false) String orderType, @RequestParam(value = "startTime", required = false) String startTime, @RequestParam(value = "endTime", required = false) String endTime, @RequestParam(value = "userId", required = false) Integer userId, @RequestParam(value = "oid", required = false) String oid, @RequestParam(value = "appOid", required = false) String appOid, @RequestParam(value = "appId", required = false) Integer appId, @RequestParam(value = "appUid", required = false) String appUid, @RequestParam(value = "status", required = false) Byte status) throws ValidateException, Exception {
        ResultModel<PageInfo<DeductPointRecord>> resultModel = new ResultModel<>();
        //处理时间类数据,结束日期按加一天计算
        Date startTimeDate = StringUtil.isBlank(startTime) ? DateUtil.StringToDate("1970-01-01") : DateUtil.StringToDate(startTime);
        // A blank start falls back to 1970-01-01 and a blank end to the current time. Otherwise
        // the end date moves forward one day, so endTime=2017-08-08 becomes 2017-08-09 and records
        // created later on the 8th are kept.
        Date endTimeDate = StringUtil.isBlank(endTime) ? new Date() : DateUtil.increaseDate(DateUtil.StringToDate(endTime), 1);
        // Paging defaults to page 1 of size 10 when omitted. oid, appOid and appUid are all
        // Strings, and userId and appId are both Integers, so swapping same-typed arguments in
        // this call would still compile but filter on the wrong field. Keep the order aligned with
        // the service signature.
        resultModel.setReturnValue(this.deductPointRecordService.getList(pageNum == null ? 1 : pageNum, pageSize == null ? 10 : pageSize, orderParam, orderType, startTimeDate, endTimeDate, userId, oid, appOid, appId, appUid, status));
        return resultModel;
    }
}
