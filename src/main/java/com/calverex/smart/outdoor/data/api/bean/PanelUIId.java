package com.calverex.smart.outdoor.data.api.bean;

/**
 * The panel (UI id) of each outdoor device page, as the pack config's "outdoors_panel_uiids" JSON
 * names them.
 */
public class PanelUIId {
    private String commonPositioning;
    private String examination;
    private String battery;
    private String recordList;
    private String recordReplay;
    private String loseMode;
    private String deviceInfoDetail;
    private String notificationPush;
    private String audio_eq;
    private String audio_setting;
    private String audio_rgb;
    private String audio_ambient;
    private String audio_reset;
    private String audio_find;

    public String getCommonPositioning() { return commonPositioning; }
    public void setCommonPositioning(String v) { commonPositioning = v; }
    public String getexamination() { return examination; }
    public void setexamination(String v) { examination = v; }
    public String getbattery() { return battery; }
    public void setbattery(String v) { battery = v; }
    public String getrecordList() { return recordList; }
    public void setrecordList(String v) { recordList = v; }
    public String getrecordReplay() { return recordReplay; }
    public void setrecordReplay(String v) { recordReplay = v; }
    public String getloseMode() { return loseMode; }
    public void setloseMode(String v) { loseMode = v; }
    public String getdeviceInfoDetail() { return deviceInfoDetail; }
    public void setdeviceInfoDetail(String v) { deviceInfoDetail = v; }
    public String getnotificationPush() { return notificationPush; }
    public void setnotificationPush(String v) { notificationPush = v; }
    public String getaudio_eq() { return audio_eq; }
    public void setaudio_eq(String v) { audio_eq = v; }
    public String getaudio_setting() { return audio_setting; }
    public void setaudio_setting(String v) { audio_setting = v; }
    public String getaudio_rgb() { return audio_rgb; }
    public void setaudio_rgb(String v) { audio_rgb = v; }
    public String getaudio_ambient() { return audio_ambient; }
    public void setaudio_ambient(String v) { audio_ambient = v; }
    public String getaudio_reset() { return audio_reset; }
    public void setaudio_reset(String v) { audio_reset = v; }
    public String getaudio_find() { return audio_find; }
    public void setaudio_find(String v) { audio_find = v; }
}
