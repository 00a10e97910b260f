/*
 * Routes the "location_access_settings" URL to the location access settings screen and passes the
 * caller's bundle on as intent extras. An Activity context opens the screen for a result with the
 * given request code. Any other context starts it in a new task with no result. A null context or
 * any other URL does nothing.
 */
package com.calverex.smart.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.location.ui.LocationAccessSettingsActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter("location_access_settings")
public class LocationApp extends ModuleApp {

    private void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
        } else {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. The
            // request code is dropped on this path, so no result comes back.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(context, intent, null);
        }
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (context == null)
            return;
        if (TextUtils.equals("location_access_settings", url)) {
            Intent intent = new Intent(context, LocationAccessSettingsActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(context, intent, requestCode);
        }
    }
}
