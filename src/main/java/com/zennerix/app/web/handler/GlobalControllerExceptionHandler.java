/*
 * Turns exceptions thrown from @RestController controllers into a ResultModel body with successed
 * set to false, an error code and a description, so clients always get the same failure shape.
 * Spring picks the handler whose exception type is closest to the thrown one. ValidateException
 * keeps its own code and message, the two request-binding exceptions become ILLEGAL_PARAMS, and
 * anything else falls through to SERVER_ERROR.
 */
package com.zennerix.app.web.handler;

import com.zennerix.util.dto.ErrorCode;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.util.dto.ValidateException;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description：全局异常处理器
 */
@ControllerAdvice(annotations = RestController.class)
public class GlobalControllerExceptionHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(GlobalControllerExceptionHandler.class);

    /**
     * With no type given in the annotation, Spring takes it from the parameter, so this catches
     * every Exception that the narrower handlers below do not match; the full trace goes to the
     * error log while the client only sees the generic SERVER_ERROR text.
     */
    @ExceptionHandler
    @ResponseBody
    private ResultModel<Boolean> runtimeExceptionHandler(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        LOGGER.error("---------> system huge error:{}", sw.toString());
        ResultModel<Boolean> result = new ResultModel<>();
        result.setSuccessed(false);
        result.setErrorCode(ErrorCode.SERVER_ERROR.getErrorCode());
        result.setErrorDesc(ErrorCode.SERVER_ERROR.getErrorMessage());
        return result;
    }

    @ExceptionHandler(ValidateException.class)
    @ResponseBody
    private ResultModel<Boolean> validateExceptionHandler(ValidateException e) {
        // Only the message is logged, with no trace, because the exception's own code and text are
        // passed through to the client unchanged.
        LOGGER.warn("---------> system validateException error:{}", e.getMessage());
        ResultModel<Boolean> result = new ResultModel<>();
        result.setSuccessed(false);
        result.setErrorCode(e.getErrorCode());
        result.setErrorDesc(e.getMessage());
        return result;
    }

    /**
     * MissingServletRequestParameterException extends ServletRequestBindingException, so a missing
     * required parameter lands here rather than in the next handler; both give the same
     * ILLEGAL_PARAMS result.
     */
    @ExceptionHandler(MissingServletRequestParameterException.class)
    @ResponseBody
    private ResultModel<Boolean> missingServletRequestParameterExceptionHandler(MissingServletRequestParameterException e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        LOGGER.warn("---------> system huge error:{}", sw.toString());
        ResultModel<Boolean> result = new ResultModel<>();
        result.setSuccessed(false);
        result.setErrorCode(ErrorCode.ILLEGAL_PARAMS.getErrorCode());
        result.setErrorDesc(ErrorCode.ILLEGAL_PARAMS.getErrorMessage());
        return result;
    }

    /**
     * Takes the remaining binding failures and hides their exception text from the client behind
     * the ILLEGAL_PARAMS message.
     */
    @ExceptionHandler(ServletRequestBindingException.class)
    @ResponseBody
    private ResultModel<Boolean> servletRequestBindingExceptionHandler(ServletRequestBindingException e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        LOGGER.warn("---------> system huge error:{}", sw.toString());
        ResultModel<Boolean> result = new ResultModel<>();
        result.setSuccessed(false);
        result.setErrorCode(ErrorCode.ILLEGAL_PARAMS.getErrorCode());
        result.setErrorDesc(ErrorCode.ILLEGAL_PARAMS.getErrorMessage());
        return result;
    }
}
