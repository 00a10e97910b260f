package com.cyrifen.smart.miniappclient.api

import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule

/**
 * Interface for MiniApp Client for develop
 */
interface IThingMiniDevelopClient {
    /**
     * Register and add an ExtApi implementation dynamically.
     *
     * @param apiName ExtApi name.
     * @param apiService ExtApi implementation.
     * @return IThingMiniDevelopClient instance.
     */
    fun addExtApiImpl(apiName: String, apiService: Class<out BaseExtApiModule>): IThingMiniDevelopClient
}
