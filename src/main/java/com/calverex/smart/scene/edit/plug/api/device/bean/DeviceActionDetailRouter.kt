/*
 * Immutable argument holder whose five primary-constructor values form the data-class identity.
 * Two extra mutable body properties, bizType and zigbeeDevId, are filled by chained secondary
 * constructors or set directly afterwards.
 */
package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType

data class DeviceActionDetailRouter(
    val deviceId: String? = "",
    val deviceType: DeviceType = DeviceType.COMMON_DEVICE,
    val index: Int? = null,
    val sceneAction: SceneAction? = null,
    val isFromRN: Boolean = false,
) {
    /**
     * This and zigbeeDevId sit outside the primary constructor, so equals, hashCode, toString and
     * copy ignore them, and a copy() starts both at null again.
     */
    var bizType: Int? = null
    var zigbeeDevId: String? = null

    /**
     * Passes the five shared values to the primary constructor, then sets bizType. A six-argument
     * call resolves here rather than to the seven-argument overload, because this one needs no
     * default.
     */
    constructor(
        deviceId: String? = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        isFromRN: Boolean = false,
        bizType: Int? = null,
    ) : this(deviceId, deviceType, index, sceneAction, isFromRN) {
        this.bizType = bizType
    }

    /**
     * Chains through the six-argument constructor, so bizType is assigned before zigbeeDevId.
     */
    constructor(
        deviceId: String? = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        isFromRN: Boolean = false,
        bizType: Int? = null,
        zigbeeDevId: String? = null
    ) : this(deviceId, deviceType, index, sceneAction, isFromRN, bizType) {
        this.zigbeeDevId = zigbeeDevId
    }
}
