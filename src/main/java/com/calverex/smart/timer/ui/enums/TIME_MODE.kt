package com.calverex.smart.timer.ui.enums

/** How the timer editor shows hours: 1..12 with AM/PM, or 0..23. */
enum class TIME_MODE {
    MODE_12,
    MODE_24
}
