/*
 * Declares the two pull-down refresh actions, start and stop, that a mini app can trigger, each
 * reporting through a success or a fail callback.
 */
package com.calverex.smart.plugin.tuniscrollmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

public interface ITUNIScrollManagerSpec {

    //下拉刷新
    void startPullDownRefresh(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    //停止下拉刷新
    void stopPullDownRefresh(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
