package com.garsano.chaorenyongche.okhttp;

/**
 * ApiRequest 的回调，两个方法都在主线程执行
 */
public interface NetCallback<T> {

    /** 服务器有应答并解析成功（状态码由调用方判断） */
    void onSuccess(T t);

    /** 网络错误、HTTP 错误或解析失败，参数为提示文字 */
    void onFail(String msg);
}
