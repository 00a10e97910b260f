/*
 * Declares the page-navigation operations a plugin offers to mini-app pages: going back, opening a
 * page on top of the current one, relaunching, redirecting and switching tab. Each operation
 * reports its outcome through a success or a fail callback.
 */
package com.calverex.smart.plugin.tuninavigatormanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean;

/**
 * Only navigateBack takes a BackRouteBean, and the four other operations take a RouteBean. Every
 * operation receives its success and fail callbacks as two separate arguments.
 */
public interface ITUNINavigatorManagerSpec {
    /**
     * 关闭当前页面，返回上一页面或多级页面
     */
    void navigateBack(@NonNull BackRouteBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     *  保留当前页面，跳转到应用内的某个页面，使用 navigateBack 可以返回到原页面。
     */
    void navigateTo(@NonNull RouteBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 关闭所有页面，打开到应用内的某个页面
     */
    void reLaunch(@NonNull RouteBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 关闭当前页面，跳转到应用内的某个页面
     */
    void redirectTo(@NonNull RouteBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 跳转到tabBar页面
     */
    void switchTab(@NonNull RouteBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
