package com.calverex.smart.activator.ui.kit.bean

import java.io.Serializable

/**
 * A room of the home a paired device can be put in.
 */
data class ThingActivatorSubRelationBean(
    var id: Long = 0,
    var name: String? = null
) : Serializable
