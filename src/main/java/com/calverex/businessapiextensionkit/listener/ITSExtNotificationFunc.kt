package com.calverex.businessapiextensionkit.listener

import com.calverex.businessapiextensionkit.callback.INotificationCallback

/**
 * Unregister takes no argument, so it cannot choose among several registered callbacks.
 */
interface ITSExtNotificationFunc {

    /**
     * Register a listener for terminal logout events.
     */
    fun registerTerminalLogoutListener(callback: INotificationCallback)

    /**
     * Unregister the terminal logout listener.
     */
    fun unregisterTerminalLogoutListener()
}
