package com.calverex.smart.personal.center.plug.plug

/**
 * How the third-party services row lays out its services: none, one alone, several in a row, or
 * more than a row holds (with a "more" entry).
 */
enum class ThirdType {
    NONE,
    SINGLE,
    MULTIPLY,
    MORE,
}
