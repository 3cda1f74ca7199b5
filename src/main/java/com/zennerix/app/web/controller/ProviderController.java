/*
 * Exposes REST endpoints under /provider for developer accounts: create, update, paged search,
 * lookup by id and lookup by a comma-separated id list. Each handler builds a fresh ResultModel,
 * fills it with the value of a single ProviderService call and returns it, so no state is shared
 * between requests besides the injected service. The paged search fills in missing paging and
 * date-range values before delegating, and exceptions from the service propagate uncaught.
 */
package com.zennerix.app.web.controller;

import com.zennerix.app.dal.model.Provider;
import com.zennerix.app.service.ProviderService;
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
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * provider模块控制器
 * </p>
 */
@EnableAutoConfiguration
@RefreshScope
@RestController
@Api(description = "开发者注册账号相关接口")
public class ProviderController {

    /**
     * The only collaborator; every endpoint delegates to it.
     */
    @Autowired
    private ProviderService providerService;



    /**
     * 新增provider
     */
    @ApiOperation(value = "新增provider", notes = "根据传入对象新增provider信息")
    @RequestMapping(value = "/provider", method = RequestMethod.POST)
    public ResultModel<Long> add(@RequestBody Provider provider) throws ValidateException, Exception {
        ResultModel<Long> resultModel = new ResultModel<Long>();
        // The Long the service returns is passed through as the payload; the body is not inspected
        // here, and a ValidateException from the service propagates out.
        resultModel.setReturnValue(providerService.add(provider));
        return resultModel;
    }


    /**
     * 修改provider
     */
    @ApiOperation(value = "修改provider", notes = "根据传入对象修改provider信息")
    @RequestMapping(value = "/provider", method = RequestMethod.PUT)
    public ResultModel<Boolean> update(@RequestBody Provider provider) throws ValidateException, Exception {
        ResultModel<Boolean> resultModel = new ResultModel<Boolean>();
        // The service's Boolean result becomes the payload unchanged.
        resultModel.setReturnValue(providerService.update(provider));
        return resultModel;
    }


    /**
     * 根据条件查询列表
     */
    @ApiOperation(value = "根据条件查询列表", notes = "分页，默认10条每页。")
    @ApiImplicitParams({
            // These entries only document parameters for Swagger; the real binding comes from the
            // @RequestParam declarations, so both must be kept in step when a parameter changes.
            @ApiImplicitParam(name = "pageNum", value = "页码", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "orderParam", value = "排序字段，默认id，created：创建时间", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "orderType", value = "排序方式：asc:顺序，desc：倒序，默认倒序", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "keywords", value = "查询关键字：provider标题", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "startTime", value = "创建时间开始,日期格式，如2017-08-08", required = false, paramType = "query", dataType = "date"),
            @ApiImplicitParam(name = "endTime", value = "创建时间结束,如2017-08-08", required = false, paramType = "query", dataType = "date"),
            @ApiImplicitParam(name = "mobile", value = "手机号码", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "email", value = "邮箱", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "linkman", value = "联系人", required = false, paramType = "query", dataType = "String")
    })
    @RequestMapping(value = "/provider", method = RequestMethod.GET)
    public ResultModel<PageInfo<Provider>> getList(@RequestParam(value = "pageNum", required = false) Integer pageNum,
                                                   @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                                   @RequestParam(value = "orderParam", required = false) String orderParam,
                                                   @RequestParam(value = "orderType", required = false) String orderType,
                                                   @RequestParam(value = "keywords", required = false) String keywords,
                                                   @RequestParam(value = "startTime", required = false) String startTime,
                                                   @RequestParam(value = "endTime", required = false) String endTime,
                                                   @RequestParam(value = "mobile", required = false) String mobile,
                                                   @RequestParam(value = "email", required = false) String email,
                                                   @RequestParam(value = "linkman", required = false) String linkman) throws ValidateException, Exception {
        ResultModel<PageInfo<Provider>> resultModel = new ResultModel<PageInfo<Provider>>();
        // A blank or absent startTime becomes 1970-01-01, leaving the lower bound at the epoch;
        // otherwise DateUtil.StringToDate parses the given string.
        Date startTimeDate = StringUtil.isBlank(startTime) ? DateUtil.StringToDate("1970-01-01") : DateUtil.StringToDate(startTime);
        // A blank endTime means the current moment, while a given one is parsed and passed through
        // DateUtil.increaseDate with a step of 1 before use.
        Date endTimeDate = StringUtil.isBlank(endTime) ? new Date() : DateUtil.increaseDate(DateUtil.StringToDate(endTime), 1);
        // Null paging becomes page 1 and 10 rows. mobile, email and linkman follow the date range
        // in this order and must match the service's ten-argument signature. For example, a
        // request carrying only mobile=x yields page 1, size 10, start 1970-01-01, end now, and
        // null for every other filter.
        resultModel.setReturnValue(providerService.getList(pageNum == null ? 1 : pageNum, pageSize == null ? 10 : pageSize, orderParam, orderType, keywords,
                startTimeDate, endTimeDate, mobile, email, linkman));
        return resultModel;
    }


    /**
     * 根据providerId查询详情
     */
    @ApiOperation(value = "根据providerId获取provider详细信息", notes = "根据url中的providerId查询详情")
    @ApiImplicitParam(name = "id", value = "providerId", required = true, paramType = "path", dataType = "int")
    @RequestMapping(value = "/provider/{id}", method = RequestMethod.GET)
    public ResultModel<Provider> getById(@PathVariable("id") Long id)
            throws ValidateException, Exception {
        ResultModel<Provider> resultModel = new ResultModel<Provider>();
        // The id comes from the path, and a non-numeric segment fails conversion to Long before
        // this method runs.
        resultModel.setReturnValue(providerService.getById(id));
        return resultModel;
    }


    /**
     * 根据id查询对象列表
     */
    @ApiOperation(value = "根据id查询provider列表", notes = "根据url中的id查询对象")
    @ApiImplicitParam(name = "ids", value = "providerId,多个以英文半角逗号分开", required = true, paramType = "query", dataType = "String")
    @RequestMapping(value = "/provider/getListByIds", method = RequestMethod.GET)
    public ResultModel<List<Provider>> getListByIds(@RequestParam(value = "ids", required = true) String ids) {
        ResultModel<List<Provider>> resultModel = new ResultModel<List<Provider>>();
        // The comma-separated string is forwarded unsplit, so the service splits and parses the
        // ids.
        resultModel.setReturnValue(providerService.getListByIds(ids));
        return resultModel;
    }

}
