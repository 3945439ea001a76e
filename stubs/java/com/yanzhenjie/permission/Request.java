package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the permission request of AndPermission 1.0.x (the served versions lack the static
 * result routing the app calls). send() asks the framework for the denied permissions; when all
 * are granted already it hands the granted result straight to the host's
 * onRequestPermissionsResult, as the framework would.
 */
public class Request {

    private final Activity activity;
    private final Fragment fragment;
    private int requestCode;
    private String[] permissions = new String[0];

    Request(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    Request(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** 申请权限：已全部授权时直接回调结果，否则向系统申请。 */
    public void send() {
        Context context = activity != null ? activity : fragment.getActivity();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < grantResults.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            if (activity != null) {
                activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
