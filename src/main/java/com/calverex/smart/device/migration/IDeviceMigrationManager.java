package com.calverex.smart.device.migration;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.migration.bean.MigrationInfo;

import java.util.ArrayList;

/**
 * The device business layer's access to moving sub-devices between gateways (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceMigrationManager {
    /** The state of the latest migration of the gateway's sub-devices. */
    void getMigratedGwState(String gwId, Business.ResultListener<MigrationInfo> listener);

    void isSupportedMigrationWithGwId(String gwId, Business.ResultListener<Boolean> listener);

    /** The other gateways of the home, each with its migration code, as a list of the given bean. */
    <T> void getMigrationGateways(String gwId, Class<T> beanClass, Business.ResultListener<ArrayList<T>> listener);

    /** Moves the sub-devices of the source gateway to the gateway with that migration code. */
    void startMigration(String sourceGwId, String devCode, Business.ResultListener<MigrationInfo> listener);

    void onDestroy();
}
