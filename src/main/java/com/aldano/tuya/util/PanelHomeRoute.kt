/*
 * Exact, case-sensitive match on three route fields; any null field yields false.
 */
package com.aldano.tuya.util

/**
 * Recognizes the panel route that asks the "home" target to show the device-removal dialog.
 */
internal object PanelHomeRoute {
    fun isDeviceRemoveDialog(target: String?, eventType: String?, dialogId: String?): Boolean =
        target == "home" && eventType == "show_dialog" && dialogId == "devRemove"
}
