package com.calverex.android.universal.base;

import androidx.annotation.NonNull;

/**
 * Implemented by the plugin that receives runtime permission results of its container.
 */
public interface ITUNIPermissionCallback {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
