package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult

/**
 * A native view placed over a mini app page.
 */
interface IDiffLayerView {
    fun createView(nativeApiData: Map<String, *>?): View?

    fun createView(nativeApiData: Map<String, *>?, createCallback: IDiffLayerViewCreateCallback?): View?

    fun getView(): View?

    fun change(nativeApiData: Map<String, Any?>?)

    fun getConfig(): NativeViewConfig

    fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    )

    fun updateContext(context: Context?)
}
