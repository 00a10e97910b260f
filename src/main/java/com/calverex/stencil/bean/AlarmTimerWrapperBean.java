package com.calverex.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calverex.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the timer list hands the timer editor: the timer (mode 0: a new one, 1: an existing one),
 * the device or group it belongs to and the data points it can set.
 */
public class AlarmTimerWrapperBean implements Parcelable {
    private int mode;
    private AlarmTimerBean alarmTimerBean;
    private String devId;
    private long groupId;
    private ArrayList<AlarmDpBean> dpList = new ArrayList<>();

    public AlarmTimerWrapperBean() {
    }

    protected AlarmTimerWrapperBean(Parcel in) {
        mode = in.readInt();
        alarmTimerBean = (AlarmTimerBean) in.readSerializable();
        devId = in.readString();
        groupId = in.readLong();
        @SuppressWarnings("unchecked")
        ArrayList<AlarmDpBean> list = (ArrayList<AlarmDpBean>) in.readSerializable();
        dpList = list == null ? new ArrayList<>() : list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeSerializable(alarmTimerBean);
        dest.writeString(devId);
        dest.writeLong(groupId);
        dest.writeSerializable(dpList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            return new AlarmTimerWrapperBean(in);
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public AlarmTimerBean getAlarmTimerBean() { return alarmTimerBean; }
    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) { this.alarmTimerBean = alarmTimerBean; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public List<AlarmDpBean> getDpList() { return dpList; }
    public void setDpList(List<AlarmDpBean> dpList) { this.dpList = dpList == null ? new ArrayList<>() : new ArrayList<>(dpList); }
}
