/*
 * Factory that returns an RNBridgeCore for a mini app when an RN bridge is requested through the
 * AbsRNBridgeService API.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 *
 * @description 工厂类
 */
@ThingService(
    "com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService"
)
class RNBridgeProvider<T, V> : AbsRNBridgeService<T, V>() {

    @Throws(ClassNotFoundException::class)
    override fun getRNBridge(
            miniApp: Any?,
            jsHelper: JSHelper<T, V>?
    ): RNBridgeProtocol<V>? {

        // Only a MiniApp instance paired with a non-null JSHelper yields a bridge; any other
        // argument type, or a null helper, returns null.
        return if (miniApp is MiniApp && jsHelper != null) {
            RNBridgeCore(miniApp, jsHelper)
        } else {
            null
        }
    }
}
