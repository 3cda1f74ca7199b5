/*
 * Exposes REST endpoints for developer apps, plus one that deletes a Redis key by name. Apart from
 * the /doc redirect, each handler builds a fresh ResultModel, sets its return value from a single
 * collaborator call and returns it. The controller keeps no state between requests beyond its two
 * injected collaborators. Most endpoints delegate to ProviderAppService, and delRedisByKey alone
 * goes straight to RedisClient. The paged list endpoint fills in missing paging and date-range
 * values itself, while getListForAd leaves paging defaults to Spring's defaultValue; exceptions
 * thrown by collaborators, ValidateException included, are not caught here.
 */
package com.zennerix.app.web.controller;

import com.zennerix.app.config.RedisClient;
import com.zennerix.app.dal.model.ProviderApp;
import com.zennerix.app.service.ProviderAppService;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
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
import org.springframework.web.servlet.ModelAndView;

import springfox.documentation.annotations.ApiIgnore;

/**
 * app模块控制器
 * </p>
 */
@RestController
@EnableAutoConfiguration
@RefreshScope
@Api(description = "开发者app相关接口")
public class ProviderAppController {

    /**
     * Service behind every endpoint except the documentation redirect and delRedisByKey; injected
     * by Spring and shared across requests.
     */
    @Autowired
    private ProviderAppService appService;

    /**
     * Used only by delRedisByKey.
     */
    @Autowired
    private RedisClient redisClient;


    /**
     * swagger跳转
     */
    @ApiIgnore
    @RequestMapping("/doc")
    public ModelAndView swaggerInfo() {
        // The redirect: prefix makes Spring MVC answer with an HTTP redirect instead of rendering
        // a view; the target has no leading slash, so the browser resolves it relative to the path
        // of the /doc request.
        String url = "redirect:swagger-ui.html";
        return new ModelAndView(url);
    }

    /**
     * 新增app
     */
    @ApiOperation(value = "新增app", notes = "根据传入对象新增app信息")
    @RequestMapping(value = "/", method = RequestMethod.POST)
    public ResultModel<Long> add(@RequestBody ProviderApp providerApp) throws ValidateException, Exception {
        ResultModel<Long> resultModel = new ResultModel<Long>();
        // The Long the service returns goes back unchanged as the payload; no field of the body is
        // checked here, and a ValidateException from the service propagates out instead of
        // producing a ResultModel.
        resultModel.setReturnValue(appService.add(providerApp));
        return resultModel;
    }

    /**
     * 修改app
     */
    @ApiOperation(value = "修改app", notes = "根据传入对象修改app信息")
    @RequestMapping(value = "/", method = RequestMethod.PUT)
    public ResultModel<Boolean> update(@RequestBody ProviderApp providerApp) throws ValidateException, Exception {
        ResultModel<Boolean> resultModel = new ResultModel<Boolean>();
        // The Boolean reported by the service is passed through as is; the body reaches the
        // service without any check in this method.
        resultModel.setReturnValue(appService.update(providerApp));
        return resultModel;
    }

    /**
     * 根据条件查询列表
     */
    @ApiOperation(value = "根据条件查询列表", notes = "分页，默认10条每页。")
    @ApiImplicitParams({
            // These entries only describe parameters for Swagger; binding comes from the
            // @RequestParam declarations in the signature, so a parameter renamed in one place
            // must be renamed in the other or the docs drift from the real endpoint.
            @ApiImplicitParam(name = "pageNum", value = "页码", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "orderParam", value = "排序字段，默认id，created：创建时间", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "orderType", value = "排序方式：asc:顺序，desc：倒序，默认倒序", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "keywords", value = "查询关键字：app标题", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "startTime", value = "创建时间开始,日期格式，如2017-08-08", required = false, paramType = "query", dataType = "date"),
            @ApiImplicitParam(name = "endTime", value = "创建时间结束,如2017-08-08", required = false, paramType = "query", dataType = "date")})
    @RequestMapping(value = "/", method = RequestMethod.GET)
    public ResultModel<PageInfo<ProviderApp>> getList(@RequestParam(value = "pageNum", required = false) Integer pageNum,
                                                      @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                                      @RequestParam(value = "orderParam", required = false) String orderParam,
                                                      @RequestParam(value = "orderType", required = false) String orderType,
                                                      @RequestParam(value = "keywords", required = false) String keywords,
                                                      @RequestParam(value = "startTime", required = false) String startTime,
                                                      @RequestParam(value = "endTime", required = false) String endTime) throws ValidateException, Exception {
        ResultModel<PageInfo<ProviderApp>> resultModel = new ResultModel<PageInfo<ProviderApp>>();
        // A blank or absent startTime falls back to 1970-01-01, so omitting it leaves the lower
        // bound at the epoch; otherwise the string is parsed by DateUtil.StringToDate.
        Date startTimeDate = StringUtil.isBlank(startTime) ? DateUtil.StringToDate("1970-01-01") : DateUtil.StringToDate(startTime);
        // A blank endTime means the current moment, while a given one is parsed and then passed
        // through DateUtil.increaseDate with a step of 1 before use. With no query parameters at
        // all, the service receives page 1, size 10, null ordering and keywords, a start of
        // 1970-01-01 and an end of now.
        Date endTimeDate = StringUtil.isBlank(endTime) ? new Date() : DateUtil.increaseDate(DateUtil.StringToDate(endTime), 1);
        // Null paging values become page 1 and 10 rows here rather than through defaultValue;
        // orderParam, orderType and keywords pass through untouched, possibly null, for the
        // service to interpret.
        resultModel.setReturnValue(appService.getList(pageNum == null ? 1 : pageNum, pageSize == null ? 10 : pageSize, orderParam, orderType,
                keywords, startTimeDate, endTimeDate));
        return resultModel;
    }

