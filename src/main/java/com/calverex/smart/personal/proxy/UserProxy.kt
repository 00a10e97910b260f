/*
 * Looks up the user plugin through PluginManager and returns its user instance, or null when no
 * plugin service is returned.
 */
package com.calverex.smart.personal.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {
    @JvmStatic
    fun getUserInstance(): IThingUser? {
        val iThingUserPlugin = PluginManager.service(IThingUserPlugin::class.java)
        return iThingUserPlugin?.getUserInstance()
    }
}
