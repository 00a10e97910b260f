// Stand-in for the camera SDK's cloud storage day: a day (yyyy-MM-dd, in the camera's time zone)
// on which the cloud holds the camera's videos, with the day's first and last second (UTC seconds).
package com.calverex.smart.camera.middleware.cloud.bean;

import java.io.Serializable;

public class CloudDayBean implements Serializable {
    private String uploadDay;
    private int currentStartDayTime;
    private int currentDayEndTime;
    private String timeZoneId;

    public String getUploadDay() {
        return uploadDay;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }

    public int getCurrentStartDayTime() {
        return currentStartDayTime;
    }

    public void setCurrentStartDayTime(int currentStartDayTime) {
        this.currentStartDayTime = currentStartDayTime;
    }

    public int getCurrentDayEndTime() {
        return currentDayEndTime;
    }

    public void setCurrentDayEndTime(int currentDayEndTime) {
        this.currentDayEndTime = currentDayEndTime;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
