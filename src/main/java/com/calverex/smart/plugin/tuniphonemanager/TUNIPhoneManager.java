package com.calverex.smart.plugin.tuniphonemanager;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonemanager.bean.AppAuthorizeSettingRes;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceInfoResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.GetConnectedWifiParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.SafeArea;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemSetting;
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Phone plugin: system and device info, system settings, Wi-Fi, volume and the Bluetooth settings
 * page. The app's FoldTUNIPhoneManager extends it to fit the system info to the panel window.
 */
public class TUNIPhoneManager extends ThingBaseUniPlugin implements ITUNIPhoneManagerSpec {

    private static final String AUTHORIZED = "authorized";
    private static final String DENIED = "denied";
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private BroadcastReceiver volumeReceiver;
    private BroadcastReceiver wifiScanReceiver;

    public TUNIPhoneManager(TUNIContext context) {
        super(context);
    }

    @Override
    public void getAppAuthorizeSetting(ITUNIChannelCallback<ThingPluginResult<AppAuthorizeSettingRes>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        AppAuthorizeSettingRes res = new AppAuthorizeSettingRes();
        res.albumAuthorized = Build.VERSION.SDK_INT >= 33
                ? status(context, Manifest.permission.READ_MEDIA_IMAGES)
                : status(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        res.bluetoothAuthorized = Build.VERSION.SDK_INT >= 31
                ? status(context, Manifest.permission.BLUETOOTH_CONNECT) : AUTHORIZED;
        res.cameraAuthorized = status(context, Manifest.permission.CAMERA);
        res.locationAuthorized = status(context, Manifest.permission.ACCESS_FINE_LOCATION);
        res.microphoneAuthorized = status(context, Manifest.permission.RECORD_AUDIO);
        res.notificationAuthorized = NotificationManagerCompat.from(context).areNotificationsEnabled() ? AUTHORIZED : DENIED;
        TUNIResultUtil.success(success, res);
    }

    @Override
    public void getSystemInfo(ITUNIChannelCallback<ThingPluginResult<SystemInfo>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThingPluginResult result = getSystemInfoSync();
        if (result.data != null) {
            TUNIResultUtil.success(success, result.data);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    @Override
    public ThingPluginResult getSystemInfoSync() {
        Context context = getContext();
        if (context == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.CONTEXT_IS_INVALID);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        int screenWidth = Math.round(metrics.widthPixels / density);
        int screenHeight = Math.round(metrics.heightPixels / density);
        int statusBarHeight = Math.round(statusBarHeightPx(context) / density);

        SystemInfo info = new SystemInfo();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.system = "Android " + Build.VERSION.RELEASE;
        info.platform = "android";
        info.language = Locale.getDefault().toLanguageTag();
        info.version = appVersion(context);
        info.theme = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light";
        info.pixelRatio = (double) density;
        info.screenWidth = screenWidth;
        info.screenHeight = screenHeight;
        info.windowWidth = screenWidth;
        info.windowHeight = screenHeight - statusBarHeight;
        info.statusBarHeight = statusBarHeight;
        SafeArea safeArea = new SafeArea();
        safeArea.left = 0;
        safeArea.right = screenWidth;
        safeArea.top = statusBarHeight;
        safeArea.bottom = screenHeight;
        safeArea.width = screenWidth;
        safeArea.height = screenHeight - statusBarHeight;
        info.safeArea = safeArea;
        return TUNIResultUtil.syncSuccess(info);
    }

    @Override
    public void getSystemSetting(ITUNIChannelCallback<ThingPluginResult<SystemSetting>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        SystemSetting setting = new SystemSetting();
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        setting.bluetoothEnabled = adapter != null && adapter.isEnabled();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        setting.locationEnabled = locationManager != null && locationManager.isLocationEnabled();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        setting.wifiEnabled = wifiManager != null && wifiManager.isWifiEnabled();
        setting.deviceOrientation = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
        TUNIResultUtil.success(success, setting);
    }

    @Override
    public void getConnectedWifi(@NonNull GetConnectedWifiParams getConnectedWifiParams, ITUNIChannelCallback<ThingPluginResult<WifiInfo>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo connection = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (connection == null || connection.getNetworkId() == -1) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "Wi-Fi is not connected");
            return;
        }
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.SSID = connection.getSSID() == null ? null : connection.getSSID().replace("\"", "");
        if (getConnectedWifiParams.partialInfo == null || !getConnectedWifiParams.partialInfo) {
            wifiInfo.BSSID = connection.getBSSID();
            wifiInfo.signalStrength = WifiManager.calculateSignalLevel(connection.getRssi(), 100);
            wifiInfo.frequency = connection.getFrequency();
        }
        TUNIResultUtil.success(success, wifiInfo);
    }

    @Override
    public void getWifiList(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "Wi-Fi is off");
            return;
        }
        if (wifiScanReceiver == null) {
            wifiScanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    WifiListResponse response = new WifiListResponse();
                    response.wifiList = new ArrayList<>();
                    List<ScanResult> results = wifiManager.getScanResults();
                    if (results != null) {
                        for (ScanResult result : results) {
                            WifiInfo info = new WifiInfo();
                            info.SSID = result.SSID;
                            info.BSSID = result.BSSID;
                            info.secure = result.capabilities != null
                                    && (result.capabilities.contains("WEP") || result.capabilities.contains("PSK")
                                    || result.capabilities.contains("EAP") || result.capabilities.contains("SAE"));
                            info.signalStrength = WifiManager.calculateSignalLevel(result.level, 100);
                            info.frequency = result.frequency;
                            response.wifiList.add(info);
                        }
                    }
                    onGetWifiList(response);
                }
            };
            context.getApplicationContext().registerReceiver(wifiScanReceiver,
                    new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), Context.RECEIVER_EXPORTED);
        }
        wifiManager.startScan();
        TUNIResultUtil.success(success);
    }

    @Override
    public void onGetWifiList(WifiListResponse eventParams) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneManager.onGetWifiList", eventParams);
        }
    }

    @Override
    public void onSystemVolumeChangeEvent(CurrentVolumeResponse eventParams) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneManager.onSystemVolumeChangeEvent", eventParams);
        }
    }

    @Override
    public void registerSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (volumeReceiver == null) {
            volumeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onSystemVolumeChangeEvent(volumeOf(context, "music"));
                }
            };
            context.getApplicationContext().registerReceiver(volumeReceiver,
                    new IntentFilter(VOLUME_CHANGED_ACTION), Context.RECEIVER_EXPORTED);
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void unRegisterSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (volumeReceiver != null) {
            context.getApplicationContext().unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
        TUNIResultUtil.success(success);
    }

    @Deprecated
    @Override
    public void getCurrentVolume(ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        CurrentVolumeParams params = new CurrentVolumeParams();
        params.mode = "music";
        getCurrentVolumeByMode(params, success, error);
    }

    @Override
    public void getCurrentVolumeByMode(@NonNull CurrentVolumeParams currentVolumeParams, ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (streamOf(currentVolumeParams.mode) < 0) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "mode is invalid");
            return;
        }
        TUNIResultUtil.success(success, volumeOf(context, currentVolumeParams.mode));
    }

    @Override
    public void updateVolume(@NonNull UpdateVolumeParams updateVolumeParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        int stream = streamOf(updateVolumeParams.mode);
        if (stream < 0 || updateVolumeParams.value == null
                || updateVolumeParams.value < 0 || updateVolumeParams.value > 1) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(stream);
        audioManager.setStreamVolume(stream, (int) Math.round(updateVolumeParams.value * max), 0);
        TUNIResultUtil.success(success);
    }

    @Override
    public void getDeviceInfo(ITUNIChannelCallback<ThingPluginResult<DeviceInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        DeviceInfoResponse response = new DeviceInfoResponse();
        response.brand = Build.BRAND;
        response.model = Build.MODEL;
        response.system = "Android " + Build.VERSION.RELEASE;
        response.platform = "android";
        TUNIResultUtil.success(success, response);
    }

    @Override
    public void openSystemBluetoothSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        TUNIResultUtil.success(success);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        Context context = getContext();
        if (context != null) {
            if (volumeReceiver != null) {
                context.getApplicationContext().unregisterReceiver(volumeReceiver);
                volumeReceiver = null;
            }
            if (wifiScanReceiver != null) {
                context.getApplicationContext().unregisterReceiver(wifiScanReceiver);
                wifiScanReceiver = null;
            }
        }
    }

    private static String status(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                ? AUTHORIZED : DENIED;
    }

    private static int statusBarHeightPx(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The audio stream of a mode name; a null mode is the music stream, an unknown one -1. */
    private static int streamOf(String mode) {
        if (mode == null) {
            return AudioManager.STREAM_MUSIC;
        }
        switch (mode) {
            case "music":
                return AudioManager.STREAM_MUSIC;
            case "ring":
                return AudioManager.STREAM_RING;
            case "call":
                return AudioManager.STREAM_VOICE_CALL;
            case "alarm":
                return AudioManager.STREAM_ALARM;
            case "notification":
                return AudioManager.STREAM_NOTIFICATION;
            case "system":
                return AudioManager.STREAM_SYSTEM;
            default:
                return -1;
        }
    }

    private static CurrentVolumeResponse volumeOf(Context context, String mode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int stream = streamOf(mode);
        int max = audioManager.getStreamMaxVolume(stream);
        CurrentVolumeResponse response = new CurrentVolumeResponse();
        response.mode = mode == null ? "music" : mode;
        response.value = max == 0 ? 0d : (double) audioManager.getStreamVolume(stream) / max;
        return response;
    }
}
