package com.calverex.smart.activator.device.guide.ui.contract

/**
 * Wi-Fi accessory pairing page and its presenter.
 */
interface WifiAccessoryContract {
    interface View {
        /** Shows or hides the help entry once the wait runs long. */
        fun showHelpVisibility(visibility: Int)
    }
}
