/*
 * Listener for connection results. onConnectFailure covers any disconnect that happens before
 * service discovery succeeds.
 */
package com.garsano.chaorenyongche.other.baseble.callback;

import android.bluetooth.BluetoothGatt;

import com.garsano.chaorenyongche.other.baseble.exception.BleException;

/**
 * 连接回调（主线程）
 */
public interface IConnectCallback {

    /** 已连接并发现服务 */
    void onConnectSuccess(BluetoothGatt gatt, int status);

    void onConnectFailure(BleException exception);

    /** 连接成功后断开 */
    void onDisconnect();
}
