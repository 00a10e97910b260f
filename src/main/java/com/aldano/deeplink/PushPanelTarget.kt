package com.aldano.deeplink

import com.aldano.core.model.deeplink.DeepLink

/**
 * Picks the destination for a push that targets a device panel.
 */
object PushPanelTarget {

    /**
     * Resolves to [panel] only when [found] is `true`; otherwise to the
     * MessageCenter list with category `"0"`. `null` is treated the same
     * as `false`.
     */
    fun resolvePanelTarget(panel: DeepLink.DevicePanel, found: Boolean?): DeepLink =
        if (found == true) panel else DeepLink.MessageCenter(messageCategory = "0")
}
