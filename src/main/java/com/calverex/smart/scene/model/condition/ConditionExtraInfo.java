package com.calverex.smart.scene.model.condition;

import java.io.Serializable;
import java.util.Map;

/**
 * Extra data of a condition: temperature units, geofence, lock members, durations.
 */
public class ConditionExtraInfo implements Serializable {

    private String tempUnit;
    private String originTempUnit;
    private Map<String,Object> convertTemp;
    private Integer dpScale;
    private String center;
    private Integer radius;
    private String geotitle;
    private String members;
    private String uniqueCode;
    private String calType;
    private Integer maxSeconds;
    private Integer timeWindow;
    private String jumpUrl;
    private String delayTime;

    public String getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getOriginTempUnit() {
        return originTempUnit;
    }

    public void setOriginTempUnit(String originTempUnit) {
        this.originTempUnit = originTempUnit;
    }

    public Map<String,Object> getConvertTemp() {
        return convertTemp;
    }

    public void setConvertTemp(Map<String,Object> convertTemp) {
        this.convertTemp = convertTemp;
    }

    public Integer getDpScale() {
        return dpScale;
    }

    public void setDpScale(Integer dpScale) {
        this.dpScale = dpScale;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public String getGeotitle() {
        return geotitle;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getCalType() {
        return calType;
    }

    public void setCalType(String calType) {
        this.calType = calType;
    }

    public Integer getMaxSeconds() {
        return maxSeconds;
    }

    public void setMaxSeconds(Integer maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public Integer getTimeWindow() {
        return timeWindow;
    }

    public void setTimeWindow(Integer timeWindow) {
        this.timeWindow = timeWindow;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

}
