package com.calverex.smart.map.bean;

/**
 * A geocoded address in its detailed and simple forms, with the country code it lies in.
 */
public class ThingMapAddress {
    private final String detailedAddress;
    private final String simpleAddress;
    private final String countryCode;

    public ThingMapAddress(String detailedAddress, String simpleAddress, String countryCode) {
        this.detailedAddress = detailedAddress;
        this.simpleAddress = simpleAddress;
        this.countryCode = countryCode;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getSimpleAddress() {
        return simpleAddress;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
