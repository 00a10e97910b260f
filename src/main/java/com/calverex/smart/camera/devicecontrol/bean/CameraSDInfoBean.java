/*
 * Holds the SD-card state that a device reports. The status arrives as a code string and is turned
 * into an enum. The space values are kept as the strings they arrive in, without parsing or unit
 * conversion.
 */
package com.calverex.smart.camera.devicecontrol.bean;

public class CameraSDInfoBean {

    public enum  SD_STATUS{
        STATUS_SD_NORMAL, //正常
        STATUS_SD_ABNORMAL, //异常
        STATUS_SD_NOT_ENOUGH,//空间不足
        STATUS_SD_FORMATTING,//正在格式化
        ERROR,//不合法的返回值
    }

    /**
     * Stays null until one of the setters is called.
     */
    private SD_STATUS status;
    private String videoSpace;
    private String totalSpace;
    private String freeSpace;

    public SD_STATUS getStatus() {
        return status;
    }

    /**
     * Maps device status codes to enum values: "1" gives NORMAL, "2" ABNORMAL, "3" NOT_ENOUGH and
     * "4" FORMATTING. Any other string, such as "0" or "5", gives ERROR. A null string throws
     * NullPointerException because the switch is on a String.
     */
    public void setStatus(String statusStr) {
        SD_STATUS  status = null;
        switch (statusStr){
            case "1":
                status = SD_STATUS.STATUS_SD_NORMAL;
                break;
            case "2":
                status = SD_STATUS.STATUS_SD_ABNORMAL;
                break;
            case "3":
                status = SD_STATUS.STATUS_SD_NOT_ENOUGH;
                break;
            case "4":
                status = SD_STATUS.STATUS_SD_FORMATTING;
                break;
            default:
                status = SD_STATUS.ERROR;
                break;
        }
        this.status = status;
    }

    /**
     * Stores the value as given, so it skips the code mapping and can set null.
     */
    public void setStatus(SD_STATUS status) {
        this.status = status;
    }


    public String getVideoSpace() {
        return videoSpace;
    }

    public void setVideoSpace(String videoSpace) {
        this.videoSpace = videoSpace;
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public String getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(String freeSpace) {
        this.freeSpace = freeSpace;
    }

    @Override
    public String toString() {
        return "CameraSDInfoBean{" +
                "status=" + status +
                ", videoSpace='" + videoSpace + '\'' +
                ", totalSpace='" + totalSpace + '\'' +
                ", freeSpace='" + freeSpace + '\'' +
                '}';
    }
}
