package com.calverex.smart.group.utils

/** Drops a second tap on the same item within half a second. */
object NoShakeBtnUtil {
    private const val MIN_CLICK_DELAY_TIME = 500L
    private var lastClickTime = 0L
    private var lastClickKey = 0

    @JvmStatic
    fun isFastDoubleClick(key: Int): Boolean {
        val now = System.currentTimeMillis()
        val fast = key == lastClickKey && now - lastClickTime < MIN_CLICK_DELAY_TIME
        lastClickKey = key
        lastClickTime = now
        return fast
    }
}
