/*
 * Signs order text with SHA1WithRSA. RSAUtil.getPrivateKey turns the key string into a PrivateKey,
 * the content's UTF-8 bytes are signed, and the signature is returned as Base64 text.
 */
package com.garsano.chaorenyongche.other.alipay;

import android.util.Base64;

import com.garsano.chaorenyongche.general.util.RSAUtil;

import java.security.PrivateKey;
import java.security.Signature;

/**
 * 支付宝订单签名（sign_type="RSA"，即 SHA1WithRSA）
 */
public class SignUtils {

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * 用 PKCS8 格式、Base64 编码的 RSA 私钥对订单信息签名
     *
     * @return Base64 编码的签名；私钥无效时返回空串
     */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey priKey = RSAUtil.getPrivateKey(privateKey);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));
            // NO_WRAP keeps the Base64 output on a single line with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
