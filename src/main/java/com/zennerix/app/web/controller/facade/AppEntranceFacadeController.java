/*
 * Exposes HTTP endpoints under appEntranceFacade for updating, querying, listing, auditing and
 * reading the dock method of ad positions. Each endpoint is a thin wrapper that forwards its
 * request parameters or JSON body to AppEntranceFacadeService and puts the service result into a
 * fresh ResultModel. The controller keeps no state beyond the injected service and the logger.
 * Three handlers catch any exception, log it and mark the ResultModel unsuccessful, while the
 * other four let exceptions propagate out of the method.
 */
package com.zennerix.app.web.controller.facade;

import com.zennerix.app.model.dto.AppEntranceAdDto;
import com.zennerix.app.model.dto.AuditAdPositionDto;
import com.zennerix.app.model.ro.AppEntranceAdRo;
import com.zennerix.app.service.AppEntranceFacadeService;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * RefreshScope makes Spring rebuild this bean after a configuration refresh, so the injected
 * service reference is resolved again at that point.
 */
@RestController
@EnableAutoConfiguration
@RefreshScope
@Api(description = "对外提供的开发者广告位相关接口")
@RequestMapping("appEntranceFacade")
public class AppEntranceFacadeController {
	
    /**
     * One SLF4J logger serves all handlers; the {} placeholders mean arguments are only formatted
     * when the level is enabled.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AppEntranceFacadeController.class);

    @Autowired
    private AppEntranceFacadeService appEntranceFacadeService;
    
    /**
     * The JSON body is bound to AppEntranceAdDto and the service's boolean is returned; any
     * service exception is caught, so the client gets a ResultModel with successed set to false
     * instead of an error response.
     */
    @ApiOperation(value = "修改开发者广告位相关信息", notes = "修改备注，别名，行业类型")
    @RequestMapping(value = "/updateAdPositionInfo", method = RequestMethod.PUT)
    public ResultModel<Boolean> updateAdPositionInfo(@RequestBody AppEntranceAdDto appEntranceDto)
            throws ValidateException, Exception {

        ResultModel<Boolean> resultModel = new ResultModel<Boolean>();
        try {
            LOGGER.info("请求app系统更新广告位信息参数:{}", appEntranceDto);
            boolean result = appEntranceFacadeService.updateAdPositionInfo(appEntranceDto);
            resultModel.setReturnValue(result);
        } catch (Exception e) {
            // The exception is logged with its stack trace and swallowed, and the return value is
            // left at the ResultModel's default.
            LOGGER.error("请求app系统更新广告位信息发生异常:", e);
            resultModel.setSuccessed(false);
        }

        // This runs after the try block, so it logs on both paths; on failure it shows whatever
        // default return value ResultModel holds.
        LOGGER.info("请求app系统更新广告位信息响应结果:{}", resultModel.getReturnValue());
        return resultModel;
    }

    /**
     * positionId is bound as a String and passed to the service unchanged, and failures are
     * reported through successed = false as in updateAdPositionInfo.
     */
    @ApiOperation(value = "根据positionId查询广告位信息", notes = "返回开发者名称,行业类型,备注,别名等信息")
    @ApiImplicitParam(name = "positionId", value = "广告位id", required = true, paramType = "query", dataType = "int")
    @RequestMapping(value = "/getByPositionId", method = RequestMethod.GET)
    public ResultModel<AppEntranceAdRo> getByPositionId(
    		@RequestParam(value = "positionId", required = true) String positionId) throws ValidateException, Exception {
        ResultModel<AppEntranceAdRo> resultModel = new ResultModel<AppEntranceAdRo>();

        try {
            LOGGER.info("根据positionId查询广告位信息,参数:{}", positionId);
            resultModel.setReturnValue(appEntranceFacadeService.getByPositionId(positionId));
        } catch (Exception e) {
            LOGGER.error("根据positionId查询广告位信息,异常:", e);
            resultModel.setSuccessed(false);
        }
        return resultModel;
    }

