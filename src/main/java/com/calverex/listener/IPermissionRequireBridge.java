package com.calverex.listener;

import android.app.Activity;

/**
 * Asks the host to request permissions; the result comes back through
 * IPermissionAwareListener.onRequestPermissionsResult.
 */
public interface IPermissionRequireBridge {
    void onPermissionRequired(Activity activity, String[] permissions, int requestCode);
}
