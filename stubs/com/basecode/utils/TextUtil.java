// Stand-in for the basecode library's TextUtil: checks for a mainland mobile number and for a name
// written in Chinese characters.
package com.basecode.utils;

import java.util.regex.Pattern;

public class TextUtil {

    /** 11 digits starting with 1 and a second digit 3-9, e.g. 13812345678. */
    static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** CJK unified ideographs only. */
    static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    public static boolean isMobileNO(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /** True when the whole text is a name in Chinese characters. */
    public static boolean isChinese(String text) {
        return text != null && CHINESE_NAME.matcher(text).matches();
    }
}
