/*
 * Requests and checks the location and Bluetooth runtime permissions used for device pairing, and
 * checks whether Bluetooth, BLE and GPS are available. Request methods choose the permission set
 * by SDK level, adding coarse location and three Bluetooth permissions from API 31. They then
 * build and show a ThingPermissionUI dialog on the given Activity. A weak reference to the last
 * dialog shown is kept so that dismissPermission can close it without holding it in memory. The
 * permission checks go through checkSinglePermission, which asks PermissionChecker about this
 * process.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.ClickConfirmAndIgnoreListener;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.lang.ref.WeakReference;

public final class PermissionUtil {

    private static final String TAG = "PermissionUtil";
    /**
     * Numeric value of API level 31, the level from which the wider permission sets are used.
     */
    public static final int VERSION_CODES_S =31;


    /**
     * Only assigned in getInstance. Every other member is static.
     */
    private static PermissionUtil instance;
    /**
     * Replaced each time a dialog is shown, so dismissPermission can only reach the most recent
     * one. The reference is weak so that a finished Activity's dialog can still be
     * garbage-collected.
     */
    public static WeakReference<ThingPermissionUI> weakPermissionUi;


    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String ACCESS_FINE_LOCATION="android.permission.ACCESS_FINE_LOCATION";


    //Android 12 (API 31) 及以上蓝牙权限
    private static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    private static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final String BLUETOOTH_ADVERTISE ="android.permission.BLUETOOTH_ADVERTISE";

    /**
     * Requests fine location only below API 31, and fine plus coarse from 31, with no custom
     * title.
     */
    public static void requestLocationPermission(Context context, String scene, boolean progressPause, PermissionUIListener permissionUIListener, PermissionUIDismissListener permissionUIDismissListener, LimitTimeCallBack limitTimeCallBack) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, scene, progressPause, context, null, permissionUIListener, permissionUIDismissListener, limitTimeCallBack);
        }else{
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, scene, progressPause, context, null, permissionUIListener, permissionUIDismissListener, limitTimeCallBack);
        }

    }


    /**
     * Returns silently when context is not an Activity, so no listener fires in that case. Scene
     * limits and the limit-time callback are attached only for a non-empty scene. The title text
     * is set only for a non-empty desc.
     */
    private static void requestPermissions(String[] permissions, String scene, boolean progressPause, Context context, String desc, PermissionUIListener permissionUIListener, PermissionUIDismissListener permissionUIDismissListener, LimitTimeCallBack limitTimeCallBack) {
        if (!(context instanceof Activity)) {
            return;
        }
        ThingPermissionUI.Builder builder = new ThingPermissionUI.Builder((Activity) context);
        builder.addPermissions(permissions).setListener(permissionUIListener)
                .setTitleGravity(Gravity.CENTER_HORIZONTAL).setShowIgnoreBtn(true)
                .setDismissListener(permissionUIDismissListener);
        if (!TextUtils.isEmpty(scene)) {
            builder.addLimitForScene(scene, progressPause);
            builder.setLimitTimeCallBack(limitTimeCallBack);
        }
        if (!TextUtils.isEmpty(desc)) {
            builder.setTitleTextInfo(desc);
        }
        ThingPermissionUI thingPermissionUI = builder.create();
        thingPermissionUI.showPermissionUI();
        // Once the reference is replaced, an earlier dialog is out of dismissPermission's reach
        // even if it is still on screen.
        weakPermissionUi = new WeakReference<>(thingPermissionUI);
    }


    /**
     * Same as the six-argument overload, but it also passes a custom title and a listener for the
     * confirm and ignore buttons.
     */
    public static void requestLocationPermission(Context context, String scene, boolean progressPause, String desc, PermissionUIListener permissionUIListener, PermissionUIDismissListener permissionUIDismissListener, LimitTimeCallBack limitTimeCallBack,ClickConfirmAndIgnoreListener clickConfirmAndIgnoreListener) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, scene, progressPause, context, desc, permissionUIListener, permissionUIDismissListener, limitTimeCallBack,clickConfirmAndIgnoreListener);
        }else{
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, scene, progressPause, context, desc, permissionUIListener, permissionUIDismissListener, limitTimeCallBack,clickConfirmAndIgnoreListener);
        }
    }

    /**
     * Matches the overload above except that it registers clickConfirmAndIgnoreListener before
     * create.
     */
    private static void requestPermissions(String[] permissions, String scene, boolean progressPause, Context context, String desc, PermissionUIListener permissionUIListener, PermissionUIDismissListener permissionUIDismissListener, LimitTimeCallBack limitTimeCallBack,ClickConfirmAndIgnoreListener clickConfirmAndIgnoreListener) {
        if (!(context instanceof Activity)) {
            return;
        }
        ThingPermissionUI.Builder builder = new ThingPermissionUI.Builder((Activity) context);
        builder.addPermissions(permissions).setListener(permissionUIListener)
                .setTitleGravity(Gravity.CENTER_HORIZONTAL).setShowIgnoreBtn(true)
                .setDismissListener(permissionUIDismissListener);
        if (!TextUtils.isEmpty(scene)) {
            builder.addLimitForScene(scene, progressPause);
            builder.setLimitTimeCallBack(limitTimeCallBack);
        }
        if (!TextUtils.isEmpty(desc)) {
            builder.setTitleTextInfo(desc);
        }
        builder.setConfirmAndIgnoreListener(clickConfirmAndIgnoreListener);
        ThingPermissionUI thingPermissionUI = builder.create();
        thingPermissionUI.showPermissionUI();
        weakPermissionUi = new WeakReference<>(thingPermissionUI);
    }

    /**
     * Reports only whether an adapter exists and is switched on. No permission is checked.
     */
    public static boolean checkBLEEnabled(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();

    }

    /**
     * All three Bluetooth permissions must be granted. If any one is missing, the result is false.
     */
    public static boolean checkBluePermission(Context context) {
        return checkSinglePermission(BLUETOOTH_SCAN, context) && checkSinglePermission(BLUETOOTH_CONNECT, context) && checkSinglePermission(BLUETOOTH_ADVERTISE, context);
    }

    /**
     * Checks fine location only. With only coarse location granted on API 31 and above, it returns
     * false, unlike checkOneLocationPermission.
     */
    public static boolean checkLocationPermission(Context context) {
        return checkSinglePermission(ACCESS_FINE_LOCATION, context);
    }

    /**
     * 判断是否授权位置权限，12.0检测时 仅授权模糊或者精准位置权限，该方法都会返回true
     */
    public static boolean checkOneLocationPermission(Context context) {
        boolean fineLocation = checkSinglePermission(ACCESS_FINE_LOCATION, context);
        // From API 31 a user can grant approximate location alone, so either grant is accepted
        // there.
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            boolean coarseLocation = checkSinglePermission(ACCESS_COARSE_LOCATION, context);
            return fineLocation || coarseLocation;
        } else {
            return fineLocation;
        }

    }




    /**
     * targetSdkVersion stays 0 when this package cannot be found. The result is true only when
     * PermissionChecker reports PERMISSION_GRANTED. Both a plain denial and an app-op denial give
     * false.
     */
    public static boolean checkSinglePermission(String permission,Context context) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean result = false;
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        } else {
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }


    /**
     * 判断系统GPS定位是否开启
     */
    public static boolean checkSystemGPSLocation(Context context) {
        // Checks only the GPS provider, not network-based location, and logs the result.
        LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        ThingActivatorLogKt.logi("checkSystemGPSLocation = " + gps,TAG);

        return gps;
    }

    /**
     * 仅关闭本模块Activity内权限申请弹窗
     */
    public static void dismissPermission() {

        // Does nothing when no dialog was ever shown or the dialog has been garbage-collected.
        // Calling onDestroy is how the dialog is closed here.
        if (weakPermissionUi != null) {
            ThingPermissionUI thingPermissionUI = weakPermissionUi.get();
            if (thingPermissionUI != null) {
                thingPermissionUI.onDestroy();
            }
        }
    }

    /**
     * Creates the singleton on first call under the class lock. The instance carries no state of
     * its own.
     */
    public static PermissionUtil getInstance() {
        synchronized (PermissionUtil.class) {
            if (instance == null) {
                instance = new PermissionUtil();
            }
            return instance;
        }

    }

    /**
     * From API 31 this only reports whether the three Bluetooth runtime permissions are granted.
     * Below 31 it needs CheckPermissionUtils.checkIsRegistPer to pass for both legacy Bluetooth
     * permissions, and it shows a toast if either fails. It also needs the BLE system feature. For
     * example, both checks passing without the BLE feature gives false with no toast.
     */
    public static boolean isBleSupported(Context context) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            return checkBluePermission(context);
        }
        boolean supportFlag = true;
        if (!CheckPermissionUtils.checkIsRegistPer(context, "android.permission.BLUETOOTH_ADMIN")
                || !CheckPermissionUtils.checkIsRegistPer(context, "android.permission.BLUETOOTH")) {
            ThingToast.show(context, "This version not support bluetooth");
            supportFlag = false;
        }

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            supportFlag = false;
        }
        return supportFlag;
    }


    /**
     * Does nothing below API 31, where these Bluetooth permissions are not runtime permissions, so
     * no listener or callback is called.
     */
    public static void requestBlueScanPermission(Context context, String scene, boolean progressPause, PermissionUIListener permissionUIListener, PermissionUIDismissListener permissionUIDismissListener, LimitTimeCallBack limitTimeCallBack) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            requestPermissions(new String[]{BLUETOOTH_SCAN, BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE}, scene, progressPause, context, null, permissionUIListener, permissionUIDismissListener, limitTimeCallBack);
        }

    }


    /**
     * Below API 31 only fine location is requested, because the older Bluetooth permissions there
     * are granted at install time.
     */
    public static void requestLocationAndBluePermission(Context context, String scene, boolean progressPause, PermissionUIListener permissionUIListener, PermissionUIDismissListener permissionUIDismissListener, LimitTimeCallBack limitTimeCallBack) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE}, scene, progressPause, context, null, permissionUIListener, permissionUIDismissListener, limitTimeCallBack);
        }else{
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, scene, progressPause, context, null, permissionUIListener, permissionUIDismissListener, limitTimeCallBack);
        }
    }

    /**
     * Returns a boxed Boolean. A null context logs an error and gives false. From API 31, both
     * fine and coarse location must call for a rationale for the result to be true.
     */
    public static Boolean shouldShowLocationRequestPermissionRationale(Context context){
        if(context == null){
            L.e(TAG, "shouldShowLocationRequestPermissionRationale context is null!!!");
            return false;
        }

        boolean fineLocation = shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION,context);
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            boolean coarseLocation = shouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION,context);
            return fineLocation&&coarseLocation;
        }else{
            return fineLocation;
        }
    }

    /**
     * context must be an Activity, because it is cast without a check.
     */
    public static boolean shouldShowRequestPermissionRationale(String permission,
                                                               Context context) {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

}
