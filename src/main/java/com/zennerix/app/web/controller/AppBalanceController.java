/*
 * Serves an app user's balance over HTTP with two endpoints. A GET reads the balance as a
 * BigDecimal, and a POST deducts an amount and virtual currency against an order. Each handler
 * binds query parameters and passes them unchanged to the injected AppBalanceService. It then
 * wraps whatever the service returns in a new ResultModel. The controller keeps no state of its
 * own between requests, and exceptions thrown by the service leave the handlers uncaught.
 */
package com.zennerix.app.web.controller;

import com.zennerix.app.service.AppBalanceService;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.util.dto.ValidateException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@EnableAutoConfiguration
@RefreshScope
@Api(description = "开发者用户余额相关接口")
public class AppBalanceController {
    /**
     * Field injection means Spring sets this after construction, so the handlers only work on a
     * container-managed instance; created with new, the field stays null.
     */
    @Autowired
    private AppBalanceService appBalanceService;

    /**
     * Spring rejects a request lacking appUid or appKey before the body runs. The two strings
     * reach the service as sent, with no trimming or blank check in this class.
     */
    @ApiOperation(value = "获取app用户余额", notes = "获取app用户余额")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appUid", value = "app的用户账号", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "appId", value = "appId", required = true, paramType = "query", dataType = "String")
    })
    @RequestMapping(value = "/getUserBalance", method = RequestMethod.GET)
    public ResultModel<BigDecimal> getUserBalance(@RequestParam(value = "appUid", required = true) String appUid,
                                                  @RequestParam(value = "appKey", required = true) String appKey
    ) throws ValidateException, Exception {
        ResultModel<BigDecimal> resultModel = new ResultModel<>();
        // Any value the service returns, null included, becomes returnValue. An exception from the
        // service skips the wrapper and propagates out of the method.
        resultModel.setReturnValue(this.appBalanceService.getUserBalance(appUid, appKey));
        return resultModel;
    }


    /**
     * Every parameter except remark is required, and an omitted remark arrives as null.
     * deductAmount and point are converted by Spring, so a non-numeric value fails binding before
     * the service is reached.
     */
    @ApiOperation(value = "扣除app用户余额", notes = "扣除app用户余额（虚拟货币）")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户id", required = true, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "appUid", value = "app的用户账号", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "appKey", value = "appKey", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "orderNum", value = "订单号", required = true, paramType = "query", dataType = "double"),
            @ApiImplicitParam(name = "deductAmount", value = "扣除的金额", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "point", value = "扣除的虚拟货币", required = true, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "remark", value = "备注", required = true, paramType = "query", dataType = "String")
    })
    @RequestMapping(value = "/deductUserBalance", method = RequestMethod.POST)
    public ResultModel<Boolean> deductUserBalance(@RequestParam(value = "userId", required = true) Long userId,
                                                  @RequestParam(value = "appUid", required = true) String appUid,
                                                  @RequestParam(value = "appKey", required = true) String appKey,
                                                  @RequestParam(value = "orderNum", required = true) String orderNum,
                                                  @RequestParam(value = "deductAmount", required = true) BigDecimal deductAmount,
                                                  @RequestParam(value = "point", required = true) Integer point,
                                                  @RequestParam(value = "remark", required = false) String remark
    ) throws ValidateException, Exception {
        ResultModel<Boolean> resultModel = new ResultModel<>();
        // Arguments pass to the service in declaration order. No check on the sign of deductAmount
        // or the range of point is made in this controller, so any such rule lives in the service.
        resultModel.setReturnValue(this.appBalanceService.deductUserBalance(userId, appUid, appKey, orderNum, deductAmount, point, remark));
        return resultModel;
    }
}
