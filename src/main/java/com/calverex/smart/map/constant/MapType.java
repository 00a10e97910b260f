package com.calverex.smart.map.constant;

/**
 * The map backends an address search can be asked to use.
 */
public enum MapType {
    AMAP(0),
    Google(1),
    MapBox(2);

    private final int mapType;

    MapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }
}