    /**
     * 根据appId查询详情
     */
    @ApiOperation(value = "根据appId获取app详细信息", notes = "根据url中的appId查询详情")
    @ApiImplicitParam(name = "id", value = "appId", required = true, paramType = "path", dataType = "int")
    @RequestMapping(value = "/get/{id}", method = RequestMethod.GET)
    public ResultModel<ProviderApp> getById(@PathVariable("id") Long id)
            throws ValidateException, Exception {
        ResultModel<ProviderApp> resultModel = new ResultModel<ProviderApp>();
        // The id comes from the path segment, and a non-numeric segment fails conversion to Long
        // before this method runs.
        resultModel.setReturnValue(appService.getById(id));
        return resultModel;
    }


    /**
     * 根据id查询对象列表
     */
    @ApiOperation(value = "根据id查询app列表", notes = "根据url中的id查询对象")
    @ApiImplicitParam(name = "ids", value = "appId,多个以英文半角逗号分开", required = true, paramType = "query", dataType = "String")
    @RequestMapping(value = "/getListByIds", method = RequestMethod.GET)
    public ResultModel<List<ProviderApp>> getListByIds(@RequestParam(value = "ids", required = true) String ids) {
        ResultModel<List<ProviderApp>> resultModel = new ResultModel<List<ProviderApp>>();
        // The comma-separated string is forwarded unsplit, so splitting and parsing the ids happen
        // in the service.
        resultModel.setReturnValue(appService.getListByIds(ids));
        return resultModel;
    }

    /**
     * 根据条件查询app
     */
    @ApiOperation(value = "根据appKey查询app信息", notes = "根据appKey查询app信息")
    @ApiImplicitParam(name = "appKey", value = "appKey", required = true, paramType = "query", dataType = "String")
    @RequestMapping(value = "/getByAppKey", method = RequestMethod.GET)
    public ResultModel<ProviderApp> getByAppKey(@RequestParam(value = "appKey", required = true) String appKey) {
        ResultModel<ProviderApp> resultModel = new ResultModel<ProviderApp>();
        // The payload is whatever the service returns for the given appKey, including for a key it
        // does not know.
        resultModel.setReturnValue(appService.getByAppKey(appKey));
        return resultModel;
    }


    /**
     * 删除redis值
     */
    @ApiOperation(value = "根据redisKey删除redis值", notes = "根据redisKey删除redis值")
    @ApiImplicitParam(name = "redisKey", value = "redisKey", required = true, paramType = "query", dataType = "String")
    @RequestMapping(value = "/delRedisByKey", method = RequestMethod.DELETE)
    public ResultModel<Boolean> delRedisByKey(@RequestParam(value = "redisKey", required = true) String redisKey) throws Exception {
        ResultModel<Boolean> resultModel = new ResultModel<Boolean>();
        // The key is taken verbatim from the query and handed to RedisClient.delObject, whose
        // Boolean becomes the payload; its checked exceptions propagate out of the handler.
        resultModel.setReturnValue(redisClient.delObject(redisKey));
        return resultModel;
    }


