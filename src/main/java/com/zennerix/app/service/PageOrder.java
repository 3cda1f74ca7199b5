/*
 * Keeps client-given sort text out of ORDER BY: only two columns and two directions can reach
 * PageHelper.
 */
package com.zennerix.app.service;

import com.github.pagehelper.PageHelper;

/**
 * 分页列表的排序：orderParam为created按创建时间，否则按id；orderType为asc顺序，否则倒序
 */
class PageOrder {

    static void startPage(int pageNum, int pageSize, String orderParam, String orderType) {
        // The checks are case-sensitive, so orderType "ASC" still sorts descending, and null
        // inputs give "id desc".
        PageHelper.startPage(pageNum, pageSize, ("created".equals(orderParam) ? "created" : "id") + ("asc".equals(orderType) ? " asc" : " desc"));
    }
}
