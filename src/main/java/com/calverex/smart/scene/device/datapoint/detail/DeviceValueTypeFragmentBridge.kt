package com.calverex.smart.scene.device.datapoint.detail

import android.view.MotionEvent
import android.view.View

/**
 * The number condition page's share of the host's touches: a touch outside the value input while
 * it has the focus closes the keyboard; true when the touch was taken.
 */
interface DeviceValueTypeFragmentBridge {
    fun dispatchTouchFromActivity(ev: MotionEvent, currentFocus: View?): Boolean
}
