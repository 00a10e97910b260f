package migration;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.device.migration.bean.MigrationInfo;

import java.util.ArrayList;

/**
 * The device business layer's IDeviceMigrationManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceMigrationManagerImpl extends Business implements IDeviceMigrationManager {
    private static final String API_STATUS = "thing.m.device.gateway.migration.status";
    private static final String API_SUPPORT = "thing.m.device.gateway.migration.support";
    private static final String API_GATEWAYS = "thing.m.device.gateway.migration.gateways";
    private static final String API_START = "thing.m.device.gateway.migration.start";

    @Override
    public void getMigratedGwState(String gwId, ResultListener<MigrationInfo> listener) {
        ThingApiParams params = new ThingApiParams(API_STATUS, "1.0");
        params.putPostData("gwId", gwId);
        asyncRequest(params, MigrationInfo.class, listener);
    }

    @Override
    public void isSupportedMigrationWithGwId(String gwId, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(API_SUPPORT, "1.0");
        params.putPostData("gwId", gwId);
        asyncRequestBoolean(params, listener);
    }

    @Override
    public <T> void getMigrationGateways(String gwId, Class<T> beanClass, ResultListener<ArrayList<T>> listener) {
        ThingApiParams params = new ThingApiParams(API_GATEWAYS, "1.0");
        params.putPostData("gwId", gwId);
        asyncArrayList(params, beanClass, listener);
    }

    @Override
    public void startMigration(String sourceGwId, String devCode, ResultListener<MigrationInfo> listener) {
        ThingApiParams params = new ThingApiParams(API_START, "1.0");
        params.putPostData("sourceGwId", sourceGwId);
        params.putPostData("devCode", devCode);
        asyncRequest(params, MigrationInfo.class, listener);
    }
}
