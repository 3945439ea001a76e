/*
 * Only sign and reqData can be set; version "1.0", charset "UTF-8" and signType "SHA-256" keep
 * their defaults.
 */
package com.garsano.chaorenyongche.other.yiwangtong;

/**
 * 易网通请求报文 jsonRequestData 的外层，reqData 为业务数据，sign 为其签名
 */
public class YWTBaseJsonRequestData<T> {

    private String version = "1.0";
    private String charset = "UTF-8";
    private String sign;
    private String signType = "SHA-256";
    private T reqData;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setReqData(T reqData) {
        this.reqData = reqData;
    }
}
