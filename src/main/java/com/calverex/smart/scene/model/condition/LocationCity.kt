package com.calverex.smart.scene.model.condition

import java.io.Serializable

/** A city that a weather condition or an effective period is tied to. */
data class LocationCity(
    var area: String? = null,
    var province: String? = null,
    var city: String? = null,
    var cityId: String? = null,
    var pinyin: String? = null
) : Serializable
