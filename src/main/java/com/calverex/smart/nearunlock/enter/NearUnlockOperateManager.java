package com.calverex.smart.nearunlock.enter;

import android.os.Build;

import com.calverex.smart.nearunlock.beacon.BeaconCapacityManagement;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.sdk.ThingSdk;

/**
 * Follows the user's login: a login starts the iBeacon scan for the locks kept on this phone, a
 * logout forgets them and stops the scan.
 */
public class NearUnlockOperateManager {
    private static final NearUnlockOperateManager sInstance = new NearUnlockOperateManager();

    private NearUnlockOperateManager() {
    }

    public static NearUnlockOperateManager getInstance() {
        return sInstance;
    }

    public void onLogin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BeaconCapacityManagement.getInstance().rescan(ThingSdk.getApplication());
        }
    }

    public void onLogout() {
        LockGeoFenceUtil.clearAllNearUnlockInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BeaconCapacityManagement.getInstance().rescan(ThingSdk.getApplication());
        }
    }
}
