package com.garsano.chaorenyongche.general.util;

import android.util.Base64;

/**
 * Base64 编解码（RSAUtil 用于密钥和密文）
 */
public class Base64Util {

    /** 编码为不换行的 Base64 文本 */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** 解码 Base64 文本，忽略其中的换行和空白 */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
