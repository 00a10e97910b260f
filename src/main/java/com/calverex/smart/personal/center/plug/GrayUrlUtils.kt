package com.calverex.smart.personal.center.plug

import com.calverex.smart.thingpackconfig.PackConfig

/**
 * The app's release switches of the personal centre's skin: the skin itself and its text tint.
 */
object GrayUrlUtils {
    fun isSkinCanUse(): Boolean = PackConfig.getBoolean("is_personal_skin_support", false)

    fun isSkinFontCanUse(): Boolean = PackConfig.getBoolean("is_personal_skin_font_support", false)
}
