/*
 * Carries one monitoring alert for display: a level, a timestamp and a warning ID, passed between
 * components as a Parcelable or Serializable. Equality and hashing use only timestamp and warnId,
 * so two alerts that differ only in level count as the same.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class MonitorUIBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * Monitoring is -1, apart from the 1 to 3 run of the other levels; setLevel accepts any int,
     * not only these constants.
     */
    public static final int LEVEL_MONITORING = -1;
    public static final int LEVEL_NOTIFY = 1;
    public static final int LEVEL_SLIGHT = 2;
    public static final int LEVEL_SERIOUS = 3;

    /**
     * A new bean starts at LEVEL_NOTIFY with a timestamp of -1 until the setters run.
     */
    private int level = LEVEL_NOTIFY;

    private long timestamp = -1;

    private long warnId;

    public MonitorUIBean() {
    }

    /**
     * Reads level, timestamp and warnId in that order, matching writeToParcel.
     */
    public MonitorUIBean(Parcel in) {
        level = in.readInt();
        timestamp = in.readLong();
        warnId = in.readLong();
    }

    public static final Creator<MonitorUIBean> CREATOR = new Creator<MonitorUIBean>() {
        @Override
        public MonitorUIBean createFromParcel(Parcel in) {
            return new MonitorUIBean(in);
        }

        @Override
        public MonitorUIBean[] newArray(int size) {
            return new MonitorUIBean[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof MonitorUIBean))
            return false;

        MonitorUIBean monitorUIBean = (MonitorUIBean) obj;

        // warnId is boxed to Long on both sides, so this compares values, not references.
        return this.timestamp == monitorUIBean.timestamp && Long.valueOf(this.warnId).equals(monitorUIBean.warnId);
    }

    public int getLevel() {
        return level;
    }

    public long getTimeStamp() {
        return timestamp;
    }

    public long getWarnId() {
        return this.warnId;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, which keeps hashing consistent with equality.
        return Objects.hash(this.timestamp, this.warnId);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTimeStamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    public void setWarnId(long warnId) {
        this.warnId = warnId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeLong(timestamp);
        dest.writeLong(warnId);
    }

    @NonNull
    @Override
    public String toString() {
        return "MonitorUIBean{" +
                "level=" + level +
                ", timestamp=" + timestamp +
                ", wornId='" + warnId + '\'' +
                '}';
    }
}
