/*
 * Builds the time strings and the request signature; getSign combines YWTPayReqData.toSortedMap
 * with YWTConfig.privateKey.
 */
package com.garsano.chaorenyongche.other.yiwangtong;

import com.garsano.chaorenyongche.general.imagepick.TimeUtils;

import java.security.MessageDigest;
import java.util.Map;

/**
 * 易网通工具：时间格式与报文签名
 */
public class YWTUtil {

    /** 请求时间 yyyyMMddHHmmss */
    public static String getCurrentTime() {
        return TimeUtils.timeFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /** 订单日期 yyyyMMdd */
    public static String getYWTOrderTime() {
        return TimeUtils.timeFormat(System.currentTimeMillis(), "yyyyMMdd");
    }

    /**
     * reqData 签名：字段按名排序拼成 key=value&amp;...，末尾接 &amp;商户密钥，取 SHA-256 的小写十六进制
     */
    public static String getSign(YWTPayReqData reqData) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : reqData.toSortedMap().entrySet()) {
            // Each pair ends with '&', and a null value becomes empty, as in
            // "agrNo=&amount=1.00&".
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        // The key follows the last '&' directly, so the text ends with "...returnUrl=x&" followed
        // by the key.
        builder.append(YWTConfig.privateKey);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(builder.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so byte 0x0A gives "0a", and the 32-byte digest
                // always gives 64 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // The checked exceptions are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
