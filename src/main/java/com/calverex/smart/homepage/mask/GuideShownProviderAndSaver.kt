/*
 * Maps four menu view ids to enum entries that read and write a boolean "guide shown" flag in
 * preferences under a key supplied by the caller. All entries share the same provide and save
 * code. The view id only decides whether getById finds an entry, so views with any other id have
 * no stored flag.
 */
package com.calverex.smart.homepage.mask

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.api.R

enum class GuideShownProviderAndSaver(private val viewId: Int): IGuideShownProvider, IGuideShownSaver {
    IPCGuideShownProviderAndSaverCompat(R.id.iv_menu_ipc),
    SceneGuideShownProviderAndSaverCompat(R.id.iv_menu_second),
    SecurityGuideShownProviderAndSaver(R.id.iv_menu_security),
    EnergyManagementShownProviderAndSaverCompat(R.id.iv_menu_energy)
    ;

    companion object {

        private val TAG = GuideShownProviderAndSaver::class.java.simpleName

        /**
         * Linear scan over the four entries. Returns null for an unknown id, which Helper treats
         * as never shown and does not save.
         */
        fun getById(id: Int): GuideShownProviderAndSaver? {
            for (item in values()) {
                if (item.viewId == id) {
                    return item
                }
            }
            return null
        }
    }

    override fun provide(key: String): Boolean {
        // The key alone picks the flag, so two entries given the same key read and write the same
        // value.
        val hasShown = PreferencesUtil.getBoolean(key)
        L.d(TAG, "provider with key:$key, hasShown -> $hasShown")
        return hasShown
    }

    override fun save(key: String, hasShown: Boolean) {
        // Logs under the entry's name rather than TAG.
        L.d(name, "save with key:$key, hasShown: $hasShown")
        PreferencesUtil.set(key, hasShown)
    }
}
