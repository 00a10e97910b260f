/*
 * Declares the three calls a diff-layer plugin exposes: two requests that answer later through a
 * value callback on success or an error callback on failure, and one event push with no callbacks.
 */
package com.calverex.smart.plugin.tunidifflayermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData;

public interface ITUNIDiffLayerManagerSpec {

    void nativeDisabled(@NonNull NativeDisabledParam param, ITUNIChannelCallback<ThingPluginResult<String>> valueCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void nativeInovke(@NonNull NativeParams param, ITUNIChannelCallback<ThingPluginResult<Object>> valueCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no callbacks, so nothing is reported back to the caller.
     */
    void onNativeEvent(NativeUploadData param);
}
