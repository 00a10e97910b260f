package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.view.api.view.IMapView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Picks a home's location on the map page and saves it to the home.
 */
public class MapPresenter extends BasePresenter {

    /** Result code of the map page when a place was chosen. */
    public static final int RESULT_MAP = 10001;
    public static final int REQUEST_MAP = 10001;

    private IMapView mView;

    public MapPresenter(Context context, IMapView view) {
        super(context);
        mView = view;
    }

    public void gotoMap() {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "family_location_setting", new Bundle(), REQUEST_MAP));
    }

    /** Opens the map at the home's present location. */
    public void updateLocation(FamilyBean familyBean) {
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", familyBean.getLat());
        bundle.putDouble("lng", familyBean.getLon());
        bundle.putString("address", familyBean.getAddress());
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "family_location_setting", bundle, REQUEST_MAP));
    }

    public void saveAddress(FamilyBean familyBean, String address, double lat, double lng) {
        ThingHomeSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(), lng, lat, address, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.saveAddressFail(error, code);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.saveAddressSuc();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}
