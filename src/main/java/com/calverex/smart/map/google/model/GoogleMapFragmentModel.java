/*
 * Backs a map model with a SupportMapFragment that is created with the object and returned as the
 * view to embed. initMap requests the map only after the base class accepts the configuration, and
 * passes this object as the callback for when the map is ready. Each lifecycle method calls the
 * base class first and then forwards the same event to the fragment. Most forwards print and
 * swallow fragment exceptions, while onResume and onSaveInstanceState let them propagate.
 */
package com.calverex.smart.map.google.model;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.inter.MapInitConfig;

public class GoogleMapFragmentModel extends BaseGoogleMapModel<Fragment> {

    /**
     * Created eagerly with the model; getMapView returns this same instance every time.
     */
    private final SupportMapFragment mapFragment = new SupportMapFragment();


    @Override
    public Fragment getMapView() {
        return mapFragment;
    }

    public GoogleMapFragmentModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }


    @Override
    public boolean initMap(MapInitConfig mapInitConfig) {
        // Returns false without requesting the map when the base class rejects the configuration;
        // on success the GoogleMap arrives later through this object's ready callback.
        if (super.initMap(mapInitConfig)) {
            mapFragment.getMapAsync(this);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors from the fragment are printed and swallowed, so teardown never throws to the
        // caller after the base class has already run.
        try {
            if (mapFragment != null) {
                mapFragment.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (mapFragment != null) {
                mapFragment.onDestroyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (mapFragment != null) {
                mapFragment.onLowMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mapFragment != null) {
                mapFragment.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Unlike most forwards here, an exception from the fragment propagates to the caller.
        if (mapFragment != null) {
            mapFragment.onResume();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragment writes straight into outState, with no nested bundle of its own.
        if (mapFragment != null) {
            mapFragment.onSaveInstanceState(outState);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            if (mapFragment != null) {
                mapFragment.onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        try {
            if (mapFragment != null) {
                mapFragment.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
