/*
 * Business error codes, each pairing a string code with a message; ValidateException copies both,
 * and the tests expect these codes in failed responses.
 */
package com.zennerix.util.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 错误码
 */
@Getter
@AllArgsConstructor
public enum ErrorCode {

    SERVER_ERROR("9999", "系统异常"),
    ILLEGAL_PARAMS("1001", "参数不合法"),
    APP_NOT_EXIST("2001", "app不存在"),
    ADVANCE_PAYMENT_NOT_ENOUGH("2002", "app预存款余额不足");

    private final String errorCode;

    private final String errorMessage;
}
