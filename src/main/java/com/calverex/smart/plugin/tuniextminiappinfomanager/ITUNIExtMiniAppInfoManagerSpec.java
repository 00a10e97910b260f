/*
 * Declares the calls a mini-app info plugin exposes: changing debug mode, reading the permission
 * configuration, and opening the help center and settings. Each asynchronous call reports through
 * a success callback, typed where a payload exists, or an untyped error callback.
 */
package com.calverex.smart.plugin.tuniextminiappinfomanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.AuthSetting;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.DebugModeSetting;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.PermissionConfig;

public interface ITUNIExtMiniAppInfoManagerSpec {
    void changeDebugMode(@NonNull DebugModeSetting settings, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getPermissionConfig(ITUNIChannelCallback<ThingPluginResult<PermissionConfig>> success, ITUNIChannelCallback<ThingPluginResult> error);
    /**
     * Synchronous twin of getPermissionConfig: the outcome comes back as the return value instead
     * of through the callbacks.
     */
    ThingPluginResult getPermissionConfigSync();
    void openHelpCenter(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void openSetting(ITUNIChannelCallback<ThingPluginResult<AuthSetting>> success, ITUNIChannelCallback<ThingPluginResult> error);
}
