/*
 * Declares the three asynchronous authorization operations: requesting the permissions behind a
 * scope, reading a map of scope settings, and querying a scope's current status. Each operation
 * reports through separate success and error callbacks instead of returning a value.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean;

public interface ITUNIAuthorizeManagerSpec {

    void authorize(@NonNull AuthorizeBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getSetting(ITUNIChannelCallback<ThingPluginResult<SettingBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void authorizeStatus(@NonNull AuthorizeBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
