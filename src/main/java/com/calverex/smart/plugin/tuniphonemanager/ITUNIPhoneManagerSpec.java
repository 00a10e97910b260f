/*
 * Declares the phone-manager operations a plugin exposes: app authorization, system info and
 * settings, Wi-Fi, volume and device queries, and opening the system Bluetooth settings. Most
 * methods report asynchronously through a success callback carrying a typed ThingPluginResult and
 * an error callback. getSystemInfoSync returns its result directly instead. onGetWifiList and
 * onSystemVolumeChangeEvent take event payloads rather than callbacks. registerSystemVolumeChange
 * and unRegisterSystemVolumeChange form the pair that brackets volume-change events.
 */
package com.calverex.smart.plugin.tuniphonemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonemanager.bean.AppAuthorizeSettingRes;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceInfoResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.GetConnectedWifiParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemSetting;
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiListResponse;

public interface ITUNIPhoneManagerSpec {

    /**
     * Gets the app's authorization settings.
     * @param success a callback when success
     * @param error a callback when error
     */
    void getAppAuthorizeSetting(ITUNIChannelCallback<ThingPluginResult<AppAuthorizeSettingRes>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Asynchronous form; getSystemInfoSync returns an untyped ThingPluginResult directly.
     */
    void getSystemInfo(ITUNIChannelCallback<ThingPluginResult<SystemInfo>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 非静态方法
     */
    ThingPluginResult getSystemInfoSync();

    void getSystemSetting(ITUNIChannelCallback<ThingPluginResult<SystemSetting>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getConnectedWifi(@NonNull GetConnectedWifiParams getConnectedWifiParams, ITUNIChannelCallback<ThingPluginResult<WifiInfo>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The success callback carries an untyped ThingPluginResult, so this signature does not fix
     * the type of the list payload.
     */
    void getWifiList(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * onGetList ，类型和ITUNIPhoneMangerSpec中WifiListResponse一致
     */
    void onGetWifiList(WifiListResponse eventParams);

    /**
     * Takes a CurrentVolumeResponse, the same type the two volume getters return.
     */
    void onSystemVolumeChangeEvent(CurrentVolumeResponse eventParams);

    /**
     * Pairs with unRegisterSystemVolumeChange; both report only success or error, with no payload.
     */
    void registerSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void unRegisterSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Deprecated in favour of getCurrentVolumeByMode, which takes CurrentVolumeParams.
     */
    @Deprecated
    void getCurrentVolume(ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getCurrentVolumeByMode(@NonNull CurrentVolumeParams currentVolumeParams, ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Requires non-null UpdateVolumeParams; success carries no typed payload.
     */
    void updateVolume(@NonNull UpdateVolumeParams updateVolumeParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getDeviceInfo(ITUNIChannelCallback<ThingPluginResult<DeviceInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 打开系统蓝牙设置页面,引导用户开启蓝牙
     */
    void openSystemBluetoothSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
