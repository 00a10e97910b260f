package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A home as the family screens show it: id, name, location, rooms, whether the user may manage it
 * and its status (1: an invitation not yet answered).
 */
public class FamilyBean implements Serializable, Cloneable {
    private long homeId;
    private String familyName;
    private double lon;
    private double lat;
    private String address;
    private String locationCity;
    private List<TRoomBean> rooms;
    private boolean familyManagerPower;
    private int familyStatus;

    public long getHomeId() { return homeId; }

    public void setHomeId(long homeId) { this.homeId = homeId; }

    public String getFamilyName() { return familyName; }

    public void setFamilyName(String familyName) { this.familyName = familyName; }

    public double getLon() { return lon; }

    public void setLon(double lon) { this.lon = lon; }

    public double getLat() { return lat; }

    public void setLat(double lat) { this.lat = lat; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getLocationCity() { return locationCity; }

    public void setLocationCity(String locationCity) { this.locationCity = locationCity; }

    public List<TRoomBean> getRooms() { return rooms; }

    public void setRooms(List<TRoomBean> rooms) { this.rooms = rooms; }

    public boolean isFamilyManagerPower() { return familyManagerPower; }

    public void setFamilyManagerPower(boolean familyManagerPower) { this.familyManagerPower = familyManagerPower; }

    public int getFamilyStatus() { return familyStatus; }

    public void setFamilyStatus(int familyStatus) { this.familyStatus = familyStatus; }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FamilyBean)) return false;
        FamilyBean that = (FamilyBean) o;
        return homeId == that.homeId && Double.compare(lon, that.lon) == 0 && Double.compare(lat, that.lat) == 0
                && familyManagerPower == that.familyManagerPower && familyStatus == that.familyStatus
                && Objects.equals(familyName, that.familyName) && Objects.equals(address, that.address)
                && Objects.equals(locationCity, that.locationCity) && Objects.equals(rooms, that.rooms);
    }

    @Override
    public int hashCode() {
        return Objects.hash(homeId, familyName, lon, lat, address, locationCity, familyManagerPower, familyStatus);
    }

    @Override
    public String toString() {
        return "FamilyBean{homeId=" + homeId + ", familyName='" + familyName + "', address='" + address
                + "', rooms=" + (rooms == null ? 0 : rooms.size()) + ", familyStatus=" + familyStatus + "}";
    }
}
