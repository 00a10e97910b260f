package com.calverex.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place found by an address search (or kept in the search history): its place id, name,
 * address line and, once its detail is known, its coordinates.
 */
public class ThingSearchAddressResult implements Parcelable {
    private String placeId = "";
    private String name = "";
    private String address = "";
    private double latitude;
    private double longitude;

    public ThingSearchAddressResult() {
    }

    public ThingSearchAddressResult(String placeId, String name, String address) {
        this.placeId = placeId;
        this.name = name;
        this.address = address;
    }

    protected ThingSearchAddressResult(Parcel in) {
        placeId = in.readString();
        name = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<ThingSearchAddressResult> CREATOR = new Creator<ThingSearchAddressResult>() {
        @Override
        public ThingSearchAddressResult createFromParcel(Parcel in) {
            return new ThingSearchAddressResult(in);
        }

        @Override
        public ThingSearchAddressResult[] newArray(int size) {
            return new ThingSearchAddressResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
