/*
 * Declares the navigation bar operations a mini app can request: hide the home button, show or
 * hide the loading indicator, and set the bar's colors or title. Each operation answers through a
 * success or an error callback.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorParams;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarLoadingParams;

public interface ITUNINavigationBarManagerSpec {

    void hideHomeButton(ITUNIChannelCallback<ThingPluginResult> onSuccess,
                        ITUNIChannelCallback<ThingPluginResult> onError);

    void hideNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> onSuccess,
                                  ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes front and background colors plus an optional animation for the color change.
     */
    void setNavigationBarColor(@NonNull NavigationBarColorParams singlePageParams,
                               ITUNIChannelCallback<ThingPluginResult> onSuccess,
                               ITUNIChannelCallback<ThingPluginResult> onError);

    void setNavigationBarTitle(@NonNull NavigationBarLoadingParams singlePageParams,
                               ITUNIChannelCallback<ThingPluginResult> onSuccess,
                               ITUNIChannelCallback<ThingPluginResult> onError);

    void showNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> onSuccess,
                                  ITUNIChannelCallback<ThingPluginResult> onError);

}
