/*
 * Serves an app user's points over HTTP with two endpoints. A GET returns the current point
 * balance as an Integer, and a POST deducts points together with a prepaid amount for an order.
 * Both handlers bind required query parameters and call the injected AppPointService with them
 * unchanged. They wrap the result in a new ResultModel and keep no state between requests.
 */
package com.zennerix.app.web.controller;

import com.zennerix.app.service.AppPointService;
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
@Api(description = "开发者用户积分相关接口")
public class AppPointController {
    /**
     * Set by Spring field injection; both handlers depend on it and fail with a null reference if
     * the controller is built without the container.
     */
    @Autowired
    private AppPointService appPointService;

    /**
     * appUid and appId are both required, and appId binds to Long, so a non-numeric appId fails
     * before the service is called.
     */
    @ApiOperation(value = "获取app用户积分余额", notes = "获取app用户积分余额")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appUid", value = "app的用户账号", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "appId", value = "appId", required = true, paramType = "query", dataType = "int")
    })
    @RequestMapping(value = "/getUserPoint", method = RequestMethod.GET)
    public ResultModel<Integer> getUserPoint(@RequestParam(value = "appUid", required = true) String appUid,
                                             @RequestParam(value = "appId", required = true) Long appId
    ) throws ValidateException, Exception {
        ResultModel<Integer> resultModel = new ResultModel<>();
        // Whatever the service returns becomes returnValue unchanged, including null for a user it
        // does not find.
        resultModel.setReturnValue(this.appPointService.getUserPoint(appUid, appId));
        return resultModel;
    }


    /**
     * All six parameters are required, so a missing one is rejected by Spring before the body
     * runs. deductAmount is parsed as BigDecimal and point as Integer during binding.
     */
    @ApiOperation(value = "扣除app用户积分", notes = "扣除app用户积分")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户id", required = true, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "appUid", value = "app的用户账号", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "appId", value = "appId", required = true, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "orderNum", value = "订单号", required = true, paramType = "query", dataType = "double"),
            @ApiImplicitParam(name = "deductAmount", value = "扣除预存款金额", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "point", value = "扣除的积分", required = true, paramType = "query", dataType = "int")
    })
    @RequestMapping(value = "/deductUserPoint", method = RequestMethod.POST)
    public ResultModel<Boolean> deductUserPoint(@RequestParam(value = "userId", required = true) Long userId,
                                                @RequestParam(value = "appUid", required = true) String appUid,
                                                @RequestParam(value = "appId", required = true) Long appId,
                                                @RequestParam(value = "orderNum", required = true) String orderNum,
                                                @RequestParam(value = "deductAmount", required = true) BigDecimal deductAmount,
                                                @RequestParam(value = "point", required = true) Integer point
    ) throws ValidateException, Exception {
        ResultModel<Boolean> resultModel = new ResultModel<>();
        // Values pass straight through in declaration order. Any checks on the order number,
        // amounts or available points happen in the service, and its Boolean is the only outcome
        // reported to the caller.
        resultModel.setReturnValue(this.appPointService.deductUserPoint(userId, appUid, appId, orderNum, deductAmount, point));
        return resultModel;
    }
}
