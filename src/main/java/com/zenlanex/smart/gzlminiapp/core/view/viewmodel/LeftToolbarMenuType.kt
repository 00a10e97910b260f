package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

/**
 * Button at the left of the navigation bar: back, home, or none.
 */
enum class LeftToolbarMenuType {
    BACK,
    HOME,
    NULL
}
