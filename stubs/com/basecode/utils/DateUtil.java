// Stand-in for the basecode library's DateUtil: formats a time in milliseconds with a date pattern.
package com.basecode.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** e.g. toStrDate(1500000000000L, "yyyy-MM-dd HH:mm") gives "2017-07-14 10:40" in UTC+8. */
    public static String toStrDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
