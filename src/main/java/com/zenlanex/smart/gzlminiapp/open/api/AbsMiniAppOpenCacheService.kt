package com.zenlanex.smart.gzlminiapp.open.api

import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo
import com.calverex.smart.api.service.MicroService

/**
 * Service that keeps the list of mini apps opened.
 */
abstract class AbsMiniAppOpenCacheService : MicroService() {
    abstract fun getMiniAppOpenedData(): List<MiniAppOpenInfo>

    abstract fun clearMiniAppOpenedCache()
}
