package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import com.zenlanex.smart.gzlminiapp.anno.difflayer.DLCMethod
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import kotlin.reflect.full.declaredFunctions

/**
 * 继承这个类后，允许直接将每个模块中的接口以[DLCMethod]标注, 即可参与小程序#thingview的view
 * 中的方法调用
 */
abstract class BaseDiffLayerViewModule(ctx: TUNIContext) : BaseDiffLayerView(ctx) {

    /**
     * Calls each DLCMethod-annotated function whose name equals invokeParams.apiName, passing the
     * params as the only argument.
     */
    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        super.invoke(invokeParams, success, fail)
        // declaredFunctions lists only members declared in the runtime class, not inherited ones.
        // The super call's return does not stop this lookup.
        val methods = this::class.declaredFunctions
            .filter {
                it.annotations.any { annotation -> annotation is DLCMethod }
            }.filter {
                invokeParams.apiName == it.name
            }
        methods.forEach {
            it.call(this, invokeParams.params)
        }
    }

}
