/*
 * Carries one sensor reading for display: an icon, a content string and a data point ID. It
 * crosses components as a Parcelable, and equality covers all three fields, while the hash uses
 * only two of them.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class SensorUIBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    private String icon;
    private String content;
    private String dpId;

    public SensorUIBean() {
    }

    /**
     * The Parcel order is dpId, icon, content, which differs from the field declaration order, and
     * writeToParcel must keep this same order.
     */
    public SensorUIBean(Parcel in) {
        dpId = in.readString();
        icon = in.readString();
        content = in.readString();
    }

    public static final Creator<SensorUIBean> CREATOR = new Creator<SensorUIBean>() {
        @Override
        public SensorUIBean createFromParcel(Parcel in) {
            return new SensorUIBean(in);
        }

        @Override
        public SensorUIBean[] newArray(int size) {
            return new SensorUIBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SensorUIBean)) return false;

        SensorUIBean sensorUIBean = (SensorUIBean) obj;

        // Objects.equals treats two nulls as equal, so beans whose fields are all null compare
        // equal.
        return Objects.equals(this.icon, sensorUIBean.icon)
                && Objects.equals(this.dpId, sensorUIBean.dpId)
                && Objects.equals(this.content, sensorUIBean.content);
    }

    public String getContent() {
        return content;
    }

    public String getDpId() {
        return dpId;
    }

    public String getIcon() {
        return this.icon;
    }

    @Override
    public int hashCode() {
        // dpId is left out, which still agrees with equals: beans that are equal share icon and
        // content, and so share this hash.
        return Objects.hash(this.icon, this.content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @NonNull
    @Override
    public String toString() {
        return "SensorUIBean{" +
                "icon='" + icon + '\'' +
                ", content='" + content + '\'' +
                ", dpId='" + dpId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Must match the read order of the Parcel constructor.
        dest.writeString(dpId);
        dest.writeString(icon);
        dest.writeString(content);
    }
}
