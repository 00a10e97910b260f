package com.zenlanex.smart.gzlminiapp.open.api

import com.calverex.smart.api.service.MicroService

/**
 * Service for container UI settings.
 */
abstract class AbsMiniAppUIConfigService : MicroService() {
    abstract fun hideCapsule()
}
