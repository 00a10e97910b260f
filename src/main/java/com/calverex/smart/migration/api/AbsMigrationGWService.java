package com.calverex.smart.migration.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.migration.api.callback.SupportMigrateCallback;

/**
 * The service that opens a gateway's sub-device migration and tells whether a gateway can migrate.
 */
public abstract class AbsMigrationGWService extends MicroService {
    public abstract void gotoMigrateWithDevID(Context context, String deviceId, Bundle bundle);

    public abstract void isSupportMigrateWithDevId(String gwId, SupportMigrateCallback callback);
}
