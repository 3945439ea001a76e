package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndPermission 1.0.x (the served versions lack the static
 * onRequestPermissionsResult(..., PermissionListener) the app calls): requests runtime permissions
 * through the framework and routes the results to a PermissionListener.
 */
public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment);
    }

    /** 把系统的权限申请结果分发给listener：全部授权回调onSucceed，否则回调onFailed。 */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /** 权限被拒绝后的提示框，确定后打开本应用的系统设置页（以requestCode启动）。 */
    public static AlertDialog defaultSettingDialog(final Activity activity, final int requestCode) {
        // Returns a plain AlertDialog that the caller still has to show, whereas the library
        // returns its own SettingDialog wrapper.
        return new AlertDialog.Builder(activity)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们需要的权限，功能将无法正常使用，请到设置中手动授权。")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
