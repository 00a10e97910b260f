package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What creating or updating a home sends: name, location and the room names (null: unchanged).
 */
public class CreateFamilyRequestBean implements Serializable {
    private final String name;
    private final double lon;
    private final double lat;
    private final String geoName;
    private final List<String> rooms;

    public CreateFamilyRequestBean(String name, double lon, double lat, String geoName, List<String> rooms) {
        this.name = name;
        this.lon = lon;
        this.lat = lat;
        this.geoName = geoName;
        this.rooms = rooms;
    }

    public String getName() { return name; }

    public double getLon() { return lon; }

    public double getLat() { return lat; }

    public String getGeoName() { return geoName; }

    public List<String> getRooms() { return rooms; }
}
