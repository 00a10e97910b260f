/*
 * Backs a map model with a MapView built from the given context and returned as the view to embed.
 * initMap requests the map asynchronously only after the base class accepts the configuration. The
 * MapView keeps its saved state in its own nested bundle under a fixed key, which onCreate reads
 * and onSaveInstanceState writes, so its entries stay apart from the rest of the state. Lifecycle
 * events go to the MapView after the base call, except in onPause and onDestroy, which forward
 * first so the view pauses or is destroyed before the base class runs.
 */
package com.calverex.smart.map.google.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.MapView;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.inter.MapInitConfig;

public class GoogleMapViewModel extends BaseGoogleMapModel<View> {

    private final MapView mapView;
    /**
     * Key of the nested bundle holding MapView state; onCreate and onSaveInstanceState must use
     * the same key, or the restored state is lost.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    @Override
    public View getMapView() {
        return mapView;
    }

    public GoogleMapViewModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        mapView = new MapView(context);
    }

    @Override
    public boolean initMap(MapInitConfig mapInitConfig) {
        if (super.initMap(mapInitConfig)) {
            mapView.getMapAsync(this);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mapView != null) {
            // With no saved state, null is passed so the MapView starts fresh.
            Bundle mapViewBundle = null;
            if (savedInstanceState != null) {
                mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
            }
            mapView.onCreate(mapViewBundle);
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // An existing bundle under the key is reused; otherwise a new one is attached to
            // outState before the MapView fills it.
            Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
            }
            mapView.onSaveInstanceState(mapViewBundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }
}
