/*
 * Implements the gateway migration service registered under the AbsMigrationGWService key. It asks
 * the migration manager for a device's current migration state and opens the matching migration
 * page. It also tells callers whether a gateway supports migration. The manager is fetched lazily
 * by whichever of the two request methods runs first, kept in a field, and released in onDestroy.
 * All results arrive asynchronously through Business.ResultListener callbacks.
 */
package com.calverex.smart.migration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.migration.api.callback.SupportMigrateCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.migration.api.AbsMigrationGWService")
public class MigrationGWService extends AbsMigrationGWService {

    /**
     * Null until the first request. It is shared by both request methods and released in
     * onDestroy.
     */
    private IDeviceMigrationManager manager;

    @Override
    public void gotoMigrateWithDevID(final Context context, final String deviceId, final Bundle bundle) {
        if (manager == null) {
            manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
        }
        manager.getMigratedGwState(deviceId, new Business.ResultListener<MigrationInfo>() {
            // A failed state request is dropped. No page opens and the caller gets no signal.
            @Override
            public void onFailure(BusinessResponse businessResponse, MigrationInfo migrationInfo, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MigrationInfo migrationInfo, String s) {
                // A missing info object or missing status ends the callback without opening any
                // page.
                if (migrationInfo == null || migrationInfo.status == null) {
                    return;
                }
                String status = migrationInfo.status;
                String sourceGwId = migrationInfo.sourceGwId;
                String targetGwId = migrationInfo.targetGwId;
                Intent intent = null;
                Bundle data = new Bundle();
                data.putString("sourceGwId", sourceGwId);
                data.putString("targetGwId", targetGwId);
                String TRANSFER_STATUS = "transferStatus";
                data.putString("dev_id", deviceId);
                // The name is read through getDeviceInfo from the device core cache, so this
                // device id is expected to be present there.
                data.putString("dev_name", getDeviceInfo(deviceId).name);
                String EXTRA_RETRY = "retry";
                // The retry flag is copied from the caller's bundle. A null bundle or an absent
                // key gives false, while a bundle with retry=true gives true.
                data.putBoolean(EXTRA_RETRY, bundle != null && bundle.getBoolean(EXTRA_RETRY, false));
                // The status goes under "transferStatus", the same key MigrationModuleApp.route
                // reads, so both entry points hand the pages the same extra.
                data.putString(TRANSFER_STATUS, status);
                // Initialisation states show the loading page, all others the code input page
                if (TextUtils.equals(status, "DEVICE_CONFIG_INIT")
                        || TextUtils.equals(status, "DEVICE_DATA_INIT")
                        || TextUtils.equals(status, "OS_CONFIG_INIT")) {
                    intent = new Intent(context, MigrationLoadingActivity.class);
                    intent.putExtras(data);
                    context.startActivity(intent);
                } else {
                    // Any status other than the three init values lands here, including unknown
                    // ones; for example "DEVICE_DATA_INIT" goes to the loading page, while any
                    // other string comes here.
                    intent = new Intent(context, SubDeviceMigrationActivity.class);
                    intent.putExtras(data);
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public void isSupportMigrateWithDevId(String gwId, final SupportMigrateCallback callback) {
        if (manager == null) {
            manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
        }

        // Success and failure both hand the listener's Boolean straight to the callback. The
        // caller therefore cannot tell a failed request from a negative answer by this value
        // alone.
        manager.isSupportedMigrationWithGwId(gwId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.isSupportMigrate(aBoolean);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.isSupportMigrate(aBoolean);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager exists only if one of the request methods ran before destruction.
        if (manager != null) {
            manager.onDestroy();
        }
    }

    /**
     * Reads the bean for devId from the device core cache exposed by BusinessInjectManager.
     * gotoMigrateWithDevID uses it for the device name.
     */
    public DeviceBean getDeviceInfo(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }
}
