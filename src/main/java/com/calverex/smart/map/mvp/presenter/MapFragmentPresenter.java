package com.calverex.smart.map.mvp.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IMapView;

/**
 * The presenter of the map pages whose map is a fragment: each map service gives its fragment
 * model, reporting to this presenter's handler.
 */
public class MapFragmentPresenter extends BaseMapPresenter<Fragment> {

    public MapFragmentPresenter(Context context, IMapView mapView) {
        super(context, mapView);
    }

    @Nullable
    @Override
    public IMapModel<Fragment> getAMapModel(@NonNull AbsAmapService mAbsAmapService) {
        return mAbsAmapService.getMapFragmentModel(mContext, mHandler);
    }

    @Nullable
    @Override
    public IMapModel<Fragment> getGoogleMapModel(@NonNull AbsGoogleMapService mAbsAmapService) {
        return mAbsAmapService.getMapFragmentModel(mContext, mHandler);
    }

    @Nullable
    @Override
    public IMapModel<Fragment> getHuaWeiMapModel(@NonNull AbsHWmapService mAbsHwAmapService) {
        return mAbsHwAmapService.getMapFragmentModel(mContext, mHandler);
    }
}
