package com.yanzhenjie.permission;

import java.util.List;

/**
 * Stand-in for PermissionListener of AndPermission 1.0.x (the served versions lack the static
 * result routing the app calls): answers a permission request by its request code.
 */
public interface PermissionListener {

    /** Every asked permission was granted. */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /** At least one asked permission was denied; the list holds the denied ones. */
    void onFailed(int requestCode, List<String> deniedPermissions);
}
