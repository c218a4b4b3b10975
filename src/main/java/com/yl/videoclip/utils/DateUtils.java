/*
 * Whole minutes between two dates as text, truncated toward zero: 150000 ms apart gives "2", and
 * the result is negative if end precedes start.
 */
package com.yl.videoclip.utils;

import java.util.Date;

public class DateUtils {
    /**
     * 两个时间相隔的整分钟数
     */
    public static String gapMin(Date start, Date end) {
        return String.valueOf((end.getTime() - start.getTime()) / (60 * 1000));
    }
}
