package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

/**
 * A polygon drawn on a map by a map model.
 */
public interface IThingMapPolygon {
    String getId();

    boolean isRemoved();

    boolean isVisible();

    void remove();

    void setPoints(List<ThingLatLonPoint> list);

    void visible(boolean isVisible);
}
