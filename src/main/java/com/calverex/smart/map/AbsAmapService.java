package com.calverex.smart.map;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;

/**
 * The AMap (domestic) map service. Looked up by this class's name; none is registered in this
 * app, so the domestic path falls back to the Google map service.
 */
public abstract class AbsAmapService extends MicroService {
    /**
     * The map model whose view is a fragment, reporting to the given handler.
     */
    public abstract IMapModel<Fragment> getMapFragmentModel(Context context, SafeHandler handler);

    /**
     * The address search model, reporting to the given handler.
     */
    public abstract IMapSearchAddressModel getMapSearchAddressModel(Context context, SafeHandler handler);
}
