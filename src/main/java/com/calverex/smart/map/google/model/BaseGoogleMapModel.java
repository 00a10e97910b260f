/*
 * Implements the map model on Google Maps and the fused location provider, turning map, camera,
 * marker and location events into numbered results passed to resultSuccess. initMap must succeed
 * first: it checks Play services, applies the MapInitConfig and builds the location client and
 * request. onMapReady then stores the GoogleMap, places the starting camera, registers this object
 * for its camera, click, load and info-window callbacks, and may start location updates. Most
 * drawing and camera calls use the stored GoogleMap directly and so need onMapReady to have run.
 * Marker wrappers sit in a synchronized id-keyed registry that click callbacks read, and each
 * camera stop reverse-geocodes the centre on a computation thread, writing address fields and
 * lat/lng under mAddressLock for locationInfo and address search.
 */
package com.calverex.smart.map.google.model;

import android.Manifest;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.SphericalUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.google.R;
import com.calverex.smart.map.google.bean.GoogleMapThingMapMarker;
import com.calverex.smart.map.google.bean.GoogleMapThingMapPolygon;
import com.calverex.smart.map.google.bean.GoogleMapThingMapPolyline;
import com.calverex.smart.map.google.bean.GoogleThingMapCircle;
import com.calverex.smart.map.google.bean.LocationPoi;
import com.calverex.smart.map.google.business.GeoMapBoxBusiness;
import com.calverex.smart.map.google.view.DefaultInfoWindow;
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
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.stencil.utils.ActivityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Google Map model Implementation
 */

