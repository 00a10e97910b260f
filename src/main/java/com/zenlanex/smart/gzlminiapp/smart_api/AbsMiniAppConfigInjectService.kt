package com.zenlanex.smart.gzlminiapp.smart_api

import com.calverex.smart.api.service.MicroService

/**
 * Service through which the host app hands the container its adapters.
 */
abstract class AbsMiniAppConfigInjectService : MicroService() {
    abstract fun injectAdapterConfig(): MiniAppConfig
}
