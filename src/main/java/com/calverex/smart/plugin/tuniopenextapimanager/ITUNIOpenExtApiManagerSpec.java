/*
 * Declares the calls a mini app can make to ask whether an extended API is available and to run
 * one. Each operation comes in two forms: a callback form that reports through a success or an
 * error channel, and a Sync form that returns its result directly.
 */
package com.calverex.smart.plugin.tuniopenextapimanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.SuccessResult;

public interface ITUNIOpenExtApiManagerSpec {

        ThingPluginResult extApiCanIUseSync(@NonNull final ExtApiBean args);

        ThingPluginResult extApiInvokeSync(@NonNull final ExtApiBean args);

        
        /**
         * 检测当前使用的平台是否支持某个 Extended API
         */
        void extApiCanIUse(@NonNull final ExtApiBean param, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> result, ITUNIChannelCallback<ThingPluginResult> error);

        
        /**
         * 执行 Extended API，并获取返回结果
         */
        void extApiInvoke(@NonNull final ExtApiBean param, ITUNIChannelCallback<ThingPluginResult<InvokeResult>> result, ITUNIChannelCallback<ThingPluginResult> error);

}