    /**
     * 根据条件查询id列表
     */
    @ApiOperation(value = "根据条件查询id列表", notes = "根据条件查询id列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "keywords", value = "查询关键字：app名称，开发者名称", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "appId", value = "appId", required = false, paramType = "query", dataType = "int")
    })
    @RequestMapping(value = "/getIdsByParams", method = RequestMethod.GET)
    public ResultModel<List<Long>> getIdsByParams(@RequestParam(value = "keywords", required = false) String keywords,
                                                  @RequestParam(value = "appId", required = false) Long appId) {
        ResultModel<List<Long>> resultModel = new ResultModel<>();
        // Both filters are optional and reach the service as null when absent.
        resultModel.setReturnValue(appService.getIdsByParams(keywords, appId));
        return resultModel;
    }


    /**
     * 查询所有app列表
     */
    @ApiOperation(value = "查询所有app列表", notes = "查询所有app列表")
    @RequestMapping(value = "/getList", method = RequestMethod.GET)
    public ResultModel<List<ProviderApp>> getList() {
        ResultModel<List<ProviderApp>> resultModel = new ResultModel<>();
        // Unlike the GET / endpoint, this variant takes no parameters and no paging and returns
        // the service's full list; the two share the name getList as overloads and are told apart
        // only by their mappings.
        resultModel.setReturnValue(appService.getList());
        return resultModel;
    }


    /**
     * 广告那边查询app列表
     */
    @ApiOperation(value = "广告那边查询app列表", notes = "广告那边查询app列表")
    @RequestMapping(value = "/getListForAd", method = RequestMethod.GET)
    public ResultModel<PageInfo<ProviderApp>> getListForAd(@RequestParam(value = "pageNum", required = false, defaultValue = "1") Integer pageNum,
                                                           @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize,
                                                           @RequestParam(value = "keyword", required = false) String keyword,
                                                           @RequestParam(value = "isFrozen", required = false) String isFrozen) {
        ResultModel<PageInfo<ProviderApp>> resultModel = new ResultModel<>();
        // Spring's defaultValue supplies pageNum 1 and pageSize 10 when the parameter is missing
        // or empty, so paging is never null here; keyword and isFrozen stay null when absent and
        // go to a four-argument getList overload.
        resultModel.setReturnValue(appService.getList(pageNum, pageSize, keyword, isFrozen));
        return resultModel;
    }


    /**
     * 扣除开发者预存款金额
     */
    @ApiOperation(value = "扣除开发者预存款金额", notes = "扣除开发者预存款金额")
    @ApiImplicitParams({
            // Binding follows the @RequestParam declarations, not these entries: deductAmount is
            // converted to BigDecimal, so a value such as 12.50 keeps both decimal places, and
            // remark may be omitted and then arrives as null.
            @ApiImplicitParam(name = "appId", value = "appId", required = true, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "userId", value = "用户ID", required = true, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "deductAmount", value = "扣除预存款金额", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "orderNum", value = "订单号", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "remark", value = "备注", required = true, paramType = "query", dataType = "String")
    })
    @RequestMapping(value = "/deductAppAdvancePayment", method = RequestMethod.PUT)
    public ResultModel<Boolean> deductAppAdvancePayment(@RequestParam(value = "appId", required = true) Long appId,
                                                        @RequestParam(value = "userId", required = true) Long userId,
                                                        @RequestParam(value = "deductAmount", required = true) BigDecimal deductAmount,
                                                        @RequestParam(value = "orderNum", required = true) String orderNum,
                                                        @RequestParam(value = "remark", required = false) String remark) throws ValidateException, Exception {
        ResultModel<Boolean> resultModel = new ResultModel<Boolean>();
        // All five values go to the service in one call, and the Boolean it reports becomes the
        // payload. A missing required parameter or a non-numeric amount is rejected by Spring
        // before this method runs.
        resultModel.setReturnValue(appService.deductAppAdvancePayment(appId, userId, deductAmount, orderNum, remark));
        return resultModel;
    }


    /**
     * 增加开发者预存款金额
     */
    @ApiOperation(value = "增加开发者预存款金额", notes = "增加开发者预存款金额")
    @ApiImplicitParams({
            // As with the deduction endpoint, Swagger lists remark as required while the binding
            // below treats it as optional, and the amount is bound as BigDecimal.
            @ApiImplicitParam(name = "appId", value = "appId", required = true, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "deductAmount", value = "增加预存款金额", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "orderNum", value = "订单号", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "remark", value = "备注", required = true, paramType = "query", dataType = "String")
    })
    @RequestMapping(value = "/addAppAdvancePayment", method = RequestMethod.PUT)
    public ResultModel<Boolean> addAppAdvancePayment(@RequestParam(value = "appId", required = true) Long appId,
                                                     @RequestParam(value = "deductAmount", required = true) BigDecimal deductAmount,
                                                     @RequestParam(value = "orderNum", required = true) String orderNum,
                                                     @RequestParam(value = "remark", required = false) String remark) throws ValidateException, Exception {
        ResultModel<Boolean> resultModel = new ResultModel<Boolean>();
        // Here the query parameter named deductAmount carries the amount to add and is passed as
        // such to addAppAdvancePayment; unlike the deduction endpoint, no userId is taken.
        resultModel.setReturnValue(appService.addAppAdvancePayment(appId, deductAmount, orderNum, remark));
        return resultModel;
    }


}
