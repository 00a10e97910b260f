package com.calverex.smart.message.base.widget.calendar

import java.util.Date

interface OnCalendarScrolledListener {
    fun onDayScrolled(date: Date)
}
