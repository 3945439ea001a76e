/*
 * Converts between byte arrays and uppercase hex text, two characters per byte.
 */
package com.garsano.chaorenyongche.other.baseble.utils;

/**
 * 十六进制字符串与字节数组互转
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** 如 "7E51" -> {0x7E, 0x51}，忽略空格 */
    public static byte[] hexStringToByteArray(String hex) {
        String s = hex.replace(" ", "");
        // Odd-length input loses its last digit, e.g. "7E5" yields one byte; a non-hex pair makes
        // parseInt throw NumberFormatException.
        byte[] data = new byte[s.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    /** 如 {0x7E, 0x51} -> "7E51" */
    public static String encodeHexStr(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift handles negative bytes: (byte) 0xE5 >> 4 sign-extends to -2,
            // and & 0x0F turns that into 14, giving "E5".
            builder.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return builder.toString();
    }
}
