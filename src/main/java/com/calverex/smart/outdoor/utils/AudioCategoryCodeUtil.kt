/*
 * Looks up a device's product category code in the SDK's device data, falling back to the
 * game-audio code when none is found.
 */
package com.calverex.smart.outdoor.utils

import com.calverex.smart.home.sdk.ThingHomeSdk

object AudioCategoryCodeUtil {
    val GAME_AUDIO_CATEGORY_CODE = "ej_2b_1"

    // TWS专用
    val TWS_AUDIO_CATEGORY_CODE = "ej_2b_2"

    fun getAudioDeviceCategoryCode(devId: String?): String {
        val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        return deviceBean?.productBean?.categoryCode ?: GAME_AUDIO_CATEGORY_CODE
    }
}
