/*
 * Exposes debug-mode, help-center and settings actions for a running mini app. Each action looks
 * the app up in GZLMiniAppManager and delegates to a new GZLMoreDelegate per call. The service
 * also gives read access to the cloud permission config and per-app permission states. Each lookup
 * by id throws MiniAppNotFoundException when the id is unknown.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.content.Context

import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDelegate
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService")
class MiniAppExtInfoServiceImpl : AbsMiniAppExtInfoService() {

    override fun changeDebugMode(context: Context, miniAppId: String, isEnable: Boolean) {
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId)
            ?: throw MiniAppNotFoundException(miniAppId)
        GZLMoreDelegate(context, miniApp).let {
            it.setMiniAppDebugMode(isEnable)
        }
    }

    override fun getPermissionConfig(): Map<String, Any> {
        val config = PermissionConfigLoader.getInstance().originConfigFromCloud
        // A missing cloud config yields an empty map rather than null.
        return config ?: mutableMapOf()
    }

    override fun openHelpCenter(context: Context, miniAppId: String) {
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId)
            ?: throw MiniAppNotFoundException(miniAppId)
        GZLMoreDelegate(context, miniApp).let {
            it.goToMiniAppHelpCenter()
        }
    }

    override fun openSetting(context: Context, miniAppId: String): Map<String, Boolean> {
        val rs = mutableMapOf<String, Boolean>()
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId)
            ?: throw MiniAppNotFoundException(miniAppId)
        GZLMoreDelegate(context, miniApp).let {
            it.goToMiniAppSetting()
        }
        // Opens settings first, then reports permissions. Entries with value 1 are left out, 0
        // maps to true and any other value maps to false, so {a=0, b=1, c=2} gives {a=true,
        // c=false}.
        PermissionStateManager.instance.getMiniAppAllPermissions(miniAppId)
            .forEach {
                if (it.value != 1) {
                    rs[it.key] = (it.value == 0)
                }
            }

        return rs
    }
}
