/*
 * Wraps a Google Maps Marker behind IThingMapMarker. addMarker places the marker on a GoogleMap
 * and keeps the options used, and the other methods forward to that marker. Until addMarker runs,
 * reads return empty defaults and writes are ignored.
 */
package com.calverex.smart.map.google.bean;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;

public class GoogleMapThingMapMarker implements IThingMapMarker {


    private Marker marker;
    /**
     * Set once by remove and never cleared; after that, update only records options.
     */
    private boolean isRemoved;

    private ThingMapMarkerOptions markerOptions;

    @Override
    public String getId() {
        if (marker != null) {
            return marker.getId();
        }
        return "";
    }

    @Override
    public Object getTag() {
        if (marker != null)
            return marker.getTag();
        return null;
    }

    @Override
    public ThingMapMarkerOptions getThingMapMarkerOptions() {
        return markerOptions;
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        // Repeat calls do nothing, and the flag is set even when no marker was ever added.
        if (isRemoved) return;
        if (marker != null) {
            marker.remove();
        }
        isRemoved = true;
    }

    @Override
    public void setTag(Object obj) {
        if (marker != null)
            marker.setTag(obj);
    }

    @Override
    public void update(ThingMapMarkerOptions options) {
        // Options are stored before the removed check, so getThingMapMarkerOptions reflects the
        // latest call even after removal.
        this.markerOptions = options;
        if (isRemoved) return;

        if (marker != null) {
            // Only the icon and position change here; anchor, title and snippet keep their values
            // from addMarker, and a null icon keeps the current one.
            Bitmap icon = options.icon;
            if (icon != null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
            }
            marker.setPosition(new LatLng(options.latitude, options.longitude));
        }
    }


    public GoogleMapThingMapMarker addMarker(GoogleMap map, ThingMapMarkerOptions options) {
        this.marker = map.addMarker(new MarkerOptions().anchor(options.anchorU, options.anchorV).icon(BitmapDescriptorFactory.fromBitmap(options.icon))
                .position(new LatLng(options.latitude, options.longitude))
                .title(options.title).snippet(options.snippet));
        this.markerOptions = options;
        return this;
    }

}