    @ApiOperation(value = "根据关键字查询列表", notes = "默认查询全部")
    @ApiImplicitParams({ @ApiImplicitParam(name = "positionId", value = "广告位id", required = false, paramType = "query", dataType = "string"),
    	@ApiImplicitParam(name = "keyword", value = "关键字：BD,媒介,备注", required = false, paramType = "query", dataType = "string"), })
    @RequestMapping(value = "/getList", method = RequestMethod.GET)
    public ResultModel< List<AppEntranceAdRo>> getList(
    		@RequestParam(value = "positionId", required = false) String positionId,
    		@RequestParam(value = "keyword", required = false) String keywords) throws ValidateException, Exception {
    	  // Both filters are optional, so either may arrive as null; unlike the handlers above,
    	  // exceptions from the service are not caught here and leave the method.
    	  ResultModel<List<AppEntranceAdRo>> resultModel = new ResultModel<List<AppEntranceAdRo>>();
    	  // The service's third argument is always passed as null from this endpoint.
    	  resultModel.setReturnValue(appEntranceFacadeService.getList(positionId, keywords,null));
    	  return resultModel;
    }
    
    
    /**
     * 分页查询审核列表，可按广告位id、关键字和状态筛选
     */
    @ApiOperation(value = "根据关键字查询列表", notes = "默认查询全部")
    @ApiImplicitParams({ @ApiImplicitParam(name = "positionId", value = "广告位id", required = false, paramType = "query", dataType = "string"),@ApiImplicitParam(name = "keyword", value = "关键字：BD,媒介,备注，广告位id，广告位名称", required = false, paramType = "query", dataType = "string"),
    @ApiImplicitParam(name = "state", value = "状态：", required = false, paramType = "query", dataType = "int"),})
    @RequestMapping(value = "/getAuditList", method = RequestMethod.GET)
    public ResultModel< PageInfo<AppEntranceAdRo>> getAuditList(@RequestParam(value = "pageNum", required = true)Integer pageNum,
			@RequestParam(value = "pageSize", required = true)Integer pageSize,
			@RequestParam(value = "positionId", required = false) String positionId,
    		@RequestParam(value = "keyword", required = false) String keywords,
    		@RequestParam(value = "state", required = false) Integer state) throws ValidateException, Exception {
    	// pageNum and pageSize are required, so Spring rejects a request lacking either before
    	// this line runs; the three filters may be null.
    	LOGGER.info("查询审核列表,请求参数:pageNum:{},pageSize:{},positionId:{},keyword:{},state:{}",pageNum,pageSize,positionId,keywords,state);
    	  ResultModel<PageInfo<AppEntranceAdRo>> resultModel = new ResultModel<PageInfo<AppEntranceAdRo>>();
    	  // The service returns a PageHelper PageInfo, which carries the page's rows together with
    	  // paging data such as totals, straight to the client.
    	  resultModel.setReturnValue(appEntranceFacadeService.getAuditList(pageNum,pageSize,positionId, keywords,state));
    	  return resultModel;
    }
    

    @ApiOperation(value = "审核广告位信息", notes = "审核广告位信息")
    @RequestMapping(value = "/auditAdPosition", method = RequestMethod.PUT)
    public ResultModel<Boolean> auditAdPosition(@RequestBody AuditAdPositionDto auditAdPositionDto)
            throws ValidateException, Exception {
    	ResultModel<Boolean> resultModel = new ResultModel<Boolean>();
    	// With no try/catch, a failure in the audit call propagates to Spring instead of producing
    	// successed = false.
    	resultModel.setReturnValue(appEntranceFacadeService.auditAdPosition(auditAdPositionDto));
    	return resultModel;
    }

    @ApiOperation(value = "不分页根据单个媒体下面的广告位列表", notes = "不分页根据单个媒体下面的广告位列表")
    @RequestMapping(value = "/getPositionIdList", method = RequestMethod.GET)
    public ResultModel< List<AppEntranceAdRo>> getPositionIdList(
    		@RequestParam(value = "state", required = false) Integer state,
    		@RequestParam(value = "appKey", required = true) String appKey) throws ValidateException, Exception {
    	  ResultModel<List<AppEntranceAdRo>> resultModel = new ResultModel<List<AppEntranceAdRo>>();
    	  // The service takes appKey first and state second, the reverse of this method's
    	  // parameter order; state is optional and may be null.
    	  resultModel.setReturnValue(appEntranceFacadeService.getPositionIdList(appKey,state));
    	  return resultModel;
    }
    
    @ApiOperation(value = "查询广告位对接方式", notes = "查询广告位对接方式")
    @RequestMapping(value = "/queryDockMethod", method = RequestMethod.GET)
    public ResultModel<Integer> queryDockMethod(@RequestParam("appKey") String appKey,
    		@RequestParam("appEntranceId") String appEntranceId){
    	// appKey and appEntranceId are both required, because @RequestParam is used here without
    	// required=false.
    	ResultModel<Integer> resultModel = new ResultModel<Integer>();
        	try {
				LOGGER.info("查询广告位对接方式,请求参数:appKey={},appEntranceId={}",appKey,appEntranceId);
				resultModel.setReturnValue(appEntranceFacadeService.queryDockMethod(appKey,appEntranceId));
			} catch (Exception e) {
				LOGGER.error("查询广告位对接方式发生未知错误",e);
				// Any exception, checked or unchecked, ends here and is reported only through
				// successed = false.
				resultModel.setSuccessed(false);
			}
        return resultModel;
    }
}
