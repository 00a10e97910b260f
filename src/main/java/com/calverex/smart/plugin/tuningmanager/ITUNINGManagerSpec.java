package com.calverex.smart.plugin.tuningmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuningmanager.bean.NGRequestBean;
import com.calverex.smart.plugin.tuningmanager.bean.NGResponseBean;

/**
 * Raw configuration values of the app that a mini-program asks for by key.
 */
public interface ITUNINGManagerSpec {

    void getNgRawData(@NonNull NGRequestBean parms, ITUNIChannelCallback<ThingPluginResult<NGResponseBean>> result,
                      ITUNIChannelCallback<ThingPluginResult> error);
}
