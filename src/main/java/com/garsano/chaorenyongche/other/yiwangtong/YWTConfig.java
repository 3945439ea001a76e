package com.garsano.chaorenyongche.other.yiwangtong;

/**
 *易网通配置
 */

public class YWTConfig {
    /**
     * 商户号
     */
    public static final String merchentNo = "YOUR_MERCHANT_NO";
    /**
     *私钥
     */
    public static final String privateKey = "YOUR_PRIVATE_KEY";

    /**
     * 支行号
     */
    public static final String branchNo = "0592";
}
