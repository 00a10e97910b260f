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

import java.util.List;

/**
 * A map backend (its view of type V and what it draws, locates and geocodes), as the map
 * presenters drive it.
 */
public interface IMapModel<V> {
    void zoomTo(float zoom);

    void zoomTo(float zoom, boolean anim);

    double computeDistanceBetween(@NonNull ThingLatLonPoint startPoint, @NonNull ThingLatLonPoint endPoint);

    @Nullable
    ThingLatLonPoint fromScreenLocation(@NonNull Point point);

    boolean isLatLngVisibleInRegion(ThingMapLocation thingMapLocation);

    void onSaveInstanceState(Bundle outState);

    void showPlaceAddress(ThingLatLonAddress thingMapAddress);

    void searchAddress(String address);

    boolean initMap();

    boolean initMap(MapInitConfig mapInitConfig);

    List<IThingMapMarker> markers();

    IThingMapMarker getMarker(String key);

    void setGeoFences(LocationInfo locationInfo);

    LocationInfo locationInfo();

    IThingMapMarker addMarker(ThingMapMarkerOptions markerOptions);

    List<IThingMapMarker> addMarkers(List<ThingMapMarkerOptions> markerOptions);

    void clearMarkers();

    IThingMapCircle drawCircle(ThingMapCircleOptions circleOptions);

    IThingMapPolygon drawPolygon(ThingMapPolygonOptions polygonOptions);

    IThingMapPolyline drawPolyline(ThingMapPolylineOptions polylineOptions);

    IThingMovingMarker drawMovingMarker(ThingMapMovingMarkerOptions movingMarkerOptions);

    void locateCurrentPosition();

    LocationInfo getCurrentPosition();

    V getMapView();

    boolean isForeign();

    void setInfoWindowView(IInfoWindowView infoWindowView);

    void manualPositioning();

    void positioning();

    void moveCamera(ThingMapLocation thingMapLocation, boolean animation);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onDestroyView();

    void onStop();

    void onDestroy();

    void onLowMemory();
}
