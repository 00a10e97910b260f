package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

/**
 * A circle drawn on a map by a map model.
 */
public interface IThingMapCircle {
    String getId();

    boolean isRemoved();

    void remove();

    void setCenterPoint(ThingLatLonPoint point);

    void setFillColor(int fillColor);

    void setRadius(int radius);

    void setStrokeColor(int strokeColor);

    void setStrokeWidth(int strokeWidth);
}
