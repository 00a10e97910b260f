package com.calverex.smart.widget.bean;

import java.util.List;

/**
 * A month of a date picker: its shown name, its value and its days.
 */
public class ThingPickerDateMonthBean {
    public String monthName;
    public String monthValue;
    public List<ThingPickerDateDaysBean> daysList;
}
