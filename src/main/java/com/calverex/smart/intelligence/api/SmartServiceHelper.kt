package com.calverex.smart.intelligence.api

import com.calverex.smart.thingpackconfig.PackConfig

/**
 * The app's smart-services (intelligence) feature.
 */
object SmartServiceHelper {
    /** Whether the app offers the smart-services tab, as its pack config says. */
    fun isSupportIntelligence(): Boolean = PackConfig.getBoolean("is_support_intelligence", false)
}
