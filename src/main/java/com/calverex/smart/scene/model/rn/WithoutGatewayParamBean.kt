package com.calverex.smart.scene.model.rn

import java.io.Serializable

/**
 * What an RN panel sends for a scene kept in a device without a gateway: the local scene id and
 * number, the cloud scene, the device, its data-point codes and its category.
 */
class WithoutGatewayParamBean : Serializable {
    var localId: String? = null
    var id: Int? = null
    var sceneId: String? = null
    var devId: String? = null
    var codes: List<String>? = null
    var categoryCode: String? = null
}
