package com.garsano.chaorenyongche.okhttp.bean;

/**
 * ApiRequest 接口返回数据的外层：code 状态码（1 成功），message 提示信息，result 数据
 */
public class BaseBean<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
