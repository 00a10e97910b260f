/*
 * Routes the three registered keys to migration pages. "GatewayMigration" picks the loading page
 * or the code input page from the transferStatus string in the incoming bundle.
 * "inputCodeMigration" and "inMigration" map to a fixed activity through a static table. On every
 * path the incoming bundle is passed on as the intent extras.
 */
package com.calverex.smart.migration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

@ThingRouter({
        "inMigration",
        "inputCodeMigration",
        "GatewayMigration"})
public class MigrationModuleApp extends ModuleApp {

    // Filled once when the class loads. "GatewayMigration" is absent because its page is decided
    // at route time from the status.
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();

    static {
        activityMap.put("inputCodeMigration", SubDeviceMigrationActivity.class);
        activityMap.put("inMigration", MigrationLoadingActivity.class);
    }

    @Override
    public void route(Context context, String s, Bundle bundle, int i) {
        String transfer_status = "transferStatus";
        if (TextUtils.equals(s, "GatewayMigration")) {
            // On this path the bundle must not be null, since getString is called on it directly.
            String transferStatus = bundle.getString(transfer_status);
            Intent intent = null;
            // Initialisation states show the loading page, all others the code input page
            if (TextUtils.equals(transferStatus, "DEVICE_CONFIG_INIT")
                    || TextUtils.equals(transferStatus, "DEVICE_DATA_INIT")
                    || TextUtils.equals(transferStatus, "OS_CONFIG_INIT")) {
                intent = new Intent(context, MigrationLoadingActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                intent = new Intent(context, SubDeviceMigrationActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        } else {
            // Only the two keys placed in activityMap resolve here. The router annotation
            // registers no other key besides "GatewayMigration".
            Class<? extends Activity> aClass = activityMap.get(s);
            Intent intent = new Intent(context, aClass);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }


    }
}
