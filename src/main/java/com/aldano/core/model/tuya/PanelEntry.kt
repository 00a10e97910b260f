package com.aldano.core.model.tuya

/**
 * Where a panel was opened from; value is the label diagnostics record.
 */
enum class PanelEntry(val value: String) {
    HOME("home"),
    DEEPLINK("deeplink"),
    UNKNOWN("unknown"),
}
