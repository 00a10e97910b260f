/*
 * Fetches the current user through the plugin registry, returning null when no user plugin service
 * is available.
 */
package com.calverex.smart.personal.account.security.plug.proxy

import com.ai.ct.Tz
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {
    /**
     * JvmStatic lets Java callers write UserProxy.getUser() instead of going through INSTANCE.
     */
    @JvmStatic
    fun getUser(): IThingUser? {
        // The service lookup result is nullable, so every step after it has to tolerate a missing
        // plugin.
        val userPlugin = PluginManager.service(
            IThingUserPlugin::class.java
        )
        // The safe call yields null either when no plugin is registered or when its userInstance
        // is null.
        val user = userPlugin?.userInstance
        // Tz calls; they do not change the returned user
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.ping()
        Tz.ping()
        Tz.ping()
        Tz.mark(0)
        Tz.mark(0)
        Tz.mark(0)
        Tz.ping()
        Tz.ping()
        Tz.mark(0)
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.ping()
        Tz.mark(0)
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.ping()
        Tz.mark(0)
        Tz.ping()
        Tz.mark(0)
        Tz.mark(0)
        Tz.mark(0)
        Tz.ping()
        Tz.ping()
        Tz.mark(0)
        Tz.mark(0)
        // Returns the value captured before the Tz calls, so any later change to userInstance is
        // not reflected here.
        return user
    }
}
