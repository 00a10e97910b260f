/*
 * Routes three string URIs to map screens; each branch builds an explicit Intent and copies the
 * caller's Bundle into it. Both location-setting URIs open GeneralMapActivity for a result, and
 * the family variant also adds a familyUpdate flag. The tool URI opens ThingMapActivity without
 * expecting a result. Any other URI is only logged.
 */
package com.calverex.smart.map.generalmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;
import com.calverex.smart.map.generalmap.ui.ThingMapActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * These are the URIs that route matches. A URI listed here without a matching branch in route is
 * only logged and opens nothing.
 */
@ThingRouter({
    "map_location_setting",
    "family_location_setting",
    "thing_map_tool_cmp"
})
public class MapModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        L.i("MapModuleApp", "route: " + uri);
        if (TextUtils.equals(uri, "map_location_setting")) {
            Intent intent = new Intent(context, GeneralMapActivity.class);
            intent.putExtras(bundle);
            // The cast requires an Activity context; any other Context throws ClassCastException
            // here.
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
            return;
        }

        if (TextUtils.equals(uri, "family_location_setting")) {
            Intent intent = new Intent(context, GeneralMapActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("familyUpdate", true);
            ActivityUtils.startActivityForResult(
                (Activity) context,
                intent,
                requestCode,
                3,
                false
            );
            return;
        }

        if (TextUtils.equals(uri, "thing_map_tool_cmp")) {
            Intent intent = new Intent(context, ThingMapActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        }
    }
}
