/*
 * Supplies the Google-backed implementations behind the AbsGoogleMapService contract. Each getter
 * builds a fresh model bound to the given Context and SafeHandler, and reverse geocoding is handed
 * to ThingGoogleGeocodeSearch. The navigation model is looked up by class name at runtime. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.calverex.smart.map.google;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.map.google.model.GoogleMapFragmentModel;
import com.calverex.smart.map.google.model.GoogleMapSearchAddressModel;
import com.calverex.smart.map.google.model.GoogleMapViewModel;
import com.calverex.smart.map.google.model.MapBoxSearchAddressModel;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;
import com.calverex.smart.map.mvp.model.INaviModel;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.lang.reflect.Constructor;
import java.util.List;

@ThingService("com.calverex.smart.map.AbsGoogleMapService")
public class GoogleMapService extends AbsGoogleMapService {
    @Override
    public void getLocationAddress(Activity activity, List<ThingLatLonPoint> points, OnThingGeocodeSearchListener listener) {
        // A new searcher is made per call, and the listener is answered asynchronously, so this
        // returns before any result arrives.
        new ThingGoogleGeocodeSearch().getLocationAddress(activity, points, listener);
    }

    @Override
    public IMapSearchAddressModel getMapBoxSearchAddressModel(Context context, SafeHandler handler) {
        return new MapBoxSearchAddressModel(context,handler);
    }

    @Override
    public IMapModel<Fragment> getMapFragmentModel(Context context, SafeHandler handler) {
        return new GoogleMapFragmentModel(context, handler);
    }

    @Override
    public IMapModel<Fragment> getMapModel(Context context, SafeHandler handler) {
        // Returns the same fragment-based model type as getMapFragmentModel; the two getters
        // differ only in name.
        return new GoogleMapFragmentModel(context, handler);
    }

    @Override
    public IMapSearchAddressModel getMapSearchAddressModel(Context context, SafeHandler handler) {
        return new GoogleMapSearchAddressModel(context,handler);
    }

    @Override
    public IMapModel<View> getMapViewModel(Context context, SafeHandler handler) {
        return new GoogleMapViewModel(context, handler);
    }

    /**
     * The navigation model is built through reflection, so this module compiles without that
     * class; the class must expose a public constructor taking (Context, SafeHandler).
     */
    @Override
    public INaviModel getNaviMapModel(Context context, SafeHandler safeHandler) {
        try {
            Constructor cunstructor = Class.forName("com.calverex.smart.mapbox.navigation.MapboxNaviModel").getConstructor(Context.class, SafeHandler.class);
            return (INaviModel) cunstructor.newInstance(context, safeHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any reflection failure, such as the class being absent or the constructor
        // missing or throwing, so callers must handle a null model.
        return null;
    }
}
