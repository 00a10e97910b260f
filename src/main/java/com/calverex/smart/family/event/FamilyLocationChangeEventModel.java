package com.calverex.smart.family.event;

/**
 * The current home's new place.
 */
public class FamilyLocationChangeEventModel {
    private final double lat;
    private final double lon;

    public FamilyLocationChangeEventModel(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
