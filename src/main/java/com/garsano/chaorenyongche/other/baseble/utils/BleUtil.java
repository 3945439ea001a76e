/*
 * Static checks and actions on the phone's Bluetooth adapter. Each one looks the adapter up again
 * through the system BluetoothManager instead of caching it.
 */
package com.garsano.chaorenyongche.other.baseble.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 蓝牙开关与支持情况
 */
public class BleUtil {

    /**
     * Null when the system has no Bluetooth service; the callers here then report no support or
     * disabled.
     */
    private static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** 设备是否支持低功耗蓝牙 */
    public static boolean isSupportBle(Context context) {
        // Requires both the LE feature flag and an actual adapter; if either is missing, the
        // result is false.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getAdapter(context) != null;
    }

    /** 蓝牙是否已打开 */
    public static boolean isBleEnable(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /** 请求用户打开蓝牙，结果回到 onActivityResult(requestCode) */
    public static void enableBluetooth(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    /** 关闭蓝牙（Android 13 起系统不再允许应用关闭，调用无效） */
    public static void disableBluetooth(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        // Skips the call when there is no adapter or it is already off.
        if (adapter != null && adapter.isEnabled()) {
            adapter.disable();
        }
    }
}
