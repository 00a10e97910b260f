package com.calverex.systemlocation;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.utils.PositionUtil;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.bean.location.LocationParam;

import java.util.List;

/**
 * 系统定位类
 */
public class SystemLocation implements ILocation, LocationListener {
    public static final String TAG = "SystemLocation";
    private Context mContext;
    private ILocationManager mLocationManager;
    LocationManager mSystemLocationManager;

    @Override
    public void start() {
        // Updates are registered only when a provider is already enabled. Otherwise the settings
        // broadcast is sent and no listener is registered, so start() has to be called again.
        L.d(TAG, "start Locate");
        if (isOpen()) {
            getGPSConfi();
        } else {
            openGPS();
        }
    }

    @Override
    public void start(LocationParam param) {
        // 参数暂未使用
        start();
    }

    public SystemLocation(Context context, ILocationManager listener) {
        this.mContext = context;
        this.mLocationManager = listener;
    }

    private void getGPSConfi() {
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (!hasLocationPermission) {
            return;
        }
        // isOpen() has already fetched the service. Without location permission this returns
        // silently, and no update or error reaches the listener.
        if (mSystemLocationManager != null) {
            // The network provider is preferred. GPS is used only when network is off, which after
            // isOpen() means GPS is the enabled one. Both request updates every 2000 ms with a
            // minimum distance of 0.
            if (mSystemLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mSystemLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0, this);
            } else {
                mSystemLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
            }
        }
    }

    private List<String> getProviders() {
        // 构建位置查询条件
        Criteria criteria = new Criteria();
        // 查询精度:高
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setAltitudeRequired(false);
        // 设置电池耗电要求:低
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 获取满足地位查询条件的服务提供商集合
        return mSystemLocationManager.getProviders(criteria, true);
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    private boolean isOpen() {
        // The LocationManager is fetched lazily. Because stop() clears it, each start() after a
        // stop fetches it again.
        if (mSystemLocationManager == null) {
            mSystemLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        if (mSystemLocationManager != null) {
            // 通过GPS卫星定位
            boolean gps = mSystemLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // 通过WLAN或移动网络确定的位置
            boolean network = mSystemLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // This counts as open when either GPS or network is enabled. It is false when the
            // service is unavailable.
            return gps || network;
        }
        return false;

    }

    /**
     * 打开GPS
     */
    private void openGPS() {
        // This sends a broadcast to the system settings widget instead of requesting updates.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        Intent intent = new Intent();
        intent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvide");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException e) {

            // A cancelled intent is only printed, and start() does not retry.
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Only fixes whose latitude and longitude are both above 0.05 are reported. A null fix or
        // a near-zero fix is dropped.
        if (location == null || location.getLatitude() <= 0.05 || location.getLongitude() <= 0.05) {
            return;
        }
        L.logInLocal("ThingLocationManager", "ThingLocationManager >> loc: " + location.getLongitude() + "," + location.getLatitude());
        LocationBean result = new LocationBean();

        // The listener receives the coordinates after gcj_To_Gps84, not the provider's raw values.
        PositionUtil.Gps gps = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
        result.setLat(gps.getWgLat());
        result.setLon(gps.getWgLon());
        mLocationManager.onLocation(result);

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void stop() {
        L.d(TAG, "stop Locate");
        // Calling stop() without a prior start() does nothing. Afterwards, start() can register
        // again.
        if (mSystemLocationManager != null) {
            mSystemLocationManager.removeUpdates(this);
        }
        mSystemLocationManager = null;
    }
}
