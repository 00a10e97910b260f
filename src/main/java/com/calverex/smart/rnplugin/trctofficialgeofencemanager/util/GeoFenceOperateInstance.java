/*
 * Wraps the geofence operate plugin from the plugin manager in a lazily created, process-wide
 * singleton, so callers can count, add and remove geofences without looking the service up
 * themselves. The service is fetched once in the private constructor, and every method first
 * checks it for null. The count methods then fall back to zero or false, while register and
 * unregister report the failure through the caller's listener. Add and remove are asynchronous,
 * and each platform status callback is forwarded to the local GeoFenceListener, which may be null.
 */
package com.calverex.smart.rnplugin.trctofficialgeofencemanager.util;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;
import com.calverex.smart.sdk.bean.LocationInfo;

public class GeoFenceOperateInstance {
    /**
     * Holder class: the JVM initializes it, and so builds the instance, only on the first
     * getInstance call, which also makes creation thread-safe.
     */
    public static class SingleInstance{
        private static final GeoFenceOperateInstance INSTANCE = new GeoFenceOperateInstance();

        private SingleInstance() {}
    }

    /**
     * Null when the lookup returned nothing; it is never retried, so the instance then stays
     * without a service for the life of the process.
     */
    private final IThingGeoFenceOperatePlugin sGeoFenceService;

    /**
     * Ceiling used by isGeoFenceReachLimit: 19 registered fences reports false and 20 reports
     * true.
     */
    public static final int GEOFENCE_MAX_COUNT_LIMIT = 20;

    public static GeoFenceOperateInstance getInstance() {
        return  SingleInstance.INSTANCE;
    }

    private GeoFenceOperateInstance() {
        sGeoFenceService = PluginManager.service(IThingGeoFenceOperatePlugin.class);
    }

    public int getGeoFenceRegisterCount() {
        if (null != sGeoFenceService) {
            return sGeoFenceService.getGeoFenceOperateInstance().getGeoFenceCount();
        } else {
            return 0;
        }
    }

    public boolean isGeoFenceReachLimit() {
        if (null != sGeoFenceService) {
            return sGeoFenceService.getGeoFenceOperateInstance().getGeoFenceCount() >= GEOFENCE_MAX_COUNT_LIMIT;
        } else {
            return false;
        }
    }

    /**
     * Packs the centre, radius, id and address into a LocationInfo and hands it to the plugin with
     * the trigger type; the outcome arrives later through the listener. The count limit is not
     * checked here, so callers wanting the cap must call isGeoFenceReachLimit first.
     */
    public void registerGeoFence(int type, String geoFenceId, String address, int radius, double lonCenter, double latCenter, GeoFenceListener listener) {
        if (null != sGeoFenceService) {
            LocationInfo info = new LocationInfo();
            info.setGeoFenceId(geoFenceId);
            info.setAddress(address);
            info.setGeoFenceRadius(radius);
            // Parameters arrive longitude first, then latitude, and are stored through setLng and
            // setLat respectively.
            info.setLng(lonCenter);
            info.setLat(latCenter);
            sGeoFenceService.getGeoFenceOperateInstance().addGeoFence(type, info, new OnThingGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        listener.onFail(e);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        } else if (listener != null) {
            // Without a service the listener gets an immediate, synchronous failure; with a null
            // listener the call does nothing.
            listener.onFail(new Exception("GeoFence service not exist"));
        }
    }

    /**
     * Removes by id alone; unlike registration, no trigger type is passed to the plugin.
     */
    public void unregisterGeoFence(String geoFenceId, GeoFenceListener listener) {
        if (null != sGeoFenceService) {
            sGeoFenceService.getGeoFenceOperateInstance().removeGeoFence(geoFenceId, new OnThingGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        listener.onFail(e);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        } else if (listener != null) {
            listener.onFail(new Exception("GeoFence service not exist"));
        }
    }

    /**
     * onFail receives either the plugin's exception or a locally created one when no service
     * exists.
     */
    public interface GeoFenceListener {
        void onSuccess();

        void onFail(Exception e);
    }

}
