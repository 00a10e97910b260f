package com.calverex.smart.map.inter;

/**
 * A marker placed on a map by a map model.
 */
public interface IThingMapMarker {
    String getId();

    Object getTag();

    void setTag(Object obj);

    ThingMapMarkerOptions getThingMapMarkerOptions();

    boolean isRemoved();

    void remove();

    void update(ThingMapMarkerOptions options);
}
