/*
 * Keeps the DIY home-mode state. Paid and home-user flags, device limits and the feature switches
 * are stored through PreferencesUtil, while the red-dot and new-guide flags go through
 * ThingSecurityPreferenceGlobalUtil. Support for the feature comes from two app resources,
 * open_diyHome and diyHomeMode. In mode "2" it also depends on the stored paid and home-user
 * flags, so updatePaid and updateHomeUser change what isSupportDiyHome returns, and through it the
 * red-dot methods. Device limits are stored as JSON text and parsed back on read.
 */
package com.calverex.smart.personal.core

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore

class PersonalDiyHomeCoreImpl : IPersonalDiyHomeCore {
    override fun isHomeUser(): Boolean = PreferencesUtil.getBoolean("diyHome_home_user", false)

    override fun isPaid(): Boolean = PreferencesUtil.getBoolean("diyHome_is_paid", false)

    /**
     * The stored flag means the dot has already been read, hence the negation. When the feature is
     * unsupported, the dot never shows, whatever is stored.
     */
    override fun isDiyHomeRedDotShow(): Boolean = if (isSupportDiyHome()) {
            !ThingSecurityPreferenceGlobalUtil.getBoolean("diyHomeRedDotShow")
        } else {
            false
        }

    override fun isSupportDiyHome(): Boolean {
            val diyHomeMode =
                MicroContext.getApplication().resources.getString(R.string.diyHomeMode)
            val diyHomeEnable =
                MicroContext.getApplication().resources.getBoolean(R.bool.open_diyHome)
            if (diyHomeEnable) {
                // Mode "0" and any unlisted mode fall through to false. "1" enables the feature
                // for everyone. "2" enables it only for users stored as paid or as home users.
                // When open_diyHome is false, the mode is ignored.
                when (diyHomeMode) {
                    "0" -> {
                    }
                    "1" -> {
                        return true
                    }
                    "2" -> {
                        return isPaid() || isHomeUser()
                    }
                }
            }
            return false
        }

    /**
     * This differs from isSupportDiyHome only in mode "2", where it returns true without checking
     * the paid or home-user flags. A mode-2 user with neither flag is therefore in DIY mode but
     * not supported.
     */
    override fun isDiyMode(): Boolean {
            val diyHomeMode =
                MicroContext.getApplication().resources.getString(R.string.diyHomeMode)
            val diyHomeEnable =
                MicroContext.getApplication().resources.getBoolean(R.bool.open_diyHome)
            if (diyHomeEnable) {
                when (diyHomeMode) {
                    "0" -> {
                    }
                    "1" -> {
                        return true
                    }
                    "2" -> {
                        return true
                    }
                }
            }
            return false
        }

    override fun getHomeDeviceLimit(): Map<String, String>? {
            // Null is returned when updateHomeDeviceLimit has never stored anything.
            val temp = PreferencesUtil.getString("diyHome_device_limit", null)
            temp?.let {
                // fastjson parses the text that updateHomeDeviceLimit wrote. A result that is not
                // a map yields null.
                val res = JSON.parseObject(temp, Map::class.java)
                if (res is Map<*, *>) {
                    return res as Map<String, String>?
                } else {
                    return null
                }
            }

            return null
        }

    override fun updateAddDeviceToHome(isAddDeviceToHome: Boolean) {
        PreferencesUtil.set("diyHome_add_device_to_home", isAddDeviceToHome)
    }

    override fun updatePaid(isPaid: Boolean) {
        PreferencesUtil.set("diyHome_is_paid", isPaid)
    }

    override fun updateHomeUser(isHomeUser: Boolean) {
        PreferencesUtil.set("diyHome_home_user", isHomeUser)
    }

    override fun updateDiyHomeSwitch(isOpen: Boolean) {
        // The stored key records a forced close, so the argument is inverted: opening stores false
        // and closing stores true.
        PreferencesUtil.set("home_diy_home_force_close", !isOpen)
    }

    override fun updateRoomLightShortcut(isLightShortcut: Boolean) {
        PreferencesUtil.set("diyHome_room_light_shortcut", isLightShortcut)
    }

    override fun updateHomeNewGuide(isShow: Boolean) {
        ThingSecurityPreferenceGlobalUtil.set("home_diy_home_new_guide", isShow)
    }

    override fun updateHomeDeviceLimit(limit: Map<String, String>) {
        // Each call replaces any earlier limit as a whole. For example, {"a":"1"} is stored as
        // that JSON text.
        PreferencesUtil.set("diyHome_device_limit", JSON.toJSON(limit).toString())
    }

    override fun readDiyHomeRedDot() {
        // When the feature is unsupported, the flag stays unset. If support later appears, for
        // example after updatePaid(true) in mode "2", the dot can still show.
        if (!isSupportDiyHome()) return

        ThingSecurityPreferenceGlobalUtil.set("diyHomeRedDotShow", true)
    }
}
