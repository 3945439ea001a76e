/*
 * ISO-8859-1 maps each byte 0 to 255 to the char of the same value, so no byte is dropped or
 * replaced.
 */
package com.garsano.chaorenyongche.other.baseble.utils;

import java.nio.charset.Charset;

/**
 * 数据转换
 */
public class ConvertUtil {

    /** 按单字节字符把原始数据转成字符串（如广播包中的设备名称） */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, Charset.forName("ISO-8859-1"));
    }
}
