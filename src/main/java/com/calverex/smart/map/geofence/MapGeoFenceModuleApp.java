/*
 * Router module entry that opens either the geofence map or the location permission screen for a
 * matching path. It passes the caller's bundle as extras and starts the screen for a result with
 * the given request code.
 */
package com.calverex.smart.map.geofence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.map.geofence.ui.GeoFenceActivity;
import com.calverex.smart.map.geofence.ui.RequestLocationPermissionActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter({GeoFenceRouter.ACTIVITY_MAP_GEOFENCE, GeoFenceRouter.ACTIVITY_FOR_LOCATION_PERMISSION})
public class MapGeoFenceModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // Nothing starts for a null context or for a path other than the two constants; context
        // must be an Activity because it is cast for startActivityForResult.
        if (context != null) {
            if(TextUtils.equals(path, GeoFenceRouter.ACTIVITY_MAP_GEOFENCE)) {
                 Intent intent=new Intent(context, GeoFenceActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
            }else if(TextUtils.equals(path, GeoFenceRouter.ACTIVITY_FOR_LOCATION_PERMISSION)){
                 Intent intent=new Intent(context, RequestLocationPermissionActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
            }
        }
    }



}
