package com.calverex.utilscore.callback;

import java.util.List;

/** The answer to a permission request. */
public interface PermissionListener {
    void onGranted(List<String> permissions, boolean allGranted);

    void onDenied(List<String> permissions);
}
