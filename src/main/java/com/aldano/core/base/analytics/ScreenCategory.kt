package com.aldano.core.base.analytics

/**
 * Screen group sent with every screen view; value is the label analytics receives.
 */
enum class ScreenCategory(val value: String) {
    COMMON("common"),
    LOGIN("login"),
    SIGNUP("signup"),
    FINDPW("findpw"),
    HOME("home"),
    DEVICE("device"),
    AUTOMATION("automation"),
    PROFILE("profile"),
    SETTINGS("settings"),
    STORE("store"),
    WIDGET("widget"),
}
