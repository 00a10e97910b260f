/*
 * Holds a geofence as three strings (extra info, fence id and expression) with plain getters and
 * setters, and makes it Parcelable so Android can pass it between components. writeToParcel and
 * the Parcel constructor handle the fields in the same order, and CREATOR relies on that when it
 * rebuilds an instance.
 */
package com.calverex.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThingGeoFence implements Parcelable {

    private String extraInfo;

    /**
     * fenceId
     */
    private String fenceId;

    private String expr;

    public ThingGeoFence() {
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them. Reordering either side
     * without the other would put each value into the wrong field.
     */
    public ThingGeoFence(Parcel in) {
        extraInfo = in.readString();
        fenceId = in.readString();
        expr = in.readString();
    }

    public static final Creator<ThingGeoFence> CREATOR = new Creator<ThingGeoFence>() {
        @Override
        public ThingGeoFence createFromParcel(Parcel in) {
            return new ThingGeoFence(in);
        }

        @Override
        public ThingGeoFence[] newArray(int size) {
            return new ThingGeoFence[size];
        }
    };

    public String getExpr() {
        return expr;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extraInfo);
        dest.writeString(fenceId);
        dest.writeString(expr);
    }
}
