/*
 * Wraps a Google Maps Polygon behind IThingMapPolygon. Instances come only from initPolygon, which
 * adds the shape to the map using the options' points, colors and stroke width. Each method then
 * forwards to that polygon.
 */
package com.calverex.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.google.utils.GoogleMapUtils;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;

import java.util.List;

public class GoogleMapThingMapPolygon implements IThingMapPolygon {
    private Polygon polygon;
    private boolean isRemoved;

    private GoogleMapThingMapPolygon() {}

    /**
     * Points are converted with GoogleMapUtils.transformLatlon, the same conversion that setPoints
     * uses later.
     */
    public static IThingMapPolygon initPolygon(GoogleMap map, ThingMapPolygonOptions options) {
        GoogleMapThingMapPolygon polygon = new GoogleMapThingMapPolygon();
        polygon.polygon = map.addPolygon(new PolygonOptions()
                .addAll(GoogleMapUtils.transformLatlon(options.getPoints()))
                .strokeColor(options.getStrokeColor())
                .fillColor(options.getFillColor())
                .strokeWidth(options.getStrokeWidth()));
        return polygon;
    }


    @Override
    public String getId() {
        if (polygon == null) return "";
        return polygon.getId();
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public boolean isVisible() {
        // Reports false rather than failing when no polygon exists.
        return polygon != null && polygon.isVisible();
    }

    @Override
    public void remove() {
        // The removed flag is set only when a polygon exists, so with no polygon isRemoved stays
        // false.
        if (polygon != null) {
            polygon.remove();
            isRemoved = true;
        }
    }

    @Override
    public void setPoints(List<ThingLatLonPoint> list) {
        if (polygon != null) {
            // This replaces the whole outline rather than appending to it.
            polygon.setPoints(GoogleMapUtils.transformLatlon(list));
        }
    }

    @Override
    public void visible(boolean isVisible) {
        if (polygon != null) {
            polygon.setVisible(isVisible);
        }
    }
}
