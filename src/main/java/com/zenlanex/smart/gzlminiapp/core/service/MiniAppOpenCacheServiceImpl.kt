/*
 * Forwards reads and clears of the opened-mini-app cache to the shared MiniAppOpenedCacheDataUtil
 * instance, so both calls act on the same cache.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppOpenCacheService
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppOpenCacheService")
class MiniAppOpenCacheServiceImpl : AbsMiniAppOpenCacheService() {
    /**
     * 获取小程序打开过的小程序
     */
    override fun getMiniAppOpenedData(): List<MiniAppOpenInfo> {
        return MiniAppOpenedCacheDataUtil.instance.getMiniAppOpenedCacheData()
    }

    override fun clearMiniAppOpenedCache() {
        MiniAppOpenedCacheDataUtil.instance.clearMiniAppOpenedCache()
    }
}
