package com.calverex.smart.device.remove.api.callback

/**
 * Message codes passed to [RemoveHandlerMessageCallback]
 */
class RemoveConstants {

    companion object {
        /**
         * Sent after a group is dismissed or left, to close the panel.
         */
        const val MSG_EXIT_PANEL = 1013

        const val MSG_BLE_DEV_RM_SUCCESS = 1019
    }
}
