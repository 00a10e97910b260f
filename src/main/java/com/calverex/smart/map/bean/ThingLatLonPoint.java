/*
 * Stores a latitude/longitude pair plus a flag marking a WGS84 point, and makes it Parcelable so
 * it can travel in Intents or Bundles. The two-argument constructor sets the flag to true, while
 * the no-argument constructor leaves every field at its Java default, so the flag is false.
 */
package com.calverex.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The geographic location class.
 */
public class ThingLatLonPoint implements Parcelable {

    /**
     * latitude
     */
    public double latitude;

    /**
     * longitude
     */
    public double longitude;

    /**
     * is a WGS84 point.
     */
    public boolean isWgs84;

    /**
     * Constructor.
     *
     * @param latitude  latitude
     * @param longitude longitude
     */
    public ThingLatLonPoint(double latitude, double longitude) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
        this.isWgs84 = true;
    }

    public ThingLatLonPoint() {

    }

    public ThingLatLonPoint(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        // The flag travels as one byte, written as 1 for true and 0 for false. Any byte other than
        // 1 reads back as false.
        isWgs84 = in.readByte() == 1;
    }

    public static final Creator<ThingLatLonPoint> CREATOR = new Creator<ThingLatLonPoint>() {
        @Override
        public ThingLatLonPoint createFromParcel(Parcel in) {
            return new ThingLatLonPoint(in);
        }

        @Override
        public ThingLatLonPoint[] newArray(int size) {
            return new ThingLatLonPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (isWgs84 ? 1 : 0));
    }
}
