/*
 * Response envelope; successed starts as true, so a result reports success unless it is set
 * otherwise.
 */
package com.zennerix.util.dto;

import lombok.Data;

/**
 * 接口统一返回结果
 */
@Data
public class ResultModel<T> {

    private Boolean successed = true;

    private String errorCode;

    private String errorDesc;

    private T returnValue;
}
