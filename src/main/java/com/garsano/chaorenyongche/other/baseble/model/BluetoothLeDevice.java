/*
 * Pairs a scanned BluetoothDevice with the raw advertisement bytes from the same scan; both are
 * fixed at construction, and getName asks the device each time it is called.
 */
package com.garsano.chaorenyongche.other.baseble.model;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙设备及其广播数据
 */
public class BluetoothLeDevice {
    private final BluetoothDevice device;
    private final byte[] scanRecord;

    public BluetoothLeDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
