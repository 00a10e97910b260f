package com.calverex.smart.widget.bean;

/**
 * A day of a date picker: its shown name and its value.
 */
public class ThingPickerDateDaysBean {
    public String dayName;
    public String dayValue;
}
