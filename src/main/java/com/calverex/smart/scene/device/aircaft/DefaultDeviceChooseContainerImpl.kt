/*
 * Implements IDeviceChooseV1Container as a pass-through. Each of the four suspend overloads
 * returns the list it was given unchanged, so a null list stays null and bizType is ignored.
 */
package com.calverex.smart.scene.device.aircaft

import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData
import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseV1Container

class DefaultDeviceChooseContainerImpl: IDeviceChooseV1Container {

    /**
     * The same list reference comes back from every overload, so no option is filtered, added or
     * reordered here.
     */
    override suspend fun deviceActionChooseOptions(
        list: List<SceneDeviceChoosePageData>?,
        bizType: Int
    ): List<SceneDeviceChoosePageData>? {
        return list
    }

    override suspend fun deviceConditionChooseOptions(
        list: List<SceneDeviceChoosePageData>?,
        bizType: Int
    ): List<SceneDeviceChoosePageData>? {
        return list
    }

    override suspend fun deviceActionChooseOptions(
        list: List<SceneDeviceChoosePageData>?
    ): List<SceneDeviceChoosePageData>? {
        return list
    }

    override suspend fun deviceConditionChooseOptions(
        list: List<SceneDeviceChoosePageData>?
    ): List<SceneDeviceChoosePageData>? {
        return list
    }

}
