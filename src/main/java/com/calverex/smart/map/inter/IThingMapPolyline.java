package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

/**
 * A polyline drawn on a map by a map model.
 */
public interface IThingMapPolyline {
    void addPoint(ThingLatLonPoint thingLatLonPoint);

    String getId();

    boolean isRemoved();

    void remove();

    void setPoints(List<ThingLatLonPoint> list);
}
