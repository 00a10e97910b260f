/*
 * Routes the "country_list" key to CountryListActivity, copying the given bundle into the intent's
 * extras. It then starts the intent from whatever context it was given.
 */
package com.calverex.smart.country.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.country.select.activity.CountryListActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter("country_list")
public class CountrySelectApp extends ModuleApp {
    @Override
    public void route(Context context, String urlBuilder, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        // Any other key leaves the intent with no target class set.
        switch (urlBuilder) {
            case "country_list":

                intent.putExtras(bundle);
                intent.setClass(context, CountryListActivity.class);

                break;
            default:
        }
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity and
        // cannot receive a result. Only an Activity context is started with requestCode.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 4, false);
        }

    }
}
