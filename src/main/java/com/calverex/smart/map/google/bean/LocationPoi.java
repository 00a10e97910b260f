package com.calverex.smart.map.google.bean;

/**
 * A place found by the cloud's geocoding search: its location as "longitude,latitude", its short
 * name and its full place name.
 */
public class LocationPoi {
    private String location;
    private String shortPlaceName;
    private String placeName;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getShortPlaceName() {
        return shortPlaceName;
    }

    public void setShortPlaceName(String shortPlaceName) {
        this.shortPlaceName = shortPlaceName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
