package com.calverex.smart.scene.list.plug.api.home.bean

import com.calverex.smart.scene.model.home.DropdownMenuType

/** The options of the scene list's "more" menu, with each option's icon settings. */
data class DropdownMenuData(
    val options: List<DropdownMenuType>,
    val extra: Map<DropdownMenuType, Map<String, Any>>? = null
)
