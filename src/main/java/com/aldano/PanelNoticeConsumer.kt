/*
 * A () -> Unit that calls the bridge's consumeNotice on every invoke.
 */
package com.aldano

import com.aldano.core.model.tuya.PanelHomeRouteBridge

private class PanelNoticeConsumer(
    private val receiver: PanelHomeRouteBridge,
) : () -> Unit {
    override fun invoke() {
        receiver.consumeNotice()
    }
}
