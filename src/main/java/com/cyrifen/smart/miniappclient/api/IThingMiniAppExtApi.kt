package com.cyrifen.smart.miniappclient.api

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.IExtApiMiniAppLifeCycle

/**
 * add plugins to the MiniApp.
 */
interface IThingMiniAppExtApi: IExtApiMiniAppLifeCycle {
    /**
     * ExtApiName
     */
    fun apiName(): String

    /**
     * Whether plugins can be used
     *
     * @return false if the plugin can't be used.
     */
    fun canIUseExtApi(): Boolean

    /**
     * invoke a plugin method in MiniApp-JS
     * @param params JsBridge Json Params from MiniApp-JS
     * @param callback JsBridgeResponseCallBack to give a callback to MiniApp.
     */
    fun invokeExtApi(params: Map<String, Any>?, callback: IGZLResultCallback<ExtApiResult>?)

    /**
     * invoke a plugin method to return a result immediately in MiniApp-JS
     * @param params JsBridge Json Params from MiniApp-JS
     * @return ExtApiResult
     */
    fun invokeExtApiSync(params: Map<String, Any>?): ExtApiResult
}
