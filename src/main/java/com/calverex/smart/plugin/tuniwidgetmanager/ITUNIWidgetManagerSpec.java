/*
 * Declares the single operation a widget-management plugin offers, which lets a widget remove
 * itself; the outcome is reported through one of two callbacks, success or error, rather than
 * through a return value.
 */
package com.calverex.smart.plugin.tuniwidgetmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniwidgetmanager.bean.MiniWidgetRemoveBean;

public interface ITUNIWidgetManagerSpec {

    /**
     * 组件卸载
     * @param params 参数
     * @param successCallback 成功的回调
     * @param errorCallback 错误的回调
     */
    void widgetRemove(@NonNull MiniWidgetRemoveBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
