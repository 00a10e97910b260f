package com.calverex.smart.widget.bean;

import java.util.List;

/**
 * A year of a date picker: its shown name, its value and its months.
 */
public class ThingPickerDateYearBean {
    public String yearName;
    public String yearValue;
    public List<ThingPickerDateMonthBean> monthList;
}
