package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/**
 * Timing curve of a navigation bar color animation.
 */
enum class TimingFunc {
    linear,
    easeIn,
    easeOut,
    easeInOut
}