public abstract class BaseGoogleMapModel<V>
        extends BaseModel
        implements IMapModel<V>,
        OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLoadedCallback,
        GoogleMap.OnInfoWindowClickListener {

    private final static String TAG = "BaseGoogleMapModel";

    /**
     * Centre used for the starting camera and geofence focus; onMapReady treats a latitude or
     * longitude of exactly 0 as unset, so the (0, 0) default leads to a plain zoom instead of a
     * move.
     */
    private LatLng mLatLng = new LatLng(0, 0);

    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest mLocationRequest;
    private Location mLocation;
    /**
     * True once the camera has been placed on a starting or first located position; while false,
     * the next valid location in GoogleLocationCallback moves the camera. manualPositioning, and a
     * location arriving before the map is ready, set it back to false.
     */
    private boolean mLocationGet = false;

    /**
     * Null until onMapReady; methods that call it without a null check need the map to be ready.
     */
    private GoogleMap mGoogleMap;

    /**
     * Geofence to focus on; when set, the camera zoom is clamped and every camera stop recomputes
     * mRadius.
     */
    private LocationInfo mGeoFenceLocationInfo;
    /**
     * Geofence radius derived from the last idle zoom, kept between 100 and 1000 by the zoom
     * limits set in focusGeoFence.
     */
    private int mRadius;

    /**
     * Parts of the last reverse-geocoded address, written on the computation thread and guarded by
     * mAddressLock; mAddress is rebuilt from scratch on each lookup.
     */
    private String mCountry = "";
    private String mCountryCode = "";
    private String mProvince = "";
    private String mCity = "";
    private String mAddress = "";

    /**
     * Last confirmed position: the first valid device location, the configured start point, or the
     * camera target after a lookup that found an address; read by locationInfo and used as the
     * search bias.
     */
    private double lat;
    private double lng;

    /**
     * Created lazily on the first camera stop and reused afterwards.
     */
    private Geocoder geocoder;

    /**
     * Guards the address fields and lat/lng between the geocoding thread and readers such as
     * locationInfo.
     */
    private final Object mAddressLock = new Object();

    /**
     * Starts as the library default so initMap() without arguments has a config; initMap(config)
     * replaces it, even with null.
     */
    private MapInitConfig mapInitConfig = MapInitConfig.defaultMapInitConfig();

    /**
     * Markers added to the map, keyed by marker id.
     */
    private final Map<String, IThingMapMarker> addedMarkers = Collections.synchronizedMap(new LinkedHashMap<String, IThingMapMarker>());

    /**
     * Created lazily by requestLocationUpdates and unregistered from the provider in onPause.
     */
    private BaseGoogleMapModel<V>.GoogleLocationCallback googleLocationCallback;

    /**
     * Passes context and handler to BaseModel; the handler's looper later receives location
     * callbacks.
     */
    public BaseGoogleMapModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Whether the my-location layer is turned on in onMapReady, which happens only when a location
     * permission is granted.
     */
    private boolean showMyLocation = true;

    /**
     * Zoom used when no start point is set and when the camera jumps to a located position;
     * overwritten by the config's zoomLevel.
     */
    private float defaultZoomLevel = 17F;

    /**
     * Returns false and leaves all state unchanged when Play services are unavailable, after
     * possibly showing a resolution dialog. A null config is stored but keeps the current
     * showMyLocation, zoom and start point. The request asks for locations about every 10000 ms,
     * never faster than every 5000 ms, at high accuracy; updates only start later in
     * requestLocationUpdates.
     */
    @Override
    public boolean initMap(MapInitConfig mapInitConfig) {
        //Check whether the Google Play service is available
        boolean googleServiceIsSupport = initGoogleApiAvailable(mContext);
        if (!googleServiceIsSupport) {
            return false;
        }
        this.mapInitConfig = mapInitConfig;
        if (mapInitConfig != null) {
            this.showMyLocation = mapInitConfig.showLocatePoint;
            this.defaultZoomLevel = this.mapInitConfig.zoomLevel;

            this.mLatLng = new LatLng(mapInitConfig.initLocationLat,
                    mapInitConfig.initLocationLng);
        }

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(ThingBaseSdk.getApplication());
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return true;
    }

    /**
     * Animates by default.
     */
    @Override
    public void zoomTo(float level) {
        zoomTo(level, true);
    }

    /**
     *@param  level zoom level
     *@param  isAnim whether to animate
    */
    @Override
    public void zoomTo(float level, boolean isAnim) {
        // Changes only the zoom and keeps the current target; mGoogleMap must already be set by
        // onMapReady.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(level);
        if (isAnim) {
            mGoogleMap.animateCamera(cameraUpdate);
        } else {
            mGoogleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Re-runs initialization with the stored config, the library default unless an earlier initMap
     * call replaced it.
     */
    @Override
    public boolean initMap() {
        return initMap(mapInitConfig);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    @CallSuper
    public void onStart() {

    }

    @Override
    @CallSuper
    public void onStop() {

    }

    /**
     * Dropping the client and request makes later requestLocationUpdates calls do nothing; the
     * registry is emptied so stale ids no longer resolve.
     */
    @Override
    @CallSuper
    public void onDestroy() {
        if (null != mFusedLocationProviderClient) {
            mFusedLocationProviderClient = null;
            mLocationRequest = null;
            googleLocationCallback = null;
        }
        addedMarkers.clear();
    }

    @Override
    @CallSuper
    public void onResume() {

    }

    @Override
    @CallSuper
    public void onDestroyView() {

    }

    /**
     * Stops location delivery; onResume does not restart it, so updates resume only through
     * onMapReady, positioning or manualPositioning.
     */
    @Override
    @CallSuper
    public void onPause() {
        if (null != mFusedLocationProviderClient && null != googleLocationCallback) {
            mFusedLocationProviderClient.removeLocationUpdates(googleLocationCallback);
        }
    }

    @Override
    @CallSuper
    public void onLowMemory() {

    }

    @Override
    @CallSuper
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onCameraMove() {
        // Fires repeatedly while the camera moves, reporting code 2 with an empty payload each
        // time.
        resultSuccess(2, "");
    }

    /**
     * Invoked when a point on the map is clicked.
     *
     * @param latLng the coordinates of a clicked point on the map
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // The zoom comes from the live camera, which is available because click listeners are only
        // registered in onMapReady. Accuracy is attached only once a device location exists.
        ThingMapLocation location = new ThingMapLocation().setLatitude(latLng.latitude).setLongitude(latLng.longitude).setZoomLevel(mGoogleMap.getCameraPosition().zoom);
        if (mLocation != null) {
            location.setAccuracy(mLocation.getAccuracy());
        }
        resultSuccess(12, location);
    }

    /**
     * Marker click event
     *
     * @param marker marker
     * @return true
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //Callback click event
        resultSuccess(11, addedMarkers.get(marker.getId()));
        // Returning true consumes the click, so Google Maps skips its default centring and info
        // window; dealInfoWindow toggles the window itself instead. The reported marker is null
        // for markers not added through this model.
        dealInfoWindow(marker);
        return true;
    }


    /**
     * Receives location updates
     */
    public class GoogleLocationCallback extends LocationCallback {

        /**
         * Private, so only this model creates it, through requestLocationUpdates.
         */
        private GoogleLocationCallback() {
        }

        /**
         * Handles every location in the batch in order, so mLocation ends as the last one. Only
         * the first location with non-zero latitude and longitude after mLocationGet was cleared
         * moves the camera and becomes mLatLng, lat and lng; every non-null location is reported
         * as code 9, with the camera zoom when the map is available.
         */
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                mLocation = location;
                if (!mLocationGet && location != null && location.getLatitude() != 0
                        && location.getLongitude() != 0) {
                    mLocationGet = true;

                    //Remember the first valid location
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    lat = mLatLng.latitude;
                    lng = mLatLng.longitude;

                    //Move the camera to the located position
                    moveCameraToLastLocatedPosition();
                }
                if (mLocation != null) {
                    ThingMapLocation thingMapLocation = new ThingMapLocation().setLatitude(mLocation.getLatitude()).setLongitude(mLocation.getLongitude()).setAccuracy(mLocation.getAccuracy());
                    if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                        thingMapLocation.setZoomLevel(mGoogleMap.getCameraPosition().zoom);
                    }
                    resultSuccess(9, thingMapLocation);
                }
            }

        }
    }

    /**
     * Maps zoom linearly onto a radius: val is 0 at the minimum zoom and 1 at the maximum, and
     * IntEvaluator returns (int)(1000 + val * (100 - 1000)). For example zoom 15.9722355 gives val
     * 0.5 and radius 550, the inverse of getCurrentZoom. The zoom limits from focusGeoFence keep
     * val within 0 to 1. The radius is stored and reported as code 5.
     */
    private void calculateGeofenceRadius(CameraPosition cameraPosition) {
        L.d(TAG, "Calculate geofence radius");
        final float maxZoom = 17.626314f;
        final float minZoom = 14.318157f;
        float val = (cameraPosition.zoom - minZoom) / (maxZoom - minZoom);
        mRadius = geofenceRadiusEvaluator.evaluate(val, 1000, 100);
        resultSuccess(5, mRadius);
    }

    /**
     * Only markers with a non-empty snippet get an info window; each click toggles it between
     * shown and hidden.
     */
    private void dealInfoWindow(Marker marker) {
        String snippet = marker.getSnippet();
        if (!TextUtils.isEmpty(snippet)) {
            boolean isMarkerInfoWindowShowing = marker.isInfoWindowShown();
            if (isMarkerInfoWindowShowing) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
        }
    }

    /**
     *@param marker add marker
     *@return operational marker
    */
    @Override
    public IThingMapMarker addMarker(ThingMapMarkerOptions marker) {
        // The wrapper creates the Google marker; its id keys the registry so click callbacks can
        // map a Google Marker back to this wrapper. An existing entry with the same id is
        // replaced.
        GoogleMapThingMapMarker thingMapMarker = new GoogleMapThingMapMarker();
        GoogleMapThingMapMarker result = thingMapMarker.addMarker(mGoogleMap, marker);
        addedMarkers.put(result.getId(), result);
        return result;
    }

    /**
    *Add a list of markers
     *@param  markers marker options
     *@return the added markers
    */
    @Override
    public List<IThingMapMarker> addMarkers(List<ThingMapMarkerOptions> markers) {
        // Adds in list order and registers each result like addMarker; an empty list yields an
        // empty list.
        List<IThingMapMarker> markerList = new ArrayList<>();
        for (ThingMapMarkerOptions option : markers) {
            GoogleMapThingMapMarker thingMapMarker = new GoogleMapThingMapMarker();
            GoogleMapThingMapMarker result = thingMapMarker.addMarker(mGoogleMap, option);
            markerList.add(result);
            addedMarkers.put(result.getId(), result);
        }
        return markerList;
    }

    /**
    *Clear map marker point and destroy the original marker point
    */
    @Override
    public void clearMarkers() {
        // Iterating the synchronized map's key set must hold the map's lock; null or already
        // removed markers are skipped before the registry is emptied.
        Set<String> markerIds = addedMarkers.keySet();
        synchronized (addedMarkers) {
            for (String markerId : markerIds) {
                IThingMapMarker tuyaMapMarker = addedMarkers.get(markerId);
                if (tuyaMapMarker != null && !tuyaMapMarker.isRemoved()) {
                    tuyaMapMarker.remove();
                }
            }
        }
        addedMarkers.clear();
    }

    /**
     * Gets the distance between two geographical locations
     *
     * @param p1 point (latitude, longitude) 1
     * @param p2 point (latitude, longitude) 2
     * @return distance between point 1 and point 2 in meters
     */
    @Override
    public double computeDistanceBetween(@NonNull ThingLatLonPoint p1, @NonNull ThingLatLonPoint p2) {
        // Great-circle distance on a spherical Earth model, in meters.
        double distanceMeters = SphericalUtil.computeDistanceBetween(new LatLng(p1.latitude, p1.longitude),
                new LatLng(p2.latitude, p2.longitude));
        return distanceMeters;
    }

    /**
     * Draws a circle on the map
     *
     * @param options Circle settings
     * @return IThingMapCircle
     */
    @Override
    public IThingMapCircle drawCircle(ThingMapCircleOptions options) {
        // Delegates creation to the circle wrapper with the stored map, which must already be set.
        return GoogleThingMapCircle.initCircle(mGoogleMap, options);
    }

    /**
     * Draws a polygon on the map
     *
     * @param options Polygon settings
     * @return IThingMapPolygon
     */
    @Override
    public IThingMapPolygon drawPolygon(ThingMapPolygonOptions options) {
        // Same as drawCircle: the wrapper builds the polygon on the ready map.
        return GoogleMapThingMapPolygon.initPolygon(mGoogleMap, options);
    }

    /**
     * Draw polyline on map
     *
     * @param options Settings for line
     * @return IThingMapPolyline
     */
    /**
     * This map draws no moving markers.
     */
    @Override
    public IThingMovingMarker drawMovingMarker(ThingMapMovingMarkerOptions options) {
        // Callers get null and must handle it.
        return null;
    }

    @Override
    public IThingMapPolyline drawPolyline(ThingMapPolylineOptions options) {
        // A fresh wrapper per call; unlike markers, polylines are not kept in the registry.
        GoogleMapThingMapPolyline googleMapThingMapPolyline = new GoogleMapThingMapPolyline();
        return googleMapThingMapPolyline.initPolyline(mGoogleMap, options);
    }

    /**
     * @param point A position defined in screen coordinates (origin at the top-left corner),
     *              where point.x is the horizontal coordinate and point.y is the vertical coordinate.
     * @return the geographic location that corresponds to a screen location,
     * or null if the map is not ready or the conversion fails.
     */
    @Nullable
    @Override
    public ThingLatLonPoint fromScreenLocation(@NonNull Point point) {
        // Returns null before onMapReady, when the projection yields no point, or when the
        // conversion throws; the exception is only logged.
        if (null != mGoogleMap) {
            try {
                LatLng latLng = mGoogleMap.getProjection().fromScreenLocation(point);
                if (null != latLng) {
                    return new ThingLatLonPoint(latLng.latitude, latLng.longitude);
                }
            } catch (Exception e) {
                L.d(TAG, "Screen location to geo location exception", e);
            }
        }
        return null;
    }

    /**
     * @return The last located position
     */
    @Override
    public LocationInfo getCurrentPosition() {
        // With no device location yet the info keeps its default coordinates; otherwise it takes
        // the latest location, which may be newer than lat/lng.
        LocationInfo info = new LocationInfo();
        if (mLocation != null) {
            info.setLng(mLocation.getLongitude());
            info.setLat(mLocation.getLatitude());
        }
        return info;
    }

    /**
     * @param markerId markerId
     * @return Access to the corresponding mark object
     */
    @Override
    public IThingMapMarker getMarker(String markerId) {
        // Null for unknown ids, for markers added elsewhere, and after clearMarkers or onDestroy.
        return addedMarkers.get(markerId);
    }

    /**
     * Whether it is a foreign APP
     */
    @Override
    public boolean isForeign() {
        return true;
    }


    @Override
    public boolean isLatLngVisibleInRegion(ThingMapLocation location) {
        // Tests against the rectangle bounding the visible area, so when the map is tilted a point
        // inside it may still lie off screen; needs the ready map.
        VisibleRegion region = mGoogleMap.getProjection().getVisibleRegion();
        return region.latLngBounds.contains(new LatLng(location.latitude, location.longitude));
    }

    @Override
    public void locateCurrentPosition() {
        // Does nothing without a device location or when either coordinate is exactly 0. The zoom
        // set on mapLocation is not used by moveCamera, which keeps the current zoom.
        if (mLocation != null) {
            double lng = mLocation.getLongitude();
            double lat = mLocation.getLatitude();
            if (lng != 0 && lat != 0) {
                ThingMapLocation mapLocation = new ThingMapLocation()
                        .setLatitude(lat).setLongitude(lng).setAccuracy(mLocation.getAccuracy());
                mapLocation.setZoomLevel(mGoogleMap.getCameraPosition().zoom);
                moveCamera(mapLocation, true);
            }
        }
    }

    @Override
    public LocationInfo locationInfo() {
        // Reads the address parts and lat/lng together under the lock so a concurrent lookup
        // cannot mix old and new values; the radius is read outside it.
        LocationInfo locationInfo = new LocationInfo();
        synchronized (mAddressLock) {
            locationInfo.setCountry(mCountry);
            locationInfo.setCity(mCity);
            locationInfo.setAddress(mAddress);
            locationInfo.setProvince(mProvince);

            locationInfo.setLng(lng);
            locationInfo.setLat(lat);
        }

        //Get the radius of the fence
        locationInfo.setGeoFenceRadius(mRadius);
        return locationInfo;
    }

    @Override
    public void manualPositioning() {
        // Jumps to the latest location at once, then clears mLocationGet so the next valid
        // location moves the camera again, and restarts updates.
        moveCameraToLastLocatedPosition();
        mLocationGet = false;
        requestLocationUpdates();
    }

    /**
     * @return Map currently maintains marker list
     */
    @Override
    public List<IThingMapMarker> markers() {
        // Prunes null and removed markers through the key-set iterator, which deletes the map
        // entries; the lock is held because iterating a synchronized map needs it. The returned
        // list is a separate snapshot.
        Set<String> markerIdList = addedMarkers.keySet();
        synchronized (addedMarkers) {
            Iterator<String> iterator = markerIdList.iterator();
            while (iterator.hasNext()) {
                String markerId = iterator.next();
                IThingMapMarker marker = addedMarkers.get(markerId);
                if (marker == null || marker.isRemoved()) {
                    iterator.remove();
                }
            }
        }
        return new ArrayList<IThingMapMarker>(addedMarkers.values());
    }

    /**
     * Move the map camera
     *
     * @param location location
     * @param animated true to animate the move, false to move directly
     */
    @Override
    public void moveCamera(ThingMapLocation location, boolean animated) {
        // newLatLng changes only the target, keeping zoom, tilt and bearing; the map must be
        // ready.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(location.latitude, location.longitude));
        if (animated) {
            mGoogleMap.animateCamera(cameraUpdate);
        } else {
            mGoogleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Finish camera move
     */
    @Override
    public void onCameraIdle() {
        // Each camera stop reports target and zoom as code 10, updates the geofence radius when a
        // geofence is set, and then reverse-geocodes the target off the calling thread.
        L.i(TAG, "onCameraIdle");
        if (null != mGoogleMap) {
            CameraPosition cameraPosition = null;

            // A failure here is logged and the rest of the idle handling is skipped.
            try {
                cameraPosition = mGoogleMap.getCameraPosition();
            } catch (Exception e) {
                L.e(TAG, "onCameraIdle getCameraPosition exception: " + e.getLocalizedMessage());
            }

            if (null != cameraPosition) {
                //Calculate the radius of the fence
                if (mGeoFenceLocationInfo != null) {
                    calculateGeofenceRadius(cameraPosition);
                }

                // Captured as final so the background task looks up the position of this stop even
                // if the camera moves again.
                final LatLng latLng = cameraPosition.target;

                //Latitude and longitude and zoom
                resultSuccess(10,
                        new ThingMapLocation().setLatitude(latLng.latitude).setLongitude(latLng.longitude).setZoomLevel(cameraPosition.zoom));

                //Geocoding to reverse the address
                if (null == geocoder) {
                    // Created once from mContext and reused for every later stop.
                    geocoder = new Geocoder(mContext);
                }

                // Geocoder lookups block, so the lookup and all the result reporting below run on
                // a computation thread, and the results are sent from that thread.
                ThreadEnv.computation().execute(new Runnable() {
                    @Override
                    public void run() {
                        String featureName = "";
                        String detailedAddress = "";
                        boolean result = true;
                        try {
                            L.i(TAG, "onCameraIdle startRequest");
                            //Only the first address entry is used
                            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                            // A null or empty result leaves every address field and lat/lng
                            // unchanged, while the result flag stays true and detailedAddress
                            // stays empty.
                            if (addresses != null && addresses.size() > 0) {
                                Address address = addresses.get(0);
                                // Every field write below, including lat/lng, happens under the
                                // lock that locationInfo reads with.
                                synchronized (mAddressLock) {

                                //The country
                                mCountryCode = address.getCountryCode();
                                mCountry = address.getCountryName();
                                mProvince = address.getAdminArea();
                                mCity = address.getLocality();
                                // mAddress is rebuilt from general to specific parts, and each new
                                // part strips broader parts already added, so only the most
                                // specific few remain. With province P, sub-admin area A, locality
                                // C, sub-locality S, street T, number N and feature F the text
                                // goes "P ", "A ", "A C ", "A S ", "S T ", "T N " and ends as "T N
                                // F ".
                                mAddress = "";
                                String adminArea = address.getSubAdminArea();
                                String subLocality = address.getSubLocality();
                                String thoroughfare = address.getThoroughfare();//Street or road
                                featureName = address.getFeatureName();
                                if (featureName == null) {
                                    featureName = "";
                                }
                                String fullAddress = featureName;
                                // Prefers the first full address line; featureName is only the
                                // fallback when the Address has no lines, where the max index is
                                // -1.
                                if (address.getMaxAddressLineIndex() >= 0) {
                                    fullAddress = address.getAddressLine(0);
                                }
                                if (fullAddress == null) {
                                    fullAddress = "";
                                }
                                // detailedAddress, not mAddress, is what the result codes below
                                // carry.
                                detailedAddress = fullAddress;
                                //Street number
                                String subThoroughfare = address.getSubThoroughfare();

                                // Null or empty parts are normalized to empty strings, so
                                // locationInfo hands out empty strings rather than null for
                                // province and city.
                                if (TextUtils.isEmpty(mProvince)) {
                                    mProvince = "";
                                } else {
                                    mAddress += (mProvince+" ");
                                }

                                if (TextUtils.isEmpty(adminArea)) {
                                    adminArea = "";
                                } else if (!mAddress.contains(adminArea)) {
                                    mAddress += (adminArea+" ");
                                    if (!TextUtils.isEmpty(mProvince)) {
                                        // Each part is quoted so that replaceAll matches it
                                        // literally.
                                        mAddress = mAddress.replaceAll(Pattern.quote(mProvince)+" ", "");
                                    }
                                }

                                if (TextUtils.isEmpty(mCity)) {
                                    mCity = "";
                                } else {
                                    mAddress += (mCity+" ");
                                }

                                if (TextUtils.isEmpty(subLocality)) {
                                    subLocality = "";
                                } else if (!mAddress.contains(subLocality)) {
                                    mAddress += (subLocality+" ");
                                    if (!TextUtils.isEmpty(mCity)) {
                                        mAddress = mAddress.replaceAll(Pattern.quote(mCity)+" ", "");
                                    }
                                }

                                // A street name strips the province and sub-admin area, leaving
                                // city-level parts and below.
                                if (!TextUtils.isEmpty(thoroughfare)) {
                                     mAddress += (thoroughfare+" ");
                                    if (!TextUtils.isEmpty(mProvince)) {
                                        mAddress = mAddress.replaceAll(Pattern.quote(mProvince)+" ", "");
                                    }

                                    if (!TextUtils.isEmpty(adminArea)) {
                                        mAddress = mAddress.replaceAll(Pattern.quote(adminArea)+" ", "");
                                    }
                                }

                                // A street number strips the city and sub-locality, keeping
                                // street-level detail.
                                if (!TextUtils.isEmpty(subThoroughfare)) {
                                    if (!mAddress.contains(subThoroughfare)) {
                                        mAddress += (subThoroughfare+" ");
                                        if (!TextUtils.isEmpty(mCity)) {
                                            mAddress = mAddress.replaceAll(Pattern.quote(mCity)+" ", "");
                                        }

                                        if (!TextUtils.isEmpty(subLocality)) {
                                            // subLocality is reused to hold its quoted form; it is
                                            // not read as plain text after this.
                                            subLocality = Pattern.quote(subLocality);
                                            mAddress = mAddress.replaceAll(subLocality+" ", "");
                                        }
                                    }
                                }
                                // The feature name is appended only when not already contained,
                                // for example when it repeats the street number.
                                if (!TextUtils.isEmpty(featureName)) {
                                    if (!mAddress.contains(featureName)) {
                                        mAddress += (featureName+" ");
                                        if (!TextUtils.isEmpty(mProvince)) {
                                            mAddress = mAddress.replaceAll(Pattern.quote(mProvince)+" ", "");
                                        }

                                        if (!TextUtils.isEmpty(adminArea)) {
                                            mAddress = mAddress.replaceAll(Pattern.quote(adminArea)+" ", "");
                                        }
                                    }
                                }

                                // The stored position follows the camera only when an address was
                                // found.
                                lat = latLng.latitude;
                                lng = latLng.longitude;
                                }
                            }
                        } catch (IOException e) {
                            // A failed lookup clears only mAddress; the other address fields keep
                            // their previous values and result becomes false.
                            synchronized (mAddressLock) {
                                mAddress = "";
                            }
                            result = false;
                            e.printStackTrace();
                            L.e(TAG, "onCameraIdle getFromLocation exception: " + e.getLocalizedMessage());
                        } catch (PatternSyntaxException e) {
                            // Handled like a lookup failure: mAddress is cleared and result
                            // becomes false.
                            synchronized (mAddressLock) {
                                mAddress = "";
                            }
                            result = false;
                            e.printStackTrace();
                            L.e(TAG, "onCameraIdle  error=" + e.getMessage());
                        }
                        // Logs only lengths, not the address text.
                        L.i(TAG, "onCameraIdle  mAddress.length=" + mAddress.length() + ",detailedAddress.length="
                                + detailedAddress.length()+ ",featureName="
                                + featureName.length());
                        // The same detailedAddress goes out under codes 1, 6 and 13, then the
                        // success flag as code 7; after a failed lookup it is empty.
                        resultSuccess(1, detailedAddress);
                        resultSuccess(6, detailedAddress);
                        resultSuccess(7, result);
                        resultSuccess(13, detailedAddress);
                        synchronized (mAddressLock) {
                            // getCountryCode can return null; it is normalized here before reuse
                            // by ThingMapAddress and by the address search bias.
                            if (null == mCountryCode) {
                                mCountryCode = "";
                            }
                            //Return the result directly
                            resultSuccess(14, new ThingMapAddress(detailedAddress, featureName, mCountryCode));
                        }
                    }
                });
            }
        }

    }

    /**
     * Map map data load success callback
     */
    @Override
    public void onMapLoaded() {
        // Reports code 3 with an empty payload when the map signals that rendering has finished.
        resultSuccess(3, "");
    }


    /**
     * Map initialization loading completed
     *
     * @param map the GoogleMap instance
     */
    @Override
    public void onMapReady(GoogleMap map) {
        L.i(TAG, "onMapReady");
        // Every method that touches mGoogleMap without a null check depends on this assignment.
        this.mGoogleMap = map;
        // The my-location layer needs a location permission, so it is only turned on when fine or
        // coarse is granted; Google's own locate button is hidden in that case.
        int isPermited1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int isPermited2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either fine or coarse permission is enough, as in requestLocationUpdates.
        if (isPermited1 == PackageManager.PERMISSION_GRANTED ||
                isPermited2 == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(showMyLocation);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }

        if (null != this.mapInitConfig) {
            mGoogleMap.getUiSettings().setTiltGesturesEnabled(mapInitConfig.isTiltGesturesEnabled);
        }

        // A configured start point with both coordinates non-zero places the camera at once, at
        // the zoom from getCurrentZoom, and counts as the located position so the first device
        // location won't move it; otherwise only the zoom is set and the camera waits for a
        // location.
        if (!mLocationGet && mLatLng.latitude != 0 && mLatLng.longitude != 0) {
            //Initial map location
            mGoogleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(mLatLng, getCurrentZoom())
            );
            mLocationGet = true;

            lat = mLatLng.latitude;
            lng = mLatLng.longitude;
        } else {
            zoomTo(defaultZoomLevel, false);
        }

        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnCameraMoveListener(this);

        // Runs after the start point, so a geofence set before the map was ready overrides it with
        // its own centre and zoom.
        focusGeoFence();

        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnMapClickListener(this);
        mGoogleMap.setOnMapLoadedCallback(this);
        mGoogleMap.setOnInfoWindowClickListener(this);

        // With no config, or autoLocate on, updates start right away; otherwise they wait for
        // positioning or manualPositioning.
        if(null == mapInitConfig || mapInitConfig.isAutoLocate()) {
            requestLocationUpdates();
        }

        // Night mode replaces the map style with a bundled JSON resource.
        if (null != mapInitConfig && mapInitConfig.isMapNightMode) {
            mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext,
                    R.raw.thing_map_googlemap_night_style_json));
        }

    }

    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {
        // Reports code 15 with the registered wrapper, or null for markers not in the registry.
        resultSuccess(15, addedMarkers.get(marker.getId()));
    }

    @Override
    public void positioning() {
        // Starts updates without clearing mLocationGet, so after a first located position new
        // locations do not move the camera.
        requestLocationUpdates();
    }

    @Override
    public void searchAddress(String address) {
        // Empty or null input is answered at once with an empty list under code 8, the same code
        // the search result uses.
        if (TextUtils.isEmpty(address)) {
            resultSuccess(8, new ArrayList<>());
            return;
        }
        requestMapBox(address);
    }

    @Override
    public void setGeoFences(LocationInfo info) {
        // Stored first so onMapReady can focus it when the map isn't ready yet; from now on each
        // camera stop also recomputes the radius.
        this.mGeoFenceLocationInfo = info;
        if (mGoogleMap != null) {
            focusGeoFence();
        }
    }

    @Override
    public void setInfoWindowView(IInfoWindowView view) {
        // Needs the ready map; DefaultInfoWindow receives this model as well as the view.
        mGoogleMap.setInfoWindowAdapter(new DefaultInfoWindow(view, this));
    }

    @Override
    public void showPlaceAddress(ThingLatLonAddress address) {
        // Ignored before the map is ready and when either coordinate is exactly 0; the camera
        // keeps its zoom.
        if (address == null || mGoogleMap == null) {
            return;
        }
        double lng = address.getLongitude();
        double lat = address.getLatitude();
        if (lng != 0 && lat != 0) {
            ThingMapLocation mapLocation = new ThingMapLocation()
                    .setLatitude(lat).setLongitude(lng);
            moveCamera(mapLocation, true);
        }
    }


    /**
     * Maps the geofence zoom range to a radius between 1000 and 100.
     */
    private final IntEvaluator geofenceRadiusEvaluator = new IntEvaluator();

    /**
     * Moves to the fence centre at the zoom matching its radius, then limits zoom to the same
     * 14.318157 to 17.626314 range that calculateGeofenceRadius maps, so the derived radius stays
     * between 100 and 1000. mLatLng becomes the fence centre. Requires the ready map.
     */
    private void focusGeoFence() {
        if (null != mGeoFenceLocationInfo) {
            mLatLng = new LatLng(mGeoFenceLocationInfo.getLat(), mGeoFenceLocationInfo.getLng());
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, getCurrentZoom()));
            mGoogleMap.setMinZoomPreference(14.318157f);
            mGoogleMap.setMaxZoomPreference(17.626314f);
        }
    }


    /**
     * Without a geofence this is the config zoom, or 17 with no config. With one, the radius maps
     * linearly onto the zoom range: FloatEvaluator returns max + f * (min - max) with f = (radius
     * - 100) / 900, so radius 100 gives 17.626314, 1000 gives 14.318157 and 550 about 15.9722.
     * Radii outside 100 to 1000 give zooms outside the range.
     */
    private float getCurrentZoom() {
        final float min = 14.318157f;
        final float max = 17.626314f;

        float currentZoom = null != mapInitConfig ? mapInitConfig.zoomLevel : 17f;

        if (null != mGeoFenceLocationInfo) {
            FloatEvaluator evaluator = new FloatEvaluator();
            currentZoom = evaluator.evaluate((mGeoFenceLocationInfo.getGeoFenceRadius() - 100f) / 900f,
                    max, min);
        }

        return currentZoom;
    }

    /**
     * @param context: Current context
     * @return Whether to check successfully
     */
    private boolean initGoogleApiAvailable(final Context context) {
        // When Play services report an error the user can resolve, a dialog is shown; this needs
        // the context to be an Activity, since it is cast for the dialog and for
        // ActivityUtils.back on dismiss. Every non-success code returns false, whether or not a
        // dialog appears.
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        boolean result = true;
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        L.i(TAG, "initGoogleApiAvailable  resultCode=" + resultCode
                + ",googleServiceIsSupport=" + (resultCode == ConnectionResult.SUCCESS));
        if (resultCode != ConnectionResult.SUCCESS) {
            L.i(TAG, "initGoogleApiAvailable  isUserResolvableError="
                    + googleApiAvailability.isUserResolvableError(resultCode));
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                Dialog dialog = googleApiAvailability.getErrorDialog((Activity) context, resultCode,
                        2404);
                if (null != dialog) {
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ActivityUtils.back((Activity) context, 1);
                        }
                    });
                }
            }
            result = false;
        }
        return result;
    }

    /**
     * Does nothing without a device location. If the map isn't ready it clears mLocationGet, so
     * the next valid location in GoogleLocationCallback tries again. Otherwise it moves to the
     * latest location at defaultZoomLevel with tilt and bearing 0, animated unless the config
     * turns that off.
     */
    private void moveCameraToLastLocatedPosition() {
        if (null == mLocation) {
            return;
        }

        if (null == mGoogleMap) {
            //Cannot move the camera before the google map is not loaded
            mLocationGet = false;
            L.d(TAG, "moveCameraToLastLocatedPosition mGoogleMap is null, reset mLocationGet to false");
            return;
        }

        final CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(
                                new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                                defaultZoomLevel,
                                0,
                                0));
        // Animate is used by default
        boolean isAnim = null != mapInitConfig ? mapInitConfig.autoLocatedMoveCameraAnimate : true;
        if (isAnim) {
            mGoogleMap.animateCamera(cameraUpdate);
        } else {
            mGoogleMap.moveCamera(cameraUpdate);
        }


    }

