/*
 * Adapts the platform LE scan callback. Each result is wrapped, with its scan record, in a
 * BluetoothLeDevice and passed to onDeviceFound; rssi is not passed on. Subclasses also get
 * scanTimeout when a timed scan runs out.
 */
package com.garsano.chaorenyongche.other.baseble.callback.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.garsano.chaorenyongche.other.baseble.model.BluetoothLeDevice;

/**
 * 限时扫描的回调：ViseBluetooth.startScan 开始，超时未停止则回调 scanTimeout
 */
public abstract class PeriodScanCallback implements BluetoothAdapter.LeScanCallback {

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        onDeviceFound(new BluetoothLeDevice(device, scanRecord));
    }

    public abstract void scanTimeout();

    public abstract void onDeviceFound(BluetoothLeDevice bluetoothLeDevice);
}
