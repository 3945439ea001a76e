/*
 * Blank-string checks, an email pattern test, money formatting with half-up rounding, and removal
 * of a single leading sign.
 */
package com.garsano.chaorenyongche.general.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串与金额格式化工具
 */
public class StringUtils {

    /**
     * Whole-string match: letters, digits and ._%+- before the @, then a domain whose last label
     * has at least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** null、空串或全是空白都算空 */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 邮箱格式校验 */
    public static boolean isEmail(String email) {
        return !isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    /** 保留两位小数（四舍五入），如 3 -> "3.00" */
    public static String save2Money(double money) {
        // Going through String.valueOf keeps the short decimal form, so 2.675 becomes 2.68, while
        // new BigDecimal(2.675) holds 2.67499... and gives 2.67. toPlainString avoids exponent
        // output for values like 1.0E7.
        return new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 取整显示（四舍五入），如 99.0 -> "99" */
    public static String saveIntMoney(double money) {
        return new BigDecimal(String.valueOf(money)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 去掉开头的正负号，如 "+5" -> "5"、"-5" -> "5" */
    public static String subStringOne(String str) {
        if (isEmpty(str)) {
            return "";
        }
        if (str.startsWith("+") || str.startsWith("-")) {
            // Only one sign is removed: "--5" gives "-5".
            return str.substring(1);
        }
        return str;
    }
}
