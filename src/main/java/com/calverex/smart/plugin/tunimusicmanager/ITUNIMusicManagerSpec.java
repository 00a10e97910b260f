/*
 * Declares the music-light plugin operations. Callers register a manager context, subscribe to
 * colour changes, and start or stop recording for that manager, with each call answered through
 * success or error callbacks.
 */
package com.calverex.smart.plugin.tunimusicmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimusicmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunimusicmanager.bean.Received;

public interface ITUNIMusicManagerSpec {

    /**
     * Publishes a sample already packed for one manager; unlike the other methods, it has no
     * callbacks.
     */
    void audioRgbChange(Received rgbChangeBean);

    void getRGBAudioManager(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onAudioRgbChange(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void startRGBRecord(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void stopRGBRecord(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

}
