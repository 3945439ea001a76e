package com.garsano.chaorenyongche.other.baseble.callback.data;

import com.garsano.chaorenyongche.other.baseble.exception.BleException;

/**
 * 特征通知回调（主线程）
 */
public interface ICharacteristicCallback {

    /** 收到一包通知数据 */
    void onSuccess(byte[] data);

    /** 打开通知失败 */
    void onFailure(BleException exception);
}
