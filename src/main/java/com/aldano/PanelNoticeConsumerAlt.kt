/*
 * Each invoke forwards to consumeNotice on the PanelHomeRouteBridge it holds.
 */
package com.aldano

import com.aldano.core.model.tuya.PanelHomeRouteBridge

private class PanelNoticeConsumerAlt(
    private val receiver: PanelHomeRouteBridge,
) : () -> Unit {
    override fun invoke() {
        receiver.consumeNotice()
    }
}
