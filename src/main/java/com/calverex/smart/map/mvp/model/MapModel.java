/*
 * A do-nothing implementation of IMapModel that BaseMapPresenter installs when no map provider
 * service yields a model. Every lifecycle, camera and drawing method has an empty body, and every
 * query returns a fixed default: false, 0, null, a new empty list or a new empty LocationInfo.
 * Callers must therefore accept null returns from the marker, shape, point, position and view
 * methods, because nothing is drawn or tracked.
 */
package com.calverex.smart.map.mvp.model;

import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapCircleOptions;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;
import com.calverex.smart.map.mvp.view.IInfoWindowView;

import java.util.ArrayList;
import java.util.List;

public class MapModel<V> implements IMapModel<V> {
    @Override
    public void zoomTo(float zoom) {

    }

    @Override
    public void zoomTo(float zoom, boolean anim) {

    }

    @Override
    public double computeDistanceBetween(@NonNull ThingLatLonPoint startPoint, @NonNull ThingLatLonPoint endPoint) {
        // Returns 0 for any two points, so a geofence radius computed through this model would
        // always be zero meters.
        return 0;
    }

    @Nullable
    @Override
    public ThingLatLonPoint fromScreenLocation(@NonNull Point point) {
        // Always null. BaseMapPresenter.calculateGeofenceCircleRadiusMeters checks for this and
        // then skips the radius update entirely.
        return null;
    }

    @Override
    public boolean isLatLngVisibleInRegion(ThingMapLocation thingMapLocation) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void showPlaceAddress(ThingLatLonAddress thingMapAddress) {

    }

    @Override
    public void searchAddress(String address) {

    }

    @Override
    public boolean initMap() {
        return false;
    }

    @Override
    public boolean initMap(MapInitConfig mapInitConfig) {
        return false;
    }

    @Override
    public List<IThingMapMarker> markers() {
        // A new list is built on each call, so anything a caller adds to it is not kept between
        // calls.
        return new ArrayList<>();
    }

    @Override
    public IThingMapMarker getMarker(String key) {
        return null;
    }

    @Override
    public void setGeoFences(LocationInfo locationInfo) {

    }

    @Override
    public LocationInfo locationInfo() {
        // Unlike getCurrentPosition, this returns a new empty LocationInfo rather than null, so
        // callers of the presenter's getLocationInfo get an object even with no map.
        return new LocationInfo();
    }

    @Override
    public IThingMapMarker addMarker(ThingMapMarkerOptions markerOptions){
        return null;
    }

    @Override
    public List<IThingMapMarker> addMarkers(List<ThingMapMarkerOptions> markerOptions) {
        // Empty whatever the number of options passed, so the result size does not match the input
        // size.
        return new ArrayList<>();
    }

    @Override
    public void clearMarkers() {

    }

    @Override
    public IThingMapCircle drawCircle(ThingMapCircleOptions circleOptions) {
        return null;
    }

    @Override
    public IThingMapPolygon drawPolygon(ThingMapPolygonOptions polygonOptions) {
        return null;
    }

    @Override
    public IThingMapPolyline drawPolyline(ThingMapPolylineOptions polylineOptions) {
        return null;
    }

    @Override
    public IThingMovingMarker drawMovingMarker(ThingMapMovingMarkerOptions movingMarkerOptions) {
        return null;
    }

    @Override
    public void locateCurrentPosition() {

    }

    @Override
    public LocationInfo getCurrentPosition() {
        // Null rather than an empty LocationInfo, so presenter callers of getCurrentPosition must
        // check for null.
        return null;
    }

    /**
     * Null here is what makes BaseMapPresenter.getMapView return null when this fallback is
     * active.
     */
    @Override
    public V getMapView() {
        return null;
    }

    @Override
    public boolean isForeign() {
        // False, so BaseMapPresenter.isGoogleMap reports false when this fallback is in use.
        return false;
    }

    @Override
    public void setInfoWindowView(IInfoWindowView infoWindowView) {

    }

    @Override
    public void manualPositioning() {
    }

    @Override
    public void positioning() {
    }

    @Override
    public void moveCamera(ThingMapLocation thingMapLocation, boolean animation) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }
}
