package com.calverex.smart.scene.edit.plug.api.condition.bean

/** What the repeat-days page opens on: the days chosen so far and the page type. */
data class TimerOptionRouter(val loops: String, val type: Int = 0)
