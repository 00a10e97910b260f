/*
 * Resolves per-key link settings from the "personcenter:config" Tangram group. When the service,
 * the group, the key or the entry is missing, it returns the caller's own link and visibility. The
 * second overload passes a PersonalLinkConfig's key to the first.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.tangram.api.TypeWrapper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.thingtangramapi.TangramApiService

object PersonalConfigImpl {

    private const val GROUP = "personcenter:config"

    /**
     * dynamic link config
     * @param key key
     */
    fun dynamicLinkConfig(key: String?, link: String?, show: Boolean = true): LinkBean {
        // The same default goes to the getter as its fallback and is returned whenever the lookup
        // chain yields null.
        val defaultValue = LinkBean(link, show)
        val linkBean =
            (MicroContext.findServiceByInterface(TangramApiService::class.java.name) as TangramApiService?)
                ?.path(GROUP)?.let { getter ->
                    // A null key has no config entry and keeps the default.
                    key?.let { getter.value(it, defaultValue, object : TypeWrapper<LinkBean>() {}) }
                }
        return linkBean ?: defaultValue
    }

    fun dynamicLinkConfig(key: PersonalLinkConfig, link: String?, show: Boolean = true) =
        dynamicLinkConfig(key.key, link, show)
}