/**
 *Start location updates if a location permission is granted
*/
    private void requestLocationUpdates() {
        // The callback is made once and reused. Nothing is requested before initMap or after
        // onDestroy, when client or request is null, nor when both fine and coarse permissions are
        // denied; either one is enough. Locations are delivered on mHandler's looper, so the
        // callback runs on that thread.
        if (googleLocationCallback == null) {
            googleLocationCallback = new BaseGoogleMapModel.GoogleLocationCallback();
        }
        if (mFusedLocationProviderClient != null && mLocationRequest != null) {
            if (ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION")
                    == PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION")
                    == PackageManager.PERMISSION_DENIED) {
                L.e(getClass().getSimpleName(), Manifest.permission.ACCESS_FINE_LOCATION + " is denied");
                return;
            }


            mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, googleLocationCallback,
                    mHandler.getLooper());
        }
    }

    /**
     * Biases the search toward lat/lng, written as "lng,lat", when both are non-zero, and passes
     * the country code from the last lookup. A failure only logs, so no code 8 is sent then.
     */
    private void requestMapBox(String address) {
        String locationBias = "";
        if (lng != 0 && lat != 0) {
            locationBias = lng + "," + lat;
        }
        GeoMapBoxBusiness business = new GeoMapBoxBusiness();
        business.search(address, locationBias, mCountryCode, new Business.ResultListener<ArrayList<LocationPoi>>() {
            @Override
            public void onFailure(BusinessResponse error, ArrayList<LocationPoi> errorBean, String errorMessage) {
                L.d("searchAddress onFailure ====", "===");

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<LocationPoi> result, String apiName) {
                List<ThingLatLonAddress> addresses = new ArrayList<>();
                for (LocationPoi locationPoi : result) {
                    ThingLatLonAddress address = new ThingLatLonAddress();
                    // Entries without a location or short place name are skipped.
                    if (TextUtils.isEmpty(locationPoi.getLocation()) || TextUtils.isEmpty(locationPoi.getShortPlaceName())) {
                        continue;
                    }
                    try {
                        // The location string is read as "lng,lat": index 0 is longitude and index
                        // 1 latitude. A malformed entry throws, is logged and skipped, and the
                        // rest of the list still comes through.
                        String[] lngLats = locationPoi.getLocation().split(",");
                        address.setLatitude(Double.valueOf(lngLats[1]));
                        address.setLongitude(Double.valueOf(lngLats[0]));
                        address.setAddress(locationPoi.getShortPlaceName());
                        address.setSubAddress(locationPoi.getPlaceName());
                        addresses.add(address);
                    } catch (Exception e) {
                        L.d("searchAddress onSuccess", e.getMessage());
                    }
                }
                // Reports the parsed addresses, possibly an empty list, as code 8.
                resultSuccess(8, addresses);
            }
        });
    }

}
