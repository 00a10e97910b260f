package com.cyrifen.smart.miniappclient

import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule
import com.zenlanex.smart.gzlminiapp.core.extapi.GodzillaExtApiManager
import com.cyrifen.smart.miniappclient.api.IThingMiniDevelopClient

internal class _ThingMiniDevelopClient private constructor() : IThingMiniDevelopClient {

  /**
   * Register and add the implementation of ExtApi at runtime.
   *
   * @param apiName ExtApiName:  api name
   * @param apiService ExtApiService: api implementation
   * @return this client
   */
  override fun addExtApiImpl(
    apiName: String,
    apiService: Class<out BaseExtApiModule>,
  ): IThingMiniDevelopClient {
    // Registration goes to the shared GodzillaExtApiManager, so this client keeps no state of its
    // own.
    GodzillaExtApiManager.getInstance().registerExtApi(apiName, apiService)
    return this
  }

  companion object {
    private const val TAG = "_ThingMiniDevelopClient"

    @Volatile
    private var mInstance: _ThingMiniDevelopClient? = null

    /**
     * Get the instance of ThingMiniDevelopClient
     *
     * @return ThingMiniDevelopClient
     */
    fun instance(): _ThingMiniDevelopClient {
      return mInstance ?: synchronized(this) {
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        mInstance ?: _ThingMiniDevelopClient().also { mInstance = it }
      }
    }
  }
}
