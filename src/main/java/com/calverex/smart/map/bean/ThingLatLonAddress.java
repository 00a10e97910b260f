package com.calverex.smart.map.bean;

/**
 * A point with the address text found for it (a search result or a geocoded point).
 */
public class ThingLatLonAddress extends ThingLatLonPoint {
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
