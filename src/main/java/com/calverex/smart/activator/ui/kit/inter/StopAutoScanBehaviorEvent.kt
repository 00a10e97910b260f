package com.calverex.smart.activator.ui.kit.inter

import com.calverex.smart.activator.ui.kit.eventbus.model.StopAutoScanEventModel

/** A holder of the automatic scan that stops it when a page posts [StopAutoScanEventModel]. */
interface StopAutoScanBehaviorEvent {
    fun onEventMainThread(model: StopAutoScanEventModel?)
}
