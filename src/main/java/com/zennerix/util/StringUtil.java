/*
 * Treats null, empty and whitespace-only strings as blank, since trim strips the spaces first.
 */
package com.zennerix.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
