/*
 * Hashes a string's UTF-8 bytes with MD5 and hex-encodes the 16-byte digest as 32 lower-case
 * characters.
 */
package com.garsano.chaorenyongche.general.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** 返回字符串（UTF-8）的 32 位小写十六进制 MD5 */
    public static String getMD5ofStr(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask drops sign extension from negative bytes: 0xAB is -85, >> 4 gives -6, &
                // 0x0f gives 10, so 'a', then the low nibble gives 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
