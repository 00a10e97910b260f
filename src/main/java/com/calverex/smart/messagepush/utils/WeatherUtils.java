/*
 * Finds the device's latitude and longitude through the LocationService looked up in
 * MicroContext's service manager and wraps them with a timestamp in a WeatherModel. A cached
 * location is preferred; when it is missing or a coordinate is not strictly positive, an immediate
 * fix is requested and the result arrives asynchronously. getCurrentLocationWeather chains
 * getLocationData into a WeatherAtop request and relays the raw response string, or an error, to
 * the caller's callback. hasPermission checks both location permissions and, when they are
 * granted, also starts a location lookup as a side effect.
 */
package com.calverex.smart.messagepush.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.messagepush.atop.WeatherAtop;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.LocationService;

public class WeatherUtils {

    private static final String TAG = "WeatherUtils";

    public WeatherUtils() {
        L.i(TAG, "init");
    }

    public interface LocationCallback {
        void run(WeatherModel weatherModel);
    }

    /**
     * Fields are package-private and filled only by setWeatherModel; time is the wall-clock
     * millisecond at which the coordinates were wrapped, not the time of the fix.
     */
    public static class WeatherModel {
        double lon;
        double lat;
        long time;
    }

    /**
     * Parameter order is longitude first, matching the getLocationImmediate callback and
     * LocationBean getters used by the callers.
     */
    private WeatherModel setWeatherModel(double lon, double lat) {
        L.i(TAG, "setWeatherModel lon:" + lon + ", lat:" + lat);
        WeatherModel weatherModel = new WeatherModel();
        weatherModel.lat = lat;
        weatherModel.lon = lon;
        weatherModel.time = System.currentTimeMillis();
        return weatherModel;
    }

    /**
     * Same lookup as getLocationData but with no callback, so the resulting model is built and
     * logged only.
     */
    private void startLocation() {
        L.i(TAG, "startLocation");
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        if (locationService == null) {
            L.e(TAG, "locationService is null");
            return;
        }

        LocationBean locationBean = locationService.getLocation();
        if (locationBean == null || !(locationBean.getLon() > 0) || !(locationBean.getLat() > 0)) {
            locationService.getLocationImmediate((lon, lat) -> {
                L.i(TAG, "getLocationImmediate lat: " + lat + ", lon:" + lon);
                setWeatherModel(lon, lat);
            });
        } else {
            L.i(TAG, "getLocation() lon:" + locationBean.getLon() + ", lat:" + locationBean.getLat());
            setWeatherModel(locationBean.getLon(), locationBean.getLat());
        }
    }

    /**
     * 获取当前位置天气
     *
     * @param code
     * @param callback
     */
    public void getCurrentLocationWeather(final String accessToken, final String code, final IThingResultCallback<String> callback) {
        L.i(TAG, "getCurrentLocationWeather code:" + code);
        // The weather request is sent only after coordinates are available, so it may run on
        // whatever thread delivers the immediate location result.
        getLocationData(weatherModel -> {

            WeatherAtop weatherAtop = new WeatherAtop();
            weatherAtop.getCurrentLocationWeathers(accessToken, code, weatherModel.lat, weatherModel.lon, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, String t, String error) {
                    L.e(TAG, "weatherAtop: " + t + ", bizResponse:" + JSON.toJSONString(bizResponse));
                    if (callback != null ) {
                        // Failure details are only logged; the callback receives null for both
                        // error arguments.
                        callback.onError(null, null);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, String t, String error) {
                    L.i(TAG, "weatherAtop: " + t);
                    if (callback != null ) {
                        // Passes the raw response string through unparsed.
                        callback.onSuccess(t);
                    }
                }
            });
        });
    }


    /**
     * 当前位置经纬度
     *
     * @param callback
     */
    public void getLocationData(final WeatherUtils.LocationCallback callback) {
        L.i(TAG, "getLocationData");
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        // When the service is missing, the callback is never invoked, so callers waiting on it get
        // no result and no error.
        if (locationService == null) {
            L.e(TAG, "locationService is null");
            return;
        }

        L.i(TAG, "LocationService");
        LocationBean locationBean = locationService.getLocation();
        // The not-greater-than test rejects a null bean and any zero, negative or NaN coordinate,
        // falling back to an immediate request.
        if (locationBean == null || !(locationBean.getLon() > 0) || !(locationBean.getLat() > 0)) {
            locationService.getLocationImmediate((lon, lat) -> {
                if (callback != null) {
                    WeatherModel weatherModel = setWeatherModel(lon, lat);
                    callback.run(weatherModel);
                }
            });
        } else {

            L.i(TAG, "getLocation()");
            if (callback != null) {
                WeatherModel weatherModel = setWeatherModel(locationBean.getLon(), locationBean.getLat());
                callback.run(weatherModel);
            }
        }
    }

    /**
     * 是否有位置权限
     */
    public boolean hasPermission() {
        // Both fine and coarse permissions must be granted; denial of either returns false without
        // starting a location lookup.
        int fine = ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse = ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION);

        if (fine == PackageManager.PERMISSION_DENIED || coarse == PackageManager.PERMISSION_DENIED) {
            L.e(TAG, "is not location permission");
            return false;
        }

        L.i(TAG, "location permission is ok");

        // The lookup runs only after both permission checks pass, so a true result also means a
        // location request has been started.
        startLocation();
        return true;
    }
}
