package com.calverex.smart.map;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;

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
}
