/*
 * Validates a 15- or 18-character resident ID number and returns the first failed rule as a
 * message, or an empty string when every check passes. IDCardValidate checks, in order, the
 * length, the digits, the last character, the region code, the birth date (through
 * isValidBirthday) and the check character.
 */
package com.garsano.chaorenyongche.general.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 居民身份证号校验（15 位或 18 位）
 */
public class IdCardCheckUtil {

    /** 省级行政区代码（号码前两位） */
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");
    /** 前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和对 11 取余后对应的校验码 */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验身份证号
     *
     * @return 合法时返回空串 ""，否则返回错误说明
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || idCard.length() == 0) {
            return "身份证号码不能为空";
        }
        // Upper-casing lets a lower-case x pass as the final X.
        String id = idCard.toUpperCase(Locale.US);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应为15位或18位";
        }
        // Only the 18-character form ends in a character that may be X, so just its first 17 must
        // be digits; \d matches ASCII digits only, which the charAt minus '0' arithmetic below
        // relies on.
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (id.length() == 18 && !id.substring(17).matches("[0-9X]")) {
            return "身份证号码最后一位应为数字或X";
        }
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return "身份证号码地区编码错误";
        }
        // The 15-character form holds a two-digit year, read as 19xx: digits 850101 at indexes 6
        // to 11 become 19850101.
        String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isValidBirthday(birthday)) {
            return "身份证号码出生日期无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // The remainder 0 to 10 indexes CHECK_CODES: a weighted sum of 200 gives 200 % 11 = 2,
            // so the last character must be X. 15-character numbers have no check character and
            // skip this.
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证号码校验位错误";
            }
        }
        return "";
    }

    /** yyyyMMdd 是否为 1900 年以后、不晚于今天的真实日期 */
    private static boolean isValidBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as 20230231 instead of rolling them
        // into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // Dates before 1900, or later than the current moment, also fail.
            return Integer.parseInt(birthday.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
