/*
 * Asks the user for Android runtime permissions through the AndPermission library. Each method
 * builds one request with a fixed request code and a fixed list of permission names, then sends it
 * at once. Callers get the shared object from getInstance and call the method for the group they
 * need. The object holds no state of its own, so the singleton only gives callers one place to
 * reach these methods. Results are not handled here: the caller receives them and tells the
 * requests apart by the codes below.
 */
package com.garsano.chaorenyongche.general.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.yanzhenjie.permission.AndPermission;

public class PermissionUtils {

    /**
     * Request codes are eleven distinct values from 100 to 110. A caller matches an incoming
     * result against them, so two requests sharing a value could not be told apart.
     */
    public static final int REQUEST_CODE_PERMISSION_CONTACTS = 100;
    public static final int REQUEST_CODE_PERMISSION_PHONE = 101;
    public static final int REQUEST_CODE_PERMISSION_CALENDAR = 102;
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 103;
    public static final int REQUEST_CODE_PERMISSION_SENSORS = 104;
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 105;
    public static final int REQUEST_CODE_PERMISSION_STORAGE = 106;
    public static final int REQUEST_CODE_PERMISSION_SMS = 108;
    public static final int REQUEST_CODE_PERMISSION_CUSTOM = 109;
    public static final int REQUEST_CODE_PERMISSION_MICROPHONE = 107;
    public static final int REQUEST_CODE_PERMISSION_CAMERA_STORAGE = 110;

    static PermissionUtils mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PermissionUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionUtils();
        }
        return mInstance;
    }



    /**
     * Activity variant of the combined request: storage read and write, phone calling, fine and
     * coarse location, and camera, all under one code.
     */
    public void requestCustom(Activity activity) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION_CUSTOM)
                .permission(
                        "android.permission.WRITE_EXTERNAL_STORAGE", // 读写存储卡权限
                        "android.permission.CALL_PHONE", // 拨打电话
                        "android.permission.ACCESS_FINE_LOCATION", //精确定位
                        "android.permission.ACCESS_COARSE_LOCATION", //大概定位
                        "android.permission.CAMERA", // 相机权限
                        "android.permission.READ_EXTERNAL_STORAGE" //读取存储卡权限
                )
                .send();
    }

    /**
     * The Fragment variant uses the same code but asks only for storage writing and the two
     * location permissions. A handler for that code therefore cannot assume phone or camera access
     * was requested.
     */
    public void requestCustom(Fragment fragment) {

        AndPermission.with(fragment)
                .requestCode(REQUEST_CODE_PERMISSION_CUSTOM)
                .permission(
                        "android.permission.WRITE_EXTERNAL_STORAGE", // 读写存储卡权限
                        "android.permission.ACCESS_FINE_LOCATION", //精确定位
                        "android.permission.ACCESS_COARSE_LOCATION" //大概定位
                )
                .send();
    }

    /**
     * Asks for camera plus storage read and write under its own code, separate from the
     * camera-only request.
     */
    public void requestCameraAndStorage(Activity activity) {

        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA_STORAGE)
                .permission(
                        "android.permission.WRITE_EXTERNAL_STORAGE", // 读写存储卡权限
                        "android.permission.CAMERA", //相机权限
                        "android.permission.READ_EXTERNAL_STORAGE" //读取存储卡权限
                )
                .send();
    }


    public void requestCamera(Activity activity) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                .permission("android.permission.CAMERA")
                .send();
    }

    public void requestCall(Activity activity) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION_PHONE)
                .permission("android.permission.CALL_PHONE")
                .send();
    }

    public void requestLocation(Activity activity) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission("android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION")
                .send();
    }

    public void requestLocation(Fragment fragment) {
        AndPermission.with(fragment)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission("android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION")
                .send();
    }

    public void requestStorage(Activity activity) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION_STORAGE)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .send();
    }


}
