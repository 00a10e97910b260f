package com.calverex.smart.widget.bean;

/**
 * What a date picker offers: the first and last dates ("yyyy-MM-dd") and the unit shown after
 * each year, month and day.
 */
public class ThingPickerDateBean {
    public String startDate;
    public String endDate;
    public String yearUnit;
    public String monthUnit;
    public String dayUnit;
}
