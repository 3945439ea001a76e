/*
 * Wraps RSA with PKCS#1 padding. decrypt turns Base64 text back into a string using a PKCS#8
 * private key, and encryptByPublic turns a string into Base64 ciphertext using an X.509 public
 * key. Both keys arrive as Base64 strings, are decoded by Base64Util and are then built by
 * KeyFactory.
 */
package com.garsano.chaorenyongche.general.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    /**
     * 解密  用私钥解密
     */
    public static String decrypt(String data, String privateKeyStr, String encode) throws Exception {

        PrivateKey privateKey = getPrivateKey(privateKeyStr);
        //使用RSA/ECB/PKCS1Padding
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        InputStream ins = new ByteArrayInputStream(Base64Util.decode(data));
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        //rsa解密的字节大小最多是128，将需要解密的内容，按128位拆开解密
        byte[] buf = new byte[128];
        int bufl;

        // Each read yields one ciphertext block, and an RSA block is as long as the key's modulus,
        // so the input must consist of whole 128-byte blocks. For example, 256 decoded bytes give
        // two reads and two doFinal calls, whose outputs are joined.
        while ((bufl = ins.read(buf)) != -1) {
            byte[] block = null;

            // A short final read is copied into an exact-length array so that doFinal never sees
            // leftover bytes from the previous block.
            if (buf.length == bufl) {
                block = buf;
            } else {
                block = new byte[bufl];
                for (int i = 0; i < bufl; i++) {
                    block[i] = buf[i];
                }
            }

            writer.write(cipher.doFinal(block));
        }

        // The decrypted bytes are decoded with the caller's charset name; an unknown name throws.
        return new String(writer.toByteArray(), encode);
    }


    /**
     * 得到私钥
     *
     * @param key 密钥字符串（经过base64编码）
     */
    public static PrivateKey getPrivateKey(String key) throws Exception {

        byte[] keyBytes;

        keyBytes = Base64Util.decode(key);

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }


    private static PublicKey getPublicKeyFromX509(String keyString)
            throws NoSuchAlgorithmException, Exception {
        byte[] keyBytes;

        keyBytes = Base64Util.decode(keyString);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        return publicKey;
    }

    /**
     * 公钥加密，失败时返回null
     */
    public static String encryptByPublic(String sSource, String publicKey) {
        String outStr = null;
        try {
            PublicKey pubKey = getPublicKeyFromX509(publicKey);
            Cipher cipher = null;
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. The whole UTF-8 input goes through a single doFinal,
            // so with PKCS#1 padding it must be at least 11 bytes shorter than the modulus. Longer
            // input throws, and the method then returns null.
            cipher.init(1, pubKey);
            byte[] cipherText = cipher.doFinal(sSource.getBytes("UTF-8"));
            outStr = new String(Base64Util.encode(cipherText));

        } catch (Exception e) {
            outStr = null;
        }
        return outStr;
    }
}
