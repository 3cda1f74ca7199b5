/*
 * Exposes HTTP endpoints under providerAppFacade for updating developer app ad information,
 * fetching an app by id, listing apps by prepaid type or by keyword, and returning a list of
 * appkey strings from getProviderByState. Every handler builds a fresh ResultModel, stores the
 * ProviderAppFacadeService result in it and returns it. None of them handle exceptions, so service
 * failures propagate out of the controller.
 */
package com.zennerix.app.web.controller.facade;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.app.model.dto.ProviderAppAdDto;
import com.zennerix.app.model.ro.ProviderAppAdRo;
import com.zennerix.app.service.ProviderAppFacadeService;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.util.dto.ValidateException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@EnableAutoConfiguration
@RefreshScope
@Api(description = "对外提供的开发者app相关接口")
@RequestMapping("providerAppFacade")
public class ProviderAppFacadeController {
	
    /**
     * This uses log4j directly, not SLF4J, and messages are built by string concatenation, so they
     * are assembled even when the level is disabled.
     */
    private static final Logger LOG = Logger.getLogger(ProviderAppFacadeController.class);

    @Autowired
    private ProviderAppFacadeService providerAppFacadeService;
    
    @ApiOperation(value = "修改app", notes = "修改开发者广告相关信息")
    @RequestMapping(value = "/updateProviderAppAdInfo", method = RequestMethod.PUT)
    public ResultModel<Boolean> updateProviderAppAdInfo(@RequestBody ProviderAppAdDto providerAppAdDto)
            throws ValidateException, Exception {
        // The JSON body is bound to ProviderAppAdDto, and the boolean from the service is returned
        // as it is.
        ResultModel<Boolean> resultModel = new ResultModel<Boolean>();
        resultModel.setReturnValue(providerAppFacadeService.updateProviderAppAdInfo(providerAppAdDto));
        return resultModel;
    }
    
    @ApiOperation(value = "根据appId获取app详细信息", notes = "返回开发者名称，BD,媒介,备注")
    @ApiImplicitParam(name = "id", value = "appId", required = true, paramType = "query", dataType = "int")
    @RequestMapping(value = "/getById", method = RequestMethod.GET)
    public ResultModel<ProviderAppAdRo> getById(@RequestParam(value = "id", required = true) Long id) throws ValidateException, Exception {
        // id is bound as a Long, so a non-numeric value fails in Spring's parameter conversion
        // before the service is called.
        ResultModel<ProviderAppAdRo> resultModel = new ResultModel<ProviderAppAdRo>();
        resultModel.setReturnValue(providerAppFacadeService.getById(id));
        return resultModel;
    }
    
    @ApiOperation(value = "根据帐户预付类型查询APP列表", notes = "根据帐户预付类型查询APP列表")
    @ApiImplicitParams({ @ApiImplicitParam(name = "advanceType", value = "预付类型", required = false, paramType = "query", dataType = "int"),
    	@ApiImplicitParam(name = "keywords", value = "appkey,多个以逗号隔开", required = false, paramType = "query", dataType = "string"), })
    @RequestMapping(value = "/getListByAdvanceType", method = RequestMethod.GET)
    public ResultModel< List<ProviderAppAdRo>> getListByAdvanceType(
    		@RequestParam(value = "advanceType", required = false) Integer advanceType,
    		@RequestParam(value = "keywords", required = false) String keywords) throws Exception {
    	// This is logged at warn rather than info, so it still appears where info output is
    	// filtered out.
    	LOG.warn("方法调用开始-->keywords:"+keywords);
    	  ResultModel<List<ProviderAppAdRo>> resultModel = new ResultModel<List<ProviderAppAdRo>>();
    	  // This calls the two-argument getList overload; advanceType and the comma-separated
    	  // appkey string may both be null.
    	  resultModel.setReturnValue(providerAppFacadeService.getList(advanceType,keywords));
    	  // The whole ResultModel, including every returned app, is serialized to JSON with
    	  // fastjson on each call, so cost and log size grow with the length of the list.
    	  LOG.warn("方法调用结算----------------->list:"+JSONObject.toJSONString(resultModel));
    	  return resultModel;
    }
    
    /**
     * 默认查询全部列表
     */
    @ApiOperation(value = "根据关键字查询列表", notes = "默认查询全部")
    @ApiImplicitParam(name = "keywords", value = "关键字：appName,别名,媒介,备注", required = false, paramType = "query", dataType = "string")
    @RequestMapping(value = "/getList", method = RequestMethod.GET)
    public ResultModel< List<ProviderAppAdRo>> getList(@RequestParam(value = "keywords", required = false) String keywords) throws ValidateException, Exception {
    	  ResultModel<List<ProviderAppAdRo>> resultModel = new ResultModel<List<ProviderAppAdRo>>();
    	  // This calls the single-argument getList overload with only the keyword filter; a
    	  // missing keywords parameter arrives as null.
    	  resultModel.setReturnValue(providerAppFacadeService.getList(keywords));
    	  return resultModel;
    }
    
    /**
     * 根据审核状态为非正常状态查找appkey
     */
    @ApiOperation(value = "根据审核状态为非正常状态查找appkey", notes = "根据审核状态为非正常状态查找appkey")
    @RequestMapping(value = "/getProviderByState", method = RequestMethod.GET)
    public ResultModel< List<String>> getProviderByState() throws Exception {
    	  ResultModel<List<String>> resultModel = new ResultModel<List<String>>();
    	  // The endpoint takes no request parameters, so the service alone decides which appkeys
    	  // are returned.
    	  resultModel.setReturnValue(providerAppFacadeService.getProviderByState());
    	  return resultModel;
    }

}
