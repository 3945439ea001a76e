/*
 * Callback pair: success gets code, message and class; failure gets code and message.
 */
package com.garsano.chaorenyongche.general.base;

public interface BaseCallBack {
    void onSuccescc(int code, String msg, Class<?> clazz);
    void onFaild(int code,String msg);
}
