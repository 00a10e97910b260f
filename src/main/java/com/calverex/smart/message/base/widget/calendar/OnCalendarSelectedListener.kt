package com.calverex.smart.message.base.widget.calendar

import java.util.Date

/**
 * Told what the calendar has selected when its owner confirms.
 */
interface OnCalendarSelectedListener {
    fun onDaySelected(selectedDay: Date?)

    fun onCancel()

    fun onDaysSelected(selectedStartDay: Date?, selectedEndDay: Date?)
}
