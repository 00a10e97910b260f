/*
 * A presenter base that chooses one map provider model at construction and then forwards
 * lifecycle, camera, marker, shape and address calls to it, while handler messages carry map
 * events back to the IMapView. A foreign account gets the Huawei model when the package flag is
 * set and the Google model otherwise; any other account gets AMap, or Google when no AMap service
 * is registered. When the chosen path yields null, the no-op MapModel is used and a toast is
 * shown. Camera-change messages record the last camera position, and the radius calculation,
 * camera position and zoom getters read it.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapCircleOptions;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.MapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * Subclasses supply the provider-specific models through the three abstract factories, which the
 * constructor calls before the subclass constructor body has run.
 */
public abstract class BaseMapPresenter<V> extends BasePresenter {
    protected final Context mContext;
    private final IMapView mapView;
    /**
     * Never null after the constructor, because a MapModel replaces any null provider result.
     */
    private IMapModel<V> mapModel;
    //地图地址解析
    public static final int WHAT_MSG_MAP_ADDRESS = 1;
    //地图移动
    public static final int WHAT_MSG_MAP_MOVE = 2;
    //地图加载完成
    public static final int WHAT_MSG_MAP_READY = 3;
    //地图加载失败
    public static final int WHAT_MSG_MAP_FAIL = 4;
    //半径
    public static final int WHAT_MSG_GEOFENCE_RADIUS = 5;
    //电子围栏解析地址
    public static final int WHAT_MSG_GEOFENCE_SEARCH_ADDRESS = 6;
    //下一步
    public static final int WHAT_MSG_NEXT = 7;
    //推荐地址
    public static final int WHAT_MSG_SHOW_PLACES = 8;
    //地图定位
    public static final int WHAT_MSG_MAP_LOCATE_FINISHED = 9;

    //地图展示区域改变
    public static final int WHAT_MSG_MAP_CAMERA_CHANGE_FINISHED = 10;
    //marker 点击
    public static final int WHAT_MSG_MAP_MARKER_CLICKED = 11;
    //地图点击
    public static final int WHAT_MSG_MAP_CLICKED = 12;
    //地图详细地址
    public static final int WHAT_MSG_MAP_DETAILED_ADDRESS = 13;
    //地址
    public static final int WHAT_MSG_MAP_ADDRESS_OBJ = 14;

    /**
     * Message code for a tap on a marker's info window, forwarded to
     * IMapView.onMarkerInfoWindowClick.
     */
    public static final int WHAT_MSG_MAP_MARKER_INFO_WINDOW_CLICKED = 15;

    /**
     * Null until the first WHAT_MSG_MAP_CAMERA_CHANGE_FINISHED message arrives; until then the
     * radius calculation does nothing and the zoom getter returns -1.
     */
    private ThingMapLocation currentCameraPosition = null;

