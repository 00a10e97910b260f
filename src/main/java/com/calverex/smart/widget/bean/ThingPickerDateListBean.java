package com.calverex.smart.widget.bean;

import java.util.List;

/**
 * The years a date picker offers, each with its months and days.
 */
public class ThingPickerDateListBean {
    public List<ThingPickerDateYearBean> yearList;
}
