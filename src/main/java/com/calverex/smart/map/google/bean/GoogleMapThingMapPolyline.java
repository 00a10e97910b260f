/*
 * Wraps a Google Maps Polyline that grows point by point. initPolyline builds the options with one
 * start point, a style and an optional pattern, adds the line to the map, and keeps the options as
 * the running point list. addPoint appends to that list and re-sends all of it, while setPoints
 * replaces the drawn points directly. initPolyline must run first, since the other methods use the
 * polyline without a null check.
 */
package com.calverex.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.google.utils.GoogleMapUtils;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;

import java.util.Arrays;
import java.util.List;

public class GoogleMapThingMapPolyline implements IThingMapPolyline {

    /**
     * These are the dash and gap lengths for the dashed style, so one cycle is 30 + 10 = 40
     * pixels.
     */
    private static final int PATTERN_DASH_LENGTH_PX = 30;
    private static final int PATTERN_GAP_LENGTH_PX = 10;
    private Polyline polyline;
    private PolylineOptions polylineOptions;

    private boolean isRemoved;

    @Override
    public void addPoint(ThingLatLonPoint thingLatLonPoint) {
        polylineOptions.add(new LatLng(thingLatLonPoint.latitude,thingLatLonPoint.longitude));
        // The whole point list is re-sent on every call. Points set through setPoints are not in
        // polylineOptions, so they are replaced by this list here.
        polyline.setPoints(polylineOptions.getPoints());
    }

    public GoogleMapThingMapPolyline initPolyline(GoogleMap map ,ThingMapPolylineOptions options) {
        polylineOptions = new PolylineOptions()
                .add(new LatLng(options.latitude, options.longitude))
                .geodesic(true).color(options.color).width(options.width);
        // 1: dashed line, 2: dotted line, anything else: solid line
        switch (options.lineType) {
            case 1:
                polylineOptions.pattern(Arrays.<PatternItem>asList(new Dash(PATTERN_DASH_LENGTH_PX), new Gap(PATTERN_GAP_LENGTH_PX)));
                break;
            case 2:
                polylineOptions.pattern(Arrays.<PatternItem>asList(new Dot()));
                break;
        }
        polyline = map.addPolyline(polylineOptions);
        return this;
    }


    @Override
    public String getId() {
        return polyline.getId();
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        if (!isRemoved) {
            polyline.remove();
            isRemoved = true;
        }
    }

    @Override
    public void setPoints(List<ThingLatLonPoint> list) {
        // A null list is ignored and the current points are left in place.
        if (list != null) {
            polyline.setPoints(GoogleMapUtils.transformLatlon(list));
        }
    }
}
