/*
 * Declares the contract for the tab bar operations a plugin exposes. It has eight methods, and
 * each takes a non-null parameter bean plus a success and an error callback. Each returns void, so
 * results reach the caller only through those callbacks. TUNIGZLTabBarManager implements this
 * contract.
 */
package com.calverex.smart.plugin.tunigzltabbarmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.OperateTabBarParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.RedDotParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarBadgeParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarItemParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarStyleParams;

public interface ITUNIGZLTabBarManagerSpec {

    /**
     * OperateTabBarParams is shared by hideTabBar and showTabBar, and RedDotParams by both red dot
     * methods, so a field added to either bean reaches both operations.
     */
    void hideTabBar(@NonNull OperateTabBarParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void hideTabBarRedDot(@NonNull RedDotParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * removeTabBarBadge takes the same TabBarBadgeParams as setTabBarBadge, and the implementation
     * forwards both index and text for removal as well.
     */
    void removeTabBarBadge(@NonNull TabBarBadgeParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void setTabBarBadge(@NonNull TabBarBadgeParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void setTabBarItem(@NonNull TabBarItemParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void setTabBarStyle(@NonNull TabBarStyleParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void showTabBar(@NonNull OperateTabBarParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void showTabBarRedDot(@NonNull RedDotParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
