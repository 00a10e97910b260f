package com.calverex.smart.activator.search.result.bean

/** How long a pairing has waited for the user (ms), against its time-out (s). */
data class ThingActivatorPauseUIUpdateBean(
    val pauseTime: Long,
    val timeOut: Long
)
