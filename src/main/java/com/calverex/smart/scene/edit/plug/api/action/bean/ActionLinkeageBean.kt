package com.calverex.smart.scene.edit.plug.api.action.bean

/** One kind of scene an action can link to: its title, how many the edited scene links, whether it may be chosen, and its action type. */
data class ActionLinkeageBean(
    val name: String,
    val number: Int,
    val enable: Boolean,
    val type: String
)
