package com.calverex.smart.rnplugin.trctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.calverex.sdk.blelib.utils.BluetoothUtils;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.util.Map;
import java.util.Set;

public class OpenPageUtils {

    public static final int REQUEST_OPEN_PAGE_CODE = 12123;

    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_BLUETOOTH = "bluetooth";
    public static final String TYPE_LOCATION_SERVICE = "location.service";
    public static final String TYPE_IGNORE_BATTERY_OPTIMIZATION = "ignore.battery.optimization";

    public static final String SETTINGS = "scope.default";
    public static final String APP_SETTINGS = "scope.app";
    public static final String APP_SETTINGS_NOTIFICATION = "scope.app.notification";
    public static final String SETTINGS_LOCATION = "scope.location";
    public static final String SETTINGS_BLUETOOTH = "scope.bluetooth";
    public static final String SETTINGS_WIRELESS = "scope.wireless";
    public static final String SETTINGS_WIFI = "scope.wifi";
    public static final String SETTINGS_IGNORE_BATTERY_OPTIMIZATION = "scope.ignore.battery.optimization";
    public static final String APP_IGNORE_BATTERY_OPTIMIZATION = "scope.app.ignore.battery.optimization";

    // notice
    public static boolean notificationsEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();


    }

    /**
     * Tries the per-app notification settings page first. If starting it throws, it opens the
     * app's details page, addressed by a "package:" URI, instead. Both attempts pass the same
     * requestCode, so the caller's onActivityResult sees one code whichever page opened.
     */
    public static void openAppNotificationSetting(final Activity activity, final int requestCode) {
        try {
            Intent intent = new Intent();
            /*
            进APP通知设置页面
            */
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            //设置界面之间的跳转
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
            e.printStackTrace();
        }
    }

    /**
     * Encodes both location providers in one int. It returns 1 when GPS and network are both on, 2
     * for GPS only, 3 for network only, and 0 when neither is on or when the context or
     * LocationManager is null.
     */
    public static int isOpenLocationSwitch(Context context) {
        if (context == null) {
            return 0;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return 0;
        }

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkPositioningTurnedOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gpsEnabled) {
            if (isNetworkPositioningTurnedOn) {
                return 1;
            } else {
                return 2;
            }
        } else {
            if (isNetworkPositioningTurnedOn) {
                return 3;
            } else {
                return 0;
            }
        }
    }

    /**
     * Reports false on devices without BLE support before asking whether Bluetooth is switched on.
     */
    public static boolean bluetoothEnabled() {
        boolean supported = BluetoothUtils.isBleSupported();
        if (!supported) {
            return false;
        }
        return BluetoothUtils.isBluetoothEnabled();
    }

    /**
     * True only when the system exempts this app's package from battery optimization. A null
     * activity or a missing PowerManager gives false.
     */
    public static boolean isIgnoreBatteryOptimization(Activity activity) {
        if (activity == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Activity.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        }
        return powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    public static boolean locationEnabled(Activity activity) {
        if (activity == null) {
            return false;
        }
        CheckPermissionUtils permissionUtils = new CheckPermissionUtils(activity);
        boolean fineLocation = permissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        // On Android 12 (API 31) and later, both fine and coarse location must be granted. Earlier
        // versions need only fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean coarseLocation = permissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            return fineLocation && coarseLocation;

        } else {
            return fineLocation;
        }

    }

    /**
     * Copies each non-null entry according to its runtime type. Integer is tested before Number,
     * so ints stay ints, while other numbers such as Long or Float become doubles. For example,
     * {"a":1, "b":2L, "c":null} gives int a=1, double b=2.0 and no c. Any other type is stored as
     * a null Bundle under its key. A null map gives an empty Bundle, and if iteration throws, the
     * entries copied so far are returned.
     */
    public static Bundle mapToBundle(Map<String, Object> map) {
        if (map == null) {
            return new Bundle();
        }

        Bundle bundle = new Bundle();
        try {

            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {

                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                // 依次针对每一个 value 进行判断，put 相应数据到 Bundle 中。
                if (value instanceof Boolean) {

                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {

                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof String) {

                    bundle.putString(key, (String) value);
                } else if (value instanceof Number) {

                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else {
                    bundle.putBundle(key, null);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return bundle;
    }
}
