/*
 * Exposes AppMallStyle records under /appMallStyle with create, update, paged list and get-by-id,
 * plus a lookup by appId and business type. add and update let Spring bind an AppMallStyle from
 * request parameters and hand it to AppMallStyleService. The list handler first fills in paging
 * defaults and turns the optional date strings into a closed Date range, then delegates. Every
 * handler wraps the service result in a fresh ResultModel and lets exceptions propagate.
 */
package com.zennerix.app.web.controller;

import com.zennerix.app.dal.model.AppMallStyle;
import com.zennerix.app.service.AppMallStyleService;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@EnableAutoConfiguration
@RefreshScope
@RestController
public class AppMallStyleController {
    /**
     * Injected by Spring after construction and shared by all handlers; it is null if the
     * controller is built outside the container.
     */
    @Autowired
    private AppMallStyleService appMallStyleService;

    /**
     * The AppMallStyle argument carries no binding annotation, so Spring fills it from request
     * parameters by property name rather than from a JSON body. Properties not sent keep the
     * object's defaults.
     */
    @ApiOperation(value = "新增app渠道样式", notes = "根据传入对象新增appMallStyle信息")
    @RequestMapping(value = "/appMallStyle", method = RequestMethod.POST)
    public ResultModel<Boolean> add(AppMallStyle appMallStyle) throws ValidateException, Exception {
        ResultModel<Boolean> resultModel = new ResultModel<>();
        resultModel.setReturnValue(this.appMallStyleService.add(appMallStyle));
        return resultModel;
    }

    /**
     * Uses the same form-style binding as add but with PUT. Fields the caller leaves out reach the
     * service unset, and how they are treated is decided there.
     */
    @ApiOperation(value = "修改app渠道样式", notes = "根据传入对象修改app渠道样式")
    @RequestMapping(value = "/appMallStyle", method = RequestMethod.PUT)
    public ResultModel<Boolean> update(AppMallStyle appMallStyle) throws ValidateException, Exception {
        ResultModel<Boolean> resultModel = new ResultModel<>();
        resultModel.setReturnValue(this.appMallStyleService.update(appMallStyle));
        return resultModel;
    }

    /**
     * All filters are optional, and any that are absent reach the service as null. businessType
     * binds to Byte, so a value outside -128..127 fails conversion before the method runs.
     */
    @ApiOperation(value = "根据条件查询列表", notes = "分页，默认10条每页。")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "页码", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "orderParam", value = "排序字段，默认id，created：创建时间", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "orderType", value = "排序方式：asc:顺序，desc：倒序，默认倒序", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "startTime", value = "创建时间开始,日期格式，如2017-08-08", required = false, paramType = "query", dataType = "date"),
            @ApiImplicitParam(name = "endTime", value = "创建时间结束,如2017-08-08", required = false, paramType = "query", dataType = "date"),
            @ApiImplicitParam(name = "appId", value = "开发者appId", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "mallId", value = "上传id", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "businessType", value = "产品业务：8 福利社 9 积分商城", required = false, paramType = "query", dataType = "int"),
    })
    @RequestMapping(value = "/appMallStyle", method = RequestMethod.GET)
    public ResultModel<PageInfo<AppMallStyle>> getList(@RequestParam(value = "pageNum", required = false) Integer pageNum, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "orderParam", required = false) String orderParam, @RequestParam(value = "orderType", required = false) String orderType, @RequestParam(value = "startTime", required = false) String startTime, @RequestParam(value = "endTime", required = false) String endTime, @RequestParam(value = "appId", required = false) Integer appId, @RequestParam(value = "mallId", required = false) Integer mallId, @RequestParam(value = "businessType", required = false) Byte businessType) throws ValidateException, Exception {
        ResultModel<PageInfo<AppMallStyle>> resultModel = new ResultModel<>();
        //处理时间类数据,结束日期按加一天计算
        Date startTimeDate = StringUtil.isBlank(startTime) ? DateUtil.StringToDate("1970-01-01") : DateUtil.StringToDate(startTime);
        // A blank startTime becomes 1970-01-01 and a blank endTime becomes the current moment, so
        // a request with no dates spans every record created up to now. The one-day shift lets a
        // date-only endTime such as 2017-08-08 reach records created later that day, with the
        // bound becoming 2017-08-09.
        Date endTimeDate = StringUtil.isBlank(endTime) ? new Date() : DateUtil.increaseDate(DateUtil.StringToDate(endTime), 1);
        // Missing pageNum and pageSize default to 1 and 10, so a request with neither asks for
        // page 1 of size 10. Zero or negative values are passed through unchanged. orderParam and
        // orderType may be null, so any sort default is applied inside the service.
        resultModel.setReturnValue(this.appMallStyleService.getList(pageNum == null ? 1 : pageNum, pageSize == null ? 10 : pageSize, orderParam, orderType, startTimeDate, endTimeDate, appId, mallId, businessType));
        return resultModel;
    }

    /**
     * The id comes from the path segment, and a non-integer segment fails conversion before the
     * body runs.
     */
    @ApiOperation(value = "根据id获取app渠道样式", notes = "根据url中的id查询详情")
    @ApiImplicitParam(name = "id", value = "id", required = true, paramType = "path", dataType = "int")
    @RequestMapping(value = "/appMallStyle/{id}", method = RequestMethod.GET)
    public ResultModel<AppMallStyle> getById(@PathVariable("id") Integer id
    ) throws ValidateException, Exception {
        ResultModel<AppMallStyle> resultModel = new ResultModel<>();
        // The service's result for the id is returned as-is; this method does not turn an empty
        // lookup into an error.
        resultModel.setReturnValue(this.appMallStyleService.getById(id));
        return resultModel;
    }

    /**
     * Both parameters are optional, so either or both may reach the service as null. businessType
     * shares the Byte range limit of the list endpoint.
     */
    @ApiOperation(value = "根据appId和业务类型查询自定义样式", notes = "根据appId和业务类型查询自定义样式")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appId", value = "开发者appId", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "businessType", value = "产品业务：8 福利社 9 积分商城", required = false, paramType = "query", dataType = "int"),
    })
    @RequestMapping(value = "/getByAppIdAndBusinessType", method = RequestMethod.GET)
    public ResultModel<AppMallStyle> getByAppIdAndBusinessType(
            @RequestParam(value = "appId", required = false) Integer appId,
            @RequestParam(value = "businessType", required = false) Byte businessType
    ) throws ValidateException, Exception {
        ResultModel<AppMallStyle> resultModel = new ResultModel<>();
        // The single AppMallStyle from the service is wrapped unchanged. How a null filter or
        // several matches are handled depends on the service.
        resultModel.setReturnValue(this.appMallStyleService.getByAppIdAndBusinessType(appId, businessType));
        return resultModel;
    }
}
