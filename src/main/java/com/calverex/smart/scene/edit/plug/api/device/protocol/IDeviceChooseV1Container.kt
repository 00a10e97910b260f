package com.calverex.smart.scene.edit.plug.api.device.protocol

import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData

/**
 * Decides which pages of the device choice a scene action or condition is offered, for the
 * business type the choice was opened with.
 */
interface IDeviceChooseV1Container {

    suspend fun deviceActionChooseOptions(list: List<SceneDeviceChoosePageData>?, bizType: Int): List<SceneDeviceChoosePageData>?

    suspend fun deviceConditionChooseOptions(list: List<SceneDeviceChoosePageData>?, bizType: Int): List<SceneDeviceChoosePageData>?

    suspend fun deviceActionChooseOptions(list: List<SceneDeviceChoosePageData>?): List<SceneDeviceChoosePageData>?

    suspend fun deviceConditionChooseOptions(list: List<SceneDeviceChoosePageData>?): List<SceneDeviceChoosePageData>?
}
