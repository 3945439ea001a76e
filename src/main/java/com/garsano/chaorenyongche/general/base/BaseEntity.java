package com.garsano.chaorenyongche.general.base;

import java.io.Serializable;

/**
 * 服务器返回数据的基类：code 为状态码（1、2 成功，3 登录失效），msg 为提示信息。
 * BaseApi 用 Gson 把回复解析成它的子类，再按 code 分发。
 */
public class BaseEntity implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
