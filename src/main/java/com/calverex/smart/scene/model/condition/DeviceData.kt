package com.calverex.smart.scene.model.condition

import java.io.Serializable

/** A device-kind condition the home offers (its entity type, sub id and name). */
data class DeviceData(
    val actionExecutor: Int,
    val entitySubId: String?,
    val name: String?
) : Serializable
