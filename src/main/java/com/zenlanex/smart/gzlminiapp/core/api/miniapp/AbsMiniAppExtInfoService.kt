package com.zenlanex.smart.gzlminiapp.core.api.miniapp

import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * Service for the host app's view of a running mini app: settings, help centre, debug mode and
 * permission config.
 */
abstract class AbsMiniAppExtInfoService : MicroService() {
    abstract fun changeDebugMode(context: Context, miniAppId: String, isEnable: Boolean)

    abstract fun getPermissionConfig(): Map<String, Any>

    abstract fun openHelpCenter(context: Context, miniAppId: String)

    abstract fun openSetting(context: Context, miniAppId: String): Map<String, Boolean>
}
