package com.calverex.smart.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;
import com.calverex.smart.map.mvp.model.INaviModel;

import java.util.List;

/**
 * The Google map service, used by foreign accounts. Looked up by this class's name
 * (GoogleMapService is registered under it).
 */
public abstract class AbsGoogleMapService extends MicroService {
    /**
     * The map model whose view is a fragment, reporting to the given handler.
     */
    public abstract IMapModel<Fragment> getMapFragmentModel(Context context, SafeHandler handler);

    /**
     * The address search model, reporting to the given handler.
     */
    public abstract IMapSearchAddressModel getMapSearchAddressModel(Context context, SafeHandler handler);

    /**
     * The address search model on Mapbox's places, reporting to the given handler.
     */
    public abstract IMapSearchAddressModel getMapBoxSearchAddressModel(Context context, SafeHandler handler);

    /**
     * Looks up the address of each point, in order, for the listener.
     */
    public abstract void getLocationAddress(Activity activity, List<ThingLatLonPoint> points, OnThingGeocodeSearchListener listener);

    public abstract IMapModel<Fragment> getMapModel(Context context, SafeHandler handler);

    /**
     * The map model whose view is a plain view, reporting to the given handler.
     */
    public abstract IMapModel<View> getMapViewModel(Context context, SafeHandler handler);

    /**
     * The navigation model, or null when no navigation module is present.
     */
    public abstract INaviModel getNaviMapModel(Context context, SafeHandler handler);
}
