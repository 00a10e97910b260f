package com.calverex.smart.scene.model.rn

import java.io.Serializable

/**
 * What an RN panel sends to bind a Sig Mesh button by local pass-through: the local scene id and
 * number, the button, the device and the action.
 */
class PassThroughByLocalParamBean : Serializable {
    var localId: String? = null
    var id: Int? = null
    var btnId: String? = null
    var devId: String? = null
    var action: Int? = null
}