    /**
     * Returns the AMap model when the AMap service is registered, and otherwise the Google model,
     * which may itself be null.
     */
    private IMapModel<V> getAMapModel() {
        AbsAmapService absAmapService = (AbsAmapService) MicroServiceManager.getInstance().findServiceByInterface(AbsAmapService.class.getName());
        if (null != absAmapService) {
            // checkAmapKey returns true when the key is empty. The toast only warns, and the AMap
            // model is still created.
            if (checkAmapKey()) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.location_map_key_null));
            }
            return getAMapModel(absAmapService);
        } else {
            return getGoogleMapModel();
        }
    }

    /**
     * Called from the constructor, so implementations run before subclass fields are initialized
     * and must not depend on them. A null return leads to the MapModel fallback.
     */
    @Nullable
    public abstract IMapModel<V> getAMapModel(@NonNull AbsAmapService mAbsAmapService);

    @Nullable
    public abstract IMapModel<V> getGoogleMapModel(@NonNull AbsGoogleMapService mAbsAmapService);

    @Nullable
    public abstract IMapModel<V> getHuaWeiMapModel(@NonNull AbsHWmapService mAbsHwAmapService);

    private IMapModel<V> getGoogleMapModel() {
        AbsGoogleMapService absGoogleMapService = (AbsGoogleMapService) MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleMapService.class.getName());
        if (null != absGoogleMapService) {
            return getGoogleMapModel(absGoogleMapService);
        } else {
            return null;
        }
    }

    /**
     * Logs the looked-up service, which may be null, before choosing between the subclass factory
     * and null.
     */
    private IMapModel<V> getHuaWeiMapModel() {
        AbsHWmapService absHWmapService = (AbsHWmapService) MicroServiceManager.getInstance().findServiceByInterface(AbsHWmapService.class.getName());
        L.d("hw_map", "getHuaWeiMapModel absHWMapService:" + absHWmapService);
        if (null != absHWmapService) {
            return getHuaWeiMapModel(absHWmapService);
        } else {
            return null;
        }
    }

    public void zoomTo(float zoom) {
        mapModel.zoomTo(zoom);
    }

    public void zoomTo(float zoom, boolean anim) {
        mapModel.zoomTo(zoom, anim);
    }

    /**
     * The model is chosen before mapView is assigned, so the factory methods run while mapView is
     * still null.
     */
    public BaseMapPresenter(Context mContext, IMapView mapView) {
        super(mContext);
        this.mContext = mContext;
        // Read from package configuration, defaulting to false. It only matters on the
        // foreign-account branch.
        boolean hw = PackConfig.staticValueBoolean("is_huawei_pkg", false);
        L.d("hw_map", "BaseMapPresenter is_huawei:" + hw );
        if(ThingBaseSdk.isForeignAccount()){
            if(hw) {
                L.d("hw_map", "getHuaWeiMapModel");
                this.mapModel = getHuaWeiMapModel();
            } else {
                this.mapModel = getGoogleMapModel();
            }
        } else {
            this.mapModel = getAMapModel();
        }
        // Covers a missing service on any branch and a factory that returns null. The same
        // key-missing toast is shown here.
        if (null == this.mapModel) {
            this.mapModel = new MapModel<>();
            ToastUtil.shortToast(mContext, mContext.getString(R.string.location_map_key_null));
        }
        this.mapView = mapView;
    }

    @Nullable
    public V getMapView() {
        return this.mapModel.getMapView();
    }

    /**
     * initMap runs before the model's onCreate, and its boolean result is ignored.
     */
    public void onCreate(Bundle savedInstanceState, MapInitConfig mapInitConfig) {
        this.mapModel.initMap(mapInitConfig);
        this.mapModel.onCreate(savedInstanceState);
    }

    public void onResume() {
        this.mapModel.onResume();
    }

    public void onPause() {
        this.mapModel.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        this.mapModel.onSaveInstanceState(outState);
    }

    public void onLowMemory() {
        this.mapModel.onLowMemory();
    }

    public List<IThingMapMarker> markers() {
        return this.mapModel.markers();
    }

    public IThingMapMarker addMarker(ThingMapMarkerOptions markerOptions) {
        return this.mapModel.addMarker(markerOptions);
    }

    public List<IThingMapMarker> addMarkers(List<ThingMapMarkerOptions> markerOptions) {
        return this.mapModel.addMarkers(markerOptions);
    }

    public void clearMarkers() {
        this.mapModel.clearMarkers();
    }

    public IThingMapPolyline drawPolyline(ThingMapPolylineOptions polylineOptions) {
        return this.mapModel.drawPolyline(polylineOptions);
    }

    public IThingMapCircle drawCircle(ThingMapCircleOptions circleOptions) {
        return this.mapModel.drawCircle(circleOptions);
    }

    public IThingMapPolygon drawPolygon(ThingMapPolygonOptions polygonOptions) {
        return this.mapModel.drawPolygon(polygonOptions);
    }

    public IThingMovingMarker drawMovingMarker(ThingMapMovingMarkerOptions movingMarkerOptions) {
        return this.mapModel.drawMovingMarker(movingMarkerOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mapModel.onDestroy();
    }

    public void setGeoFenceAddress(LocationInfo geofence) {
        this.mapModel.setGeoFences(geofence);
    }

    public void searchAddress(String address) {
        this.mapModel.searchAddress(address);
    }

    public LocationInfo getLocationInfo() {
        return this.mapModel.locationInfo();
    }

    public void showPlaceAddress(ThingLatLonAddress thingMapAddress) {
        this.mapModel.showPlaceAddress(thingMapAddress);
    }

    public void positioning() {
        this.mapModel.positioning();
    }

    public void manualPositioning() {
        LocationManager locationManager = (LocationManager) (mContext.getSystemService(Context.LOCATION_SERVICE));
        // If the GPS provider is off, the view is told and the model is not asked to position at
        // all.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mapView.noLocationGPS();
        } else {
            this.mapModel.manualPositioning();
        }
    }

    /**
     * Sets the geofence radius to the distance from the camera's center to the given screen point.
     * For example, a point at the circle's edge gives the distance in meters from the center to
     * that edge, as computed by the model.
     */
    public void calculateGeofenceCircleRadiusMeters(Point point) {
        // Returns silently when no camera position has been received yet, because there is no
        // center to measure from.
        if(null == this.mapView || null == point || null == this.currentCameraPosition){
            return;
        }
        if(null != mapModel) {
            // Converts the screen pixel to a coordinate. This can return null, for example with
            // the no-op model, and then no update is sent.
            ThingLatLonPoint latLng = mapModel.fromScreenLocation(point);
            if (null != latLng) {
                ThingLatLonPoint cameraLatLng = new ThingLatLonPoint(this.currentCameraPosition.latitude, this.currentCameraPosition.longitude);
                double distance = this.mapModel.computeDistanceBetween(cameraLatLng, latLng);
                mapView.updateGeofenceCircleRadiusMeters(distance);
            }
        }
    }

    public void moveCamera(ThingMapLocation thingMapLocation,boolean animation) {
        this.mapModel.moveCamera(thingMapLocation,animation);
    }

    public boolean isLatLngVisibleInRegion(ThingMapLocation thingMapLocation) {
        return this.mapModel.isLatLngVisibleInRegion(thingMapLocation);
    }

    public void setInfoWindowView(IInfoWindowView infoWindowView){
        this.mapModel.setInfoWindowView(infoWindowView);
    }

    /**
     * Maps each message code to one IMapView callback. The payload is read from Result.obj and
     * cast to the type that code carries, so a sender must put the matching type in it.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_MSG_MAP_MOVE:
                mapView.mapMove();
                break;
            case WHAT_MSG_GEOFENCE_RADIUS:
                Result r = (Result) msg.obj;
                // Builds the label as "<radius label>: <obj><meter label>". An obj of 150
                // therefore gives the radius text, then ": 150", then the meter text.
                String radiusStr = mContext.getResources().getString(R.string.thing_geofence_radius) + ": " + r.obj + mContext.getResources().getString(R.string.thing_geofence_meter);
                mapView.showRadius(radiusStr);
                break;
            case WHAT_MSG_MAP_ADDRESS:
            case WHAT_MSG_GEOFENCE_SEARCH_ADDRESS:
                Result msgbean = (Result) msg.obj;
                // The address and geofence-search codes share this branch. A null address is shown
                // as an empty string rather than skipped.
                if (null == msgbean.obj) {
                    mapView.showAddress("");
                    break;
                }
                String address = (String) msgbean.obj;
                mapView.showAddress(address);
                break;
            case WHAT_MSG_NEXT:
                Result msgBean = (Result) msg.obj;
                Boolean isSuccess = (Boolean) msgBean.obj;
                mapView.nextStatus(isSuccess);
                break;
            case WHAT_MSG_MAP_FAIL:
                mapView.mapViewFail();
                break;
            case WHAT_MSG_MAP_READY:
                mapView.mapViewReady();
                break;
            case WHAT_MSG_SHOW_PLACES:
                Result placeBean = (Result) msg.obj;
                List list = (List) placeBean.obj;
                mapView.showPlacesAddresses(list);
                break;
            case WHAT_MSG_MAP_LOCATE_FINISHED:
                //我的位置变换
                Result locationResult = (Result) msg.obj;
                ThingMapLocation thingMapLocation = (ThingMapLocation) locationResult.obj;
                mapView.onMyLocationChanged(thingMapLocation);
                break;
            case WHAT_MSG_MAP_CAMERA_CHANGE_FINISHED:
                //地图视角变换
                Result msgCameraFinish = (Result) msg.obj;
                // This is the only branch that checks the Result itself for null. A null message
                // leaves the stored camera position unchanged.
                if(null != msgCameraFinish ) {
                    // Stores the new position before notifying the view, so calls made inside
                    // onCameraChangeFinish already see it.
                    currentCameraPosition = (ThingMapLocation) msgCameraFinish.obj;
                    mapView.onCameraChangeFinish(currentCameraPosition);
                }
                break;
            case WHAT_MSG_MAP_MARKER_CLICKED:
                Result bean = (Result) msg.obj;
                mapView.onMarkerClick((IThingMapMarker) bean.obj);
                break;
            case WHAT_MSG_MAP_CLICKED:
                Result map = (Result) msg.obj;
                mapView.onMapClick((ThingMapLocation) map.obj);
                break;
            case WHAT_MSG_MAP_DETAILED_ADDRESS:
                Result msgbean1 = (Result) msg.obj;
                if (null == msgbean1.obj) {
                    mapView.showDetailedAddress("");
                    break;
                }
                String address1 = (String) msgbean1.obj;
                mapView.showDetailedAddress(address1);
                break;
            case WHAT_MSG_MAP_ADDRESS_OBJ:
                Result msg1 = (Result) msg.obj;
                mapView.showAddress((ThingMapAddress) msg1.obj);
                break;
            case WHAT_MSG_MAP_MARKER_INFO_WINDOW_CLICKED:
                Result msgbean2 = (Result) msg.obj;
                mapView.onMarkerInfoWindowClick((IThingMapMarker) msgbean2.obj);
                break;
            default:
        }
        // Runs after every branch, including unknown codes, so the superclass also sees each
        // message.
        return super.handleMessage(msg);
    }

    public void changeShowNoPermissionTip(boolean isShowNoPermission) {
        mapView.showNoPermissionTip(isShowNoPermission);
    }

    /**
     * 检查高德地图的key是否为空
     */
    public boolean checkAmapKey() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return false;
            }
            // The meta-data key name comes from a resource string decoded with
            // ThingMapUtils.base64Decoded. Missing meta-data counts as an empty key.
            String keyValue = appInfo.metaData == null ? null : appInfo.metaData.getString(ThingMapUtils.base64Decoded(mContext.getString(R.string.base_amap_key)));
            // True means the key is missing or empty, which is the opposite of what a passing
            // check might suggest.
            return TextUtils.isEmpty(keyValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package counts as "key present", so no warning toast follows.
            return false;
        }
    }

    /**
     * Always false.
     */
    public boolean checkHuaWeiKey() {

        return false;
    }

    /**
     * Returns whatever the active model reports through isForeign. The null check cannot fail
     * after construction.
     */
    public boolean isGoogleMap() {
        if (null != mapModel) {
            return mapModel.isForeign();
        }
        return false;
    }

    public LocationInfo getCurrentPosition() {
        return this.mapModel.getCurrentPosition();
    }

    public void locateCurrentPosition(){
        this.mapModel.locateCurrentPosition();
    }

    /**
     * Always returns an object. Latitude and longitude stay at LocationInfo's defaults until a
     * camera position has been received.
     */
    public LocationInfo getCurrentCameraPosition(){
        LocationInfo info = new LocationInfo();
        if(null != this.currentCameraPosition){
            info.setLat(this.currentCameraPosition.latitude);
            info.setLng(this.currentCameraPosition.longitude);
        }
        return info;
    }

    public float getCurrentZoomLevel(){
       if(null != this.currentCameraPosition){
           return this.currentCameraPosition.zoomLevel;
       }
       // -1 marks that no camera-change message has arrived yet.
       return -1;
    }
}
