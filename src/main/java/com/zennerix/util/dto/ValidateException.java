/*
 * Checked exception that takes an ErrorCode's message as its own message and keeps the code string
 * in errorCode.
 */
package com.zennerix.util.dto;

import lombok.Getter;

/**
 * 业务校验异常
 */
@Getter
public class ValidateException extends Exception {

    private final String errorCode;

    public ValidateException(ErrorCode errorCode) {
        super(errorCode.getErrorMessage());
        this.errorCode = errorCode.getErrorCode();
    }
}
