/*
 * Hosts a map fragment and handles the location permission and GPS prompts around it, as a base
 * activity that subclasses extend. onCreate builds a MapFragmentPresenter, adds the presenter's
 * fragment under the "map" tag, and then hands the presenter a MapInitConfig. The presenter
 * reports back through the IMapView callbacks here. A location fix is requested from three places:
 * mapViewReady, onResume and the manual initiativeRequestCurrentLocation. Each checks permission
 * first and ends in mMapPresenter.manualPositioning. The one live ThingPermissionUI is kept in a
 * field, replaced on every new request and destroyed with the activity.
 */
package com.calverex.smart.map.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.mvp.presenter.MapFragmentPresenter;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.List;

/**
 * 地图页面基类, 使用者可继承该类，增加自己的业务逻辑
 */
public class MapActivity extends BaseActivity implements IMapView {

    private static final String TAG = "MapActivity";

    // 地图容器
    protected RelativeLayout mContentLayout;

    // 地图 Presenter
    protected MapFragmentPresenter mMapPresenter;

    /**
     * 是否自动定位，默认true
     */
    protected  boolean isAutoPositioning = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);

        // findViewById only finds rl_content after setContentView has inflated the layout, so
        // these two lines must stay in this order.
        mContentLayout = findViewById(R.id.rl_content);

        // The presenter is created before setUpMapFragment because that method reads the fragment
        // from mMapPresenter.getMapView().
        mMapPresenter = new MapFragmentPresenter(this , this);

        // The fragment is added before mMapPresenter.onCreate receives the config. The config
        // comes from getMapInitConfig, which a subclass may override.
        setUpMapFragment();
        mMapPresenter.onCreate(savedInstanceState , getMapInitConfig());
    }

    /**
     * 如果继承，想自己构造参数，请重写该方法
     *
     * @return MapInitConfig
     */
    public MapInitConfig getMapInitConfig() {
        // Goes through the overridable isAutoPositioning(), so a subclass that returns false there
        // turns off auto-locate in the config even while the field stays true.
        return MapInitConfig.defaultMapInitConfig().setAutoLocate(isAutoPositioning());
    }

    /**
     * 获取定位状态
     *
     * @return boolean value
     */
    public boolean isAutoPositioning(){
        return isAutoPositioning;
    }

    /**
     * 设置地图fragment
     */
    private void setUpMapFragment() {
        // After recreation the FragmentManager restores the fragment tagged "map", and this check
        // keeps a second copy from being added on top of it.
        if(getSupportFragmentManager().findFragmentByTag("map") == null){
            if (mMapPresenter.getMapView() != null){
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the transaction run even after the state has been
                // saved, at the cost of the change not being kept in that saved state.
                ft.replace(R.id.rl_map , mMapPresenter.getMapView() , "map").show(mMapPresenter.getMapView()).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // thingPermissionUI is null if no permission request was ever made during this activity's
        // life.
        mMapPresenter.onDestroy();
        if (thingPermissionUI != null) {
            thingPermissionUI.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapPresenter.onResume();
        L.i(TAG, "onResume hasPermission:"+hasPermission()+" isGpsProviderEnabled:"+isGpsProviderEnabled()+" isAutoPositioning:"+isAutoPositioning());
        // This check runs on every resume. When the user comes back from system settings with
        // permission granted and GPS on, the location request starts without any new prompt.
        if (isAutoPositioning() && hasPermission() && isGpsProviderEnabled()){
            requestLocation();
        }
        // The tip follows permission alone and does not depend on GPS or on auto positioning.
        mMapPresenter.changeShowNoPermissionTip(!hasPermission());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapPresenter != null){
            mMapPresenter.onLowMemory();
        }
    }

    //=================================  定位逻辑, 可自行重写 =========================================

    /**
     * 自动定位申请权限时使用的场景ID
     *
     * @return no disturb ID.
     */
    public String autoPositioningNoDisturbId(){
        // Passed as the scene ID to addLimitForScene when mapViewReady starts the automatic
        // request. Override it to use a different scene.
        return "thing_map_base_auto_positioning";
    }

    @CallSuper
    @Override
    public void mapViewReady() {
        L.d(TAG, "mapViewReady");

        // The prompt also opens when permission is already granted but GPS is off. For example,
        // with permission granted and GPS off, the condition is true and
        // requestLocationPermissions(true, id) runs.
        if (isAutoPositioning() && (!hasPermission() || !isGpsProviderEnabled())){
            requestLocationPermissions(true, autoPositioningNoDisturbId());
        }
    }

    public boolean hasPermission() {
        // Either permission is enough, so a user who granted only coarse location counts as
        // permitted.
        return ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 主动点击请求地图定位
     */
    public void initiativeRequestCurrentLocation(){
        // The manual path passes false and a null scene ID, unlike the automatic call in
        // mapViewReady.
        if (hasPermission()) {
            //已经请求到地图权限时,点击请求地图定位
            requestLocation();
        } else {
            //用户在设置中未开启地图权限时,点击请求地图定位
            requestLocationPermissions(false, null);
        }
    }

    /**
     * 请求当前定位
     */
    public void requestLocation(){
        L.i(TAG,"requestLocation");
        // Every request in this class goes through here except onActivityResult, which calls
        // manualPositioning directly.
        mMapPresenter.manualPositioning();
    }

    private boolean isGpsProviderEnabled() {

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only GPS_PROVIDER is checked, so a device with only network location turned on counts as
        // disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    @Override
    public void noLocationGPS() {
        // Called by the presenter when it finds GPS off, and shows the settings dialog.
        showGpsOpenTip();
    }

    private synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the app label is a plain string rather than a resource, labelRes is 0.
            // getString(0) then throws Resources.NotFoundException, which is caught and turned
            // into "".
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void showGpsOpenTip() {
        // The app name fills the format argument of location_permission_detail_android.
        Object[] args = {getAppName(this)};
        FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                getString(R.string.location_permission_title),
                getString(R.string.location_permission_detail_android, args),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // onActivityResult matches this request code 223 to retry location when
                        // the user returns.
                        startActivityForResult(intent, 223);
                    }

                    @Override
                    public void onCancelClick() {
                        // Returns false by default, so cancelling only closes the dialog.
                        if (finishOnGpsNotEnabled()) {
                            finish();
                        }
                    }
                });

    }

    public boolean finishOnGpsNotEnabled() {
        return false;
    }

    /**
     * Holds the permission UI that is showing now. It is destroyed and replaced on each request
     * and destroyed in onDestroy.
     */
    private ThingPermissionUI thingPermissionUI;

    /**
     * 获取地图权限
     * @param autoPositioning    是否自动定位
     * @param noDisturbId        自定义息屏Id
     */
    public void requestLocationPermissions(boolean autoPositioning , String noDisturbId) {

        L.d(TAG, "requestLocationPermissions");
        // The previous UI is destroyed first so that two permission UIs are never alive at once.
        if (thingPermissionUI != null) {
            thingPermissionUI.onDestroy();
        }
        thingPermissionUI = new ThingPermissionUI.Builder(this)
                .addPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .addLimitForScene(noDisturbId, autoPositioning)
                .setLimitTimeCallBack(isTimeUsed -> {
                    // A location request starts only when isTimeUsed is false and one of the
                    // location permissions is held.
                    if (!isTimeUsed) {
                        // 获取到息屏权限，正常逻辑
                        if (hasPermission()) {
                            requestLocation();
                        }
                    }
                })
                .setDismissListener(new PermissionUIDismissListener() {
                    @Override
                    public void onDenyCancelClick() {
                        // All three dismiss paths work the same way. If permission is still
                        // missing and finishOnNoPermission() is true, the activity finishes. The
                        // return then skips the presenter update. Otherwise the no-permission tip
                        // is updated.
                        boolean isAllow = hasPermission();
                        if (!isAllow && finishOnNoPermission()) {
                            finish();
                            return;
                        }
                        mMapPresenter.changeShowNoPermissionTip(!isAllow);
                    }

                    @Override
                    public void onDenyConfirmClick() {
                        boolean isAllow = hasPermission();
                        if (!isAllow && finishOnNoPermission()) {
                            finish();
                            return;
                        }
                        mMapPresenter.changeShowNoPermissionTip(!isAllow);
                    }

                    @Override
                    public void onDismiss() {
                        boolean isAllow = hasPermission();
                        if (!isAllow && finishOnNoPermission()) {
                            finish();
                            return;
                        }
                        mMapPresenter.changeShowNoPermissionTip(!isAllow);
                    }
                })
                .setListener(new PermissionUIListener() {

                    @Override
                    public void onGranted(List<String> grantedList, boolean isAll) {
                        // Location is requested even when isAll is false, because hasPermission
                        // needs only one of the two permissions.
                        requestLocation();
                        mMapPresenter.changeShowNoPermissionTip(false);
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        L.d(TAG, "onDenied:");
                        mMapPresenter.changeShowNoPermissionTip(true);
                    }

                    @Override
                    public void onPermissionOriginResult(String[] permissions, int[] grantResults) {

                    }
                })
                .create();
        // The UI is built by create() and only appears once showPermissionUI() is called.
        thingPermissionUI.showPermissionUI();
    }

    /**
     * 没权限就结束当前页
     *
     * @return boolean value.
     */
    public boolean finishOnNoPermission(){
        // Returns false by default, so a denial keeps the page open and shows the no-permission
        // tip instead.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Locating again requires request code 223 and GPS enabled on return from the settings screen.
        if (requestCode == 223 && isGpsProviderEnabled()) {
            mMapPresenter.manualPositioning();
        }
    }

    @Override
    public void showNoPermissionTip(boolean isShow) {

    }

    @Override
    public String getPageName() {
        return "";
    }

    //=================================  M层接口回调实现, 可自行重写 =========================================

    @Override
    public void showAddress(@Nullable ThingMapAddress mapAddress) {

    }

    @Override
    public void mapViewFail() {
        // If the map view fails to set up, the page closes. The hooks below do nothing and are
        // left for subclasses to override.
        finish();
    }

    @Override
    public void mapMove() {

    }

    @Override
    public void onMarkerClick(IThingMapMarker marker) {

    }

    @Override
    public void onMarkerInfoWindowClick(IThingMapMarker marker) {

    }

    @Override
    public void onMyLocationChanged(ThingMapLocation location) {

    }

    @Override
    public void nextStatus(boolean isFinish) {

    }

    @Override
    public void onMapClick(ThingMapLocation point) {

    }

    @Override
    public void onCameraChangeFinish(ThingMapLocation point) {

    }

    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showRadius(String radius) {
    }

    @Override
    public void showDetailedAddress(String detailedAddress) {
    }

    @Override
    public void updateGeofenceCircleRadiusMeters(double radiusValue) {
    }

    @Override
    public void showPlacesAddresses(List<ThingLatLonAddress> thingLatLonAddressList) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
