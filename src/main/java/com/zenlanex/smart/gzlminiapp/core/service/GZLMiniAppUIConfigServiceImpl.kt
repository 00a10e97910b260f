/*
 * Lets callers hide the mini-app capsule by setting a flag on the shared GZLUIConfigManager
 * instance. Nothing in this service clears the flag again.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * desc   : 小程序 UI 配置扩展服务
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService")
class GZLMiniAppUIConfigServiceImpl : AbsMiniAppUIConfigService() {


    override fun hideCapsule() {
        GZLUIConfigManager.instance().apply {
            hideCapsule = true
        }
    }
}
