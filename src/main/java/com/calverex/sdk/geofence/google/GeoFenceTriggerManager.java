/*
 * Turns one geofence transition into either a report through the geo-fence plugin or, when no
 * logged-in user session is available, the removal of that fence. Only enter and exit transitions
 * are handled, and the fence's request id identifies it on both paths.
 */
package com.calverex.sdk.geofence.google;

import com.google.android.gms.location.Geofence;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.interior.api.IThingGeoFencePlugin;
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;

public class GeoFenceTriggerManager {

    private static final String TAG = "GeoFenceTriggerManager";

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely when getInstance first
     * touches Holder.
     */
    public static class Holder {
        static final GeoFenceTriggerManager INSTANCE = new GeoFenceTriggerManager();
    }

    private GeoFenceTriggerManager() {
    }

    public static GeoFenceTriggerManager getInstance() {
        return Holder.INSTANCE;
    }

    public void trigger(int geofenceTransition, Geofence geofence) {
        String type;
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            type = "enter";
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            type = "exit";
        } else {
            // Any other transition value is logged and dropped, with neither a report nor a
            // removal.
            L.d(TAG, String.format("Geofence transition error: invalid transition type %1$d", geofenceTransition));
            return;
        }
        IThingGeoFencePlugin service = PluginManager.service(IThingGeoFencePlugin.class);
        IBaseUser user = PluginManager.service(IBaseUser.class);
        // Reporting needs the geo-fence plugin, a user service and a logged-in user. If any of
        // these is missing, the fence is removed instead so it stops firing, and the outcome is
        // only logged.
        if (service!=null && user != null && user.isLogin()) {
            service.getGeoFenceInstance().report(geofence.getRequestId(), type);
        } else {
            IThingGeoFenceOperatePlugin geoFenceOperatePlugin = PluginManager.service(IThingGeoFenceOperatePlugin.class);
            if (geoFenceOperatePlugin != null) {
                geoFenceOperatePlugin.getGeoFenceOperateInstance().removeGeoFence(geofence.getRequestId(), new OnThingGeoFenceStatusListener() {
                    @Override
                    public void onFail(Exception e) {
                        L.d(TAG, "user is logout,remove " + geofence.getRequestId() + " " + type + " geofence Fail");
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "user is logout,remove " + geofence.getRequestId() + " " + type + " geofence Success");
                    }
                });
            }
        }
    }
}
