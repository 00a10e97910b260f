package com.calverex.smart.family.roomwithtag

import android.view.MotionEvent

/**
 * A page of the room manager that sees the activity's touch events first; true consumes the event.
 */
interface ViewDispatchTouchEvent {
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean
}
