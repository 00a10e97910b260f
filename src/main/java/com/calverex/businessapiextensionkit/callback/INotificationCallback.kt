package com.calverex.businessapiextensionkit.callback

/**
 * Passed to registerTerminalLogoutListener, which is its only use here.
 */
interface INotificationCallback {

    /**
     * Triggered when the terminal is logged out.
     */
    fun onSuccess()
}
