package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean;

/**
 * A local alarm a panel set (a row of table_alarm): the device (bizId) it belongs to, its
 * identify, when it fires and what it shows.
 */
public class AlarmBean {
    private int isPush;
    private int isPause;
    private String name;
    private String identify;
    private String id;
    private double homeId;
    private String bizId;
    private double countdown;
    private double notifyTime;
    private double pauseTime;
    private String content;
    private int type;

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getHomeId() {
        return homeId;
    }

    public void setHomeId(double homeId) {
        this.homeId = homeId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public double getCountdown() {
        return countdown;
    }

    public void setCountdown(double countdown) {
        this.countdown = countdown;
    }

    public double getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(double notifyTime) {
        this.notifyTime = notifyTime;
    }

    public double getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(double pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
