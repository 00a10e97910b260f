/*
 * A dropdown container that returns the menu data it receives unchanged, with null passed through,
 * so no entry is removed.
 */
package com.calverex.smart.privatecloud.plug.scene

import com.calverex.smart.scene.list.plug.api.home.bean.DropdownMenuData
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneDropDownContainer

internal class CubeSceneDropDownImpl : ISceneDropDownContainer {
    override fun dropDownOptions(option: DropdownMenuData?): DropdownMenuData? {
        return option
    }
}
