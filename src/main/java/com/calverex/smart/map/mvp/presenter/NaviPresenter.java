/*
 * A navigation presenter that picks an INaviModel at construction, registers a listener that
 * forwards every navigation event unchanged to the INaviView, and then forwards lifecycle and
 * navigation calls to that model. A foreign account gets the model from the Google map service;
 * any other account gets the AMap model, or the Google one when no AMap service is registered.
 * When neither service exists, a NaviMapModel is used and a toast reports the missing key. The
 * provider services get this presenter's handler, so model events can also arrive as messages.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.ThingNaviListener;
import com.calverex.smart.map.inter.NaviInitConfig;
import com.calverex.smart.map.inter.NaviModeConfig;
import com.calverex.smart.map.inter.ThingNaviInfo;
import com.calverex.smart.map.inter.ThingNaviLocation;
import com.calverex.smart.map.mvp.model.INaviModel;
import com.calverex.smart.map.mvp.model.NaviMapModel;
import com.calverex.smart.map.mvp.view.INaviView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.utilscore.ui.ThingToastUtil;

public class NaviPresenter extends BasePresenter {

    private INaviModel naviModel;
    private final INaviView naviView;
    private final Context mContext;

    /**
     * Fields are assigned before initNaviModel, because the listener it registers calls into
     * naviView and the model lookups use mContext.
     */
    public NaviPresenter(Context mContext, INaviView naviView) {
        this.mContext = mContext;
        this.naviView = naviView;
        initNaviModel();
    }

    /**
     * True when the AMap API key meta-data is missing or empty. An unknown package or null
     * ApplicationInfo gives false.
     */
    private boolean checkAmapKey() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return false;
            }
            // The meta-data name is given literally here, while BaseMapPresenter decodes its name
            // from a resource.
            String keyValue = appInfo.metaData == null ? null : appInfo.metaData.getString("com.amap.api.v2.apikey");
            return TextUtils.isEmpty(keyValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private INaviModel getAMapNaviModel() {
        AbsAmapService absAmapService = (AbsAmapService) MicroServiceManager.getInstance().findServiceByInterface(AbsAmapService.class.getName());
        if (null != absAmapService) {
            // An empty key only triggers a toast. The AMap navigation model is still requested.
            if (checkAmapKey()) {
                ThingToastUtil.show(mContext, mContext.getString(R.string.location_map_key_null));
            }
            // The inherited mHandler is handed to the provider, linking the model's callbacks to
            // this presenter's message handling.
            return absAmapService.getNaviMapModel(mContext,mHandler);
        } else {
            return null;
        }
    }

    private INaviModel getForeignNaviModel() {
        AbsGoogleMapService absGoogleMapService = (AbsGoogleMapService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsGoogleMapService.class.getName());
        if (null != absGoogleMapService) {
            return absGoogleMapService.getNaviMapModel(mContext,mHandler);
        } else {
            return null;
        }
    }

    /**
     * Only the non-foreign path has a fallback, to the Google service. A foreign account never
     * uses AMap.
     */
    private INaviModel getNaviModel() {
        if(ThingBaseSdk.isForeignAccount()) {
            return getForeignNaviModel();
        } else {
            INaviModel iNaviModel = getAMapNaviModel();
            if (iNaviModel == null) {
                return getForeignNaviModel();
            } else {
                return iNaviModel;
            }
        }
    }

    /**
     * After this, naviModel is never null, so the forwarding methods below do not check it.
     */
    private void initNaviModel() {
        this.naviModel = getNaviModel();
        if (null == this.naviModel) {
            this.naviModel = new NaviMapModel();
            ThingToastUtil.show(mContext, mContext.getString(R.string.location_map_key_null));
        }
        if(naviModel != null) {
            // Each callback is passed straight to the view with the same arguments. Nothing is
            // filtered or cached here.
            naviModel.setNaviListener(new ThingNaviListener() {
                @Override
                public void onNaviInited(boolean isSuccess) {
                    naviView.onNaviInited(isSuccess);
                }

                @Override
                public void onCalculateRouteFailure() {
                    naviView.onCalculateRouteFailure();
                }

                @Override
                public void onArriveDestination() {
                    naviView.onArriveDestination();
                }

                @Override
                public void onLocationChange(ThingNaviLocation location) {
                    naviView.onLocationChange(location);
                }

                @Override
                public void onNaviInfoUpdate(ThingNaviInfo naviInfo) {
                    naviView.onNaviInfoUpdate(naviInfo);
                }

                @Override
                public void onNaviCancel() {
                    naviView.onNaviCancel();
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.naviModel.onDestroy();
    }

    public void onResume() {
        naviModel.onResume();
    }

    public void onPause() {
        naviModel.onPause();
    }

    public View getNaviMapView(){
       return naviModel.getNaviMapView();
    }

    /**
     * Takes no mode config. startNaviWithNaviMode passes a NaviModeConfig along as well.
     */
    @Deprecated
    public void startNavi(ThingLatLonPoint startPoint, ThingLatLonPoint endPoint) {
         this.naviModel.startNavi(startPoint, endPoint);
    }

    public void startNaviWithNaviMode(ThingLatLonPoint pStartPoint, ThingLatLonPoint pEndPoint, NaviModeConfig mNaviModeConfig){
        this.naviModel.startNaviWithNaviMode(pStartPoint, pEndPoint,mNaviModeConfig);
    }

    public void stopNavi() {this.naviModel.stopNavi(); }

    public void locationCenter() {
        this.naviModel.locationCenter();
    }

    public void initNavi(Bundle savedInstanceState) {
        this.naviModel.initNavi(savedInstanceState);
    }

    /**
     * This overload also passes a NaviInitConfig to the model. The single-argument form passes
     * only the saved state.
     */
    public void initNavi(Bundle savedInstanceState, NaviInitConfig mNaviInitConfig) {
        this.naviModel.initNavi(savedInstanceState, mNaviInitConfig);
    }
}
