package com.calverex.smart.activator.home.entrance.bean

/**
 * Whether the add-device page's auto-scan bar is open over the category list or folded to its
 * top icon.
 */
enum class StickyBarState {
    Expanded,
    Collapsed
}
