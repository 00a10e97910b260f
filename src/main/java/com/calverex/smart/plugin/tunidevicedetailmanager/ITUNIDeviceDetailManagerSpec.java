package com.calverex.smart.plugin.tunidevicedetailmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams;

/**
 * The device detail page's sub-functions (share, remove, add to desk, ...), tapped in a mini program.
 * Ids the app does not handle come back as the "onDispatchEvent" event; item updates as
 * "onSubFunctionDataChange".
 */
public interface ITUNIDeviceDetailManagerSpec {

    /**
     * 分发设备详情子功能点击事件
     */
    void dispatchSubFunctionTouchEvent(@NonNull SubFunctionParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
