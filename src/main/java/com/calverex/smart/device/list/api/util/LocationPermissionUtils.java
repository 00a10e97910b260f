/*
 * Builds the runtime permission request for location and Bluetooth, choosing the permission set by
 * Android API level, and offers checks for whether those permissions are held and whether
 * Bluetooth is usable. A request creates a ThingPermissionUI through its builder, keeps it in a
 * weak static reference and shows it. With the default listener, the raw grant results come back
 * through SimplePermissionUIListener, which passes them to the calling activity's
 * onRequestPermissionsResult under the original request code.
 */
package com.calverex.smart.device.list.api.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.utils.BLEUtil;
import com.calverex.stencil.utils.PermissionUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class LocationPermissionUtils {
    /**
     * The Bluetooth runtime permissions are written as literal strings. They exist as runtime
     * permissions only from API 31, so they are requested and checked only above API 30.
     */
    private static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final String BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";
    private static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    /**
     * Weak reference to the most recently created permission UI. Each request overwrites it, and
     * it does not keep the UI or its activity alive.
     */
    public static WeakReference<ThingPermissionUI> sThingPermissionUI;

    /**
     * Convenience overload that routes the raw permission results back to the given activity under
     * requestCode.
     */
    public static void requestLocationAndBlePermission(Activity activity, String scene, boolean limit, int requestCode, PermissionUIDismissListener dismissListener, LimitTimeCallBack limitTimeCallBack) {
        requestLocationAndBlePermission(activity, scene, limit, requestCode, dismissListener, limitTimeCallBack,
                new SimplePermissionUIListener(activity, requestCode));
    }

    public static void requestLocationAndBlePermission(Activity activity, String scene, boolean limit, int requestCode, PermissionUIDismissListener dismissListener, LimitTimeCallBack limitTimeCallBack, PermissionUIListener permissionUIListener) {
        // Without an activity there is nothing to build the UI on, so the call returns silently
        // and no listener fires.
        if (activity == null) {
            return;
        }
        String[] permission;
        // At API 30 and below only fine location is requested. At API 31–32 both location
        // permissions and the three Bluetooth ones are requested, so five in all. At API 33 and
        // up, notification posting is added, since it became a runtime permission at that level.
        if (Build.VERSION.SDK_INT <= 30) {
            permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        } else if (Build.VERSION.SDK_INT < 33) {
            permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE, BLUETOOTH_CONNECT};
        } else {
            permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE, BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS};
        }
        ThingPermissionUI.Builder builder = new ThingPermissionUI.Builder(activity).addPermissions(permission)
                .setListener(permissionUIListener).setDismissListener(dismissListener);
        // The scene limit and its time callback are applied only for a non-empty scene. With a
        // null or empty scene, limit and limitTimeCallBack are ignored.
        if (!TextUtils.isEmpty(scene)) {
            builder.addLimitForScene(scene, limit);
            builder.setLimitTimeCallBack(limitTimeCallBack);
        }
        ThingPermissionUI permissionUI = builder.create();
        sThingPermissionUI = new WeakReference<>(permissionUI);
        permissionUI.showPermissionUI();
    }

    /**
     * Above API 30, all three Bluetooth permissions must be held. At API 30 and below there is
     * nothing to check at runtime, so the answer is always true.
     */
    public static boolean hasBlePermission(Activity activity) {
        if (Build.VERSION.SDK_INT > 30) {
            return PermissionUtil.hasPermission(activity, BLUETOOTH_SCAN) &&
                    PermissionUtil.hasPermission(activity, BLUETOOTH_ADVERTISE) &&
                    PermissionUtil.hasPermission(activity, BLUETOOTH_CONNECT);
        } else {
            return true;
        }
    }

    /**
     * Above API 30, fine location is required. At API 30 and below, coarse location is enough to
     * count as granted.
     */
    public static boolean hasLocationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT > 30) {
            return PermissionUtil.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return PermissionUtil.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Short-circuits: the Bluetooth enabled state is queried only when BLE support is reported.
     */
    public static boolean isBLEOpen(Activity activity) {
        return ConfigUtil.hasSupportBLE(activity) && BLEUtil.checkBLEEnabled(activity);
    }

    private static void setResult2Activity(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 权限结果监听
     * 通过 onPermissionOriginResult 将原始权限结果转发给 activity 的 onRequestPermissionsResult
     */
    public static class SimplePermissionUIListener implements PermissionUIListener {
        private final Activity mActivity;
        /**
         * Passed back unchanged so the activity can match the forwarded result to its own request.
         */
        private final int requestCode;

        public SimplePermissionUIListener(Activity activity, int requestCode) {
            mActivity = activity;
            this.requestCode = requestCode;
        }

        /**
         * The denied and granted callbacks do nothing, so callers using this listener learn the
         * outcome only through the forwarded raw results.
         */
        @Override
        public void onDenied(List<String> permissions) {

        }

        @Override
        public void onGranted(List<String> permissions, boolean isAllGranted) {

        }

        @Override
        public void onPermissionOriginResult(String[] permissions, int[] grantResults) {
            setResult2Activity(mActivity, requestCode, permissions, grantResults);
        }
    }
}
