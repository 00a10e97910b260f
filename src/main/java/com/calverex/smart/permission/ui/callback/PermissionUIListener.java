package com.calverex.smart.permission.ui.callback;

import java.util.List;

/**
 * The user's answer to a permission request: what was granted (and whether all was), what was
 * refused, and the system's raw result.
 */
public interface PermissionUIListener {
    void onGranted(List<String> granted, boolean isAllGranted);

    void onDenied(List<String> denied);

    default void onPermissionOriginResult(String[] permissions, int[] grantResults) {
    }
}
