package com.calverex.smart.scene.model.constant

/**
 * Effective period of an automation.
 */
enum class TimeInterval(val value: String) {
    TIME_INTERVAL_ALL_DAY("allDay"),
    TIME_INTERVAL_DAY("daytime"),
    TIME_INTERVAL_NIGHT("night"),
    TIME_INTERVAL_CUSTOM("custom");
}
