package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.app.Activity;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud screen's calendar: the month with the days that hold cloud videos; choosing one of
 * them gives the day (yyyy-MM-dd, as the cloud days name it).
 */
public class CloudCalenderAssist {

    public interface CalenderListener {
        void onCalenderChoose(CalendarManager manager, String day);
    }

    private final CalendarManager calendarManager;

    public CloudCalenderAssist(Activity activity, String devId, int width) {
        calendarManager = new CalendarManager(activity, width);
    }

    public void calendarManagerShow(List<CloudDayBean> cloudDays, CloudDayBean current, final CalenderListener listener) {
        if (current != null) {
            String[] day = current.getUploadDay().split("-");
            calendarManager.setCurrentSelectedDay(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
        }
        // Days by month key (year and month number, as the calendar keys them).
        Map<String, List<String>> usable = new HashMap<>();
        if (cloudDays != null) {
            for (CloudDayBean bean : cloudDays) {
                String[] day = bean.getUploadDay().split("-");
                String key = Integer.parseInt(day[0]) + "" + Integer.parseInt(day[1]);
                List<String> days = usable.get(key);
                if (days == null) {
                    days = new ArrayList<>();
                    usable.put(key, days);
                }
                days.add(day[2]);
            }
        }
        calendarManager.setOnChooseListener((year, month, day, isUnusable, row, column) -> {
            if (!isUnusable) {
                listener.onCalenderChoose(calendarManager, String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day));
            }
        });
        calendarManager.addUsableDays(usable);
    }

    /** The position of the day in the cloud days, or -1. */
    public int getChoosePosition(List<CloudDayBean> cloudDays, String day) {
        for (int i = 0; cloudDays != null && i < cloudDays.size(); i++) {
            if (cloudDays.get(i).getUploadDay().equals(day)) {
                return i;
            }
        }
        return -1;
    }
}
