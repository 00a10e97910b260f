package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * What the cloud tells of a gateway for binding sub-devices to it: whether it takes them on by
 * itself (isGwAutoRelation) and how many Bluetooth sub-devices it can hold (subMaximum.blu).
 */
class GatewayPropertyBean : Serializable {
    var gwId: String = ""
    var isGwAutoRelation: Boolean? = null
    var subMaximum: SubMaximum = SubMaximum()

    class SubMaximum : Serializable {
        var blu: Int = 0
    }
}
