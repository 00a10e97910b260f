package com.calverex.smart.widget.timepicker;

/**
 * Told of the picked start and end times ("HH:mm", 24-hour).
 */
public interface OnTimePickerChangeListener {
    void onChange(String startTime, String endTime);
}
