/*
 * Static date helpers. One parses a year-month-day string, building a new SimpleDateFormat on each
 * call. The other shifts a date by whole days through a Calendar in the default time zone.
 */
package com.zennerix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * yyyy-MM-dd格式字符串转日期
     */
    public static Date StringToDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }

    /**
     * 日期增加天数
     */
    public static Date increaseDate(Date date, int days) {
        // Calendar.add carries over month and year ends, and a negative days value moves
        // backwards.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
