package com.calverex.smart.scene.list.plug.api.home.protocol

import com.calverex.smart.scene.list.plug.api.home.bean.DropdownMenuData

/** Rewrites the options of the scene list's "more" menu. */
interface ISceneDropDownContainer {
    fun dropDownOptions(option: DropdownMenuData?): DropdownMenuData?
}
