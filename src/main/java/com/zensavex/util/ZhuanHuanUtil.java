/*
 * Formats epoch milliseconds, or the current time, as date strings in the device's default time
 * zone; Locale.CHINA fixes the locale, not the zone.
 */
package com.zensavex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换
 */
public class ZhuanHuanUtil {

    /**
     * 毫秒转 年-月-日
     */
    public static String Time2nian(long millis) {
        // A new SimpleDateFormat per call, because one instance must not be shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 当前日期 年/月/日 (上传路径用)
     */
    public static String getYearDate() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
    }
}
