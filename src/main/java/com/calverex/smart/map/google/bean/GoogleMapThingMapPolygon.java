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
     * This is the only way to get an instance, since the constructor is private.
     */
    public static IThingMapPolygon initPolygon(GoogleMap map, ThingMapPolygonOptions options) {
        GoogleMapThingMapPolygon polygon = new GoogleMapThingMapPolygon();
        polygon.polygon = map.d(new PolygonOptions()
                .f(GoogleMapUtils.transformLatlon(options.getPoints()))
                .c1(options.getStrokeColor())
                .o(options.getFillColor())
                .i1(options.getStrokeWidth()));
        return polygon;
    }


    @Override
    public String getId() {
        if (polygon == null) return "";
        return polygon.a();
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public boolean isVisible() {
        // Reports not visible when no polygon exists.
        return polygon != null && polygon.b();
    }

    @Override
    public void remove() {
        // isRemoved stays false when there is no polygon. Repeated calls are not guarded and reach
        // the polygon again.
        if (polygon != null) {
            polygon.c();
            isRemoved = true;
        }
    }

    @Override
    public void setPoints(List<ThingLatLonPoint> list) {
        // Points and visibility changes do nothing when no polygon exists.
        if (polygon != null) {
            polygon.e(GoogleMapUtils.transformLatlon(list));
        }
    }

    @Override
    public void visible(boolean isVisible) {
        if (polygon != null) {
            polygon.f(isVisible);
        }
    }
}
