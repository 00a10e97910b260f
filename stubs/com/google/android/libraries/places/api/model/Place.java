// Stand-in for the Places SDK's Place (see api.Places): a place of this machine's place list.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field { ID, NAME, ADDRESS, LAT_LNG }

    private final String id;
    private final String name;
    private final String address;
    private final String countryCode;
    private final LatLng latLng;

    public Place(String id, String name, String address, String countryCode, LatLng latLng) {
        this.id = id;
        this.name = name == null ? "" : name;
        this.address = address == null ? "" : address;
        this.countryCode = countryCode;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
