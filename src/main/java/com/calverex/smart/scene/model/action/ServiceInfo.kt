package com.calverex.smart.scene.model.action

import java.io.Serializable

/** A value-added service (SMS or phone notification) and the shop page that sells it. */
data class ServiceInfo(
    var serviceCode: String? = null,
    var url: String? = null
) : Serializable
