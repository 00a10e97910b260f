/*
 * Immutable holder of selection arguments whose four primary-constructor values form the
 * data-class identity. It also carries mutable conditionGenre, bizType and roomId, which the three
 * secondary constructors fill. Each secondary constructor calls the next-smaller one and then
 * assigns one more field. Because those three live in the class body, equals, hashCode, toString
 * and copy ignore them.
 */
package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

data class DeviceChooseRouter(
    val conditionType: Int = 0,
    val zigbeeDevId: String? = null,
    val operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
    val isFromRn: Boolean = false,
) {
    /**
     * Starts at CONDITION_STYLE_TRIGGER even when only the primary constructor runs. The secondary
     * constructors default to the same value, so it is never left unset.
     */
    var conditionGenre: Int = CONDITION_STYLE_TRIGGER
    var bizType: Int? = null
    var roomId: Long? = null

    /**
     * Delegates the four shared values to the primary constructor, then overwrites the initial
     * conditionGenre with the argument.
     */
    constructor(
        conditionType: Int = 0,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    ) : this(conditionType, zigbeeDevId, operateSchema, isFromRn) {
        this.conditionGenre = conditionGenre
    }

    /**
     * Calls the five-argument constructor, so conditionGenre is assigned before bizType.
     */
    constructor(
        conditionType: Int = 0,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = null
    ) : this(conditionType, zigbeeDevId, operateSchema, isFromRn, conditionGenre) {
        this.bizType = bizType
    }

    /**
     * The full chain runs the primary constructor, then sets conditionGenre, then bizType, then
     * roomId. A copy() of the result resets all three body fields to their initial values.
     */
    constructor(
        conditionType: Int = 0,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = null,
        roomId: Long? = null
    ) : this(conditionType, zigbeeDevId, operateSchema, isFromRn, conditionGenre, bizType) {
        this.roomId = roomId
    }
}
