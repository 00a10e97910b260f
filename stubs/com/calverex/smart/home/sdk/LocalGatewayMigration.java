// Stand-in for the IoT cloud's gateway migration service: moves the sub-devices of one gateway of
// this machine's cloud (LocalCloud) to another gateway of the same home. Each gateway gets a
// migration code (written to the log, as the cloud would show it on the gateway); a migration
// goes through the gateways' stages, one stage each time the app asks for its state, and at the
// end the sub-devices belong to the target gateway.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalGatewayMigration {
    static final Object NOT_SERVED = new Object();
    private static final String[] STAGES = {"DEVICE_CONFIG_INIT", "DEVICE_DATA_INIT", "OS_CONFIG_INIT", "SUCCESS"};
    private static final LocalGatewayMigration INSTANCE = new LocalGatewayMigration();

    private static final class Migration {
        final String source;
        final String target;
        int stage;
        String failReason;

        Migration(String source, String target) {
            this.source = source;
            this.target = target;
        }

        String status() {
            return failReason != null ? "FAILED" : STAGES[stage];
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** gateway id -> its migration code. */
    private final Map<String, String> codes = new HashMap<>();
    /** source gateway id -> its latest migration. */
    private final Map<String, Migration> migrations = new HashMap<>();

    private LocalGatewayMigration() {
    }

    public static LocalGatewayMigration get() {
        return INSTANCE;
    }

    private static boolean isGateway(LocalCloud cloud, DeviceBean d) {
        if (d.getCategory() != null && d.getCategory().startsWith("wg")) return true;
        for (DeviceBean o : cloud.devices.values()) {
            if (d.getDevId().equals(o.getParentDevId())) return true;
        }
        return false;
    }

    private static DeviceBean gateway(LocalCloud cloud, Object gwId) throws CloudApis.ApiException {
        DeviceBean d = gwId == null ? null : cloud.devices.get(String.valueOf(gwId));
        if (d == null || cloud.deviceHome.get(d.getDevId()) == null) {
            throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + gwId + " does not exist");
        }
        return d;
    }

    private String codeOf(String gwId) {
        String code = codes.get(gwId);
        if (code == null) {
            code = String.format(java.util.Locale.ROOT, "%06d", random.nextInt(1_000_000));
            codes.put(gwId, code);
            L.i(LocalCloud.TAG, "migration code of gateway " + gwId + ": " + code);
        }
        return code;
    }

    private static JSONObject info(Migration m, String gwId) throws JSONException {
        JSONObject o = new JSONObject().put("sourceGwId", m == null ? gwId : m.source);
        if (m == null) return o.put("status", "NOT_STARTED");
        o.put("status", m.status()).put("targetGwId", m.target);
        if (m.failReason != null) o.put("failReason", m.failReason);
        return o;
    }

    /** The other gateways of the home that the sub-devices can move to. */
    private String gateways(LocalCloud cloud, DeviceBean source) throws JSONException {
        JSONArray list = new JSONArray();
        for (DeviceBean d : cloud.devicesOfHome(cloud.deviceHome.get(source.getDevId()))) {
            if (d == source || !isGateway(cloud, d)) continue;
            list.put(new JSONObject().put("devId", d.getDevId()).put("name", d.getName())
                    .put("iconUrl", d.getIconUrl()).put("online", Boolean.TRUE.equals(d.getIsOnline()))
                    .put("devCode", codeOf(d.getDevId())));
        }
        return list.toString();
    }

    private String start(LocalCloud cloud, DeviceBean source, Object code) throws CloudApis.ApiException, JSONException {
        DeviceBean target = null;
        for (DeviceBean d : cloud.devicesOfHome(cloud.deviceHome.get(source.getDevId()))) {
            if (d != source && isGateway(cloud, d) && String.valueOf(code).equals(codes.get(d.getDevId()))) target = d;
        }
        if (target == null) throw new CloudApis.ApiException("MIGRATION_CODE_INVALID", "No gateway of this home has this code");
        Migration m = new Migration(source.getDevId(), target.getDevId());
        if (!Boolean.TRUE.equals(target.getIsOnline())) m.failReason = "The new gateway is offline";
        migrations.put(source.getDevId(), m);
        return info(m, source.getDevId()).toString();
    }

    /** The state of the gateway's latest migration; a migration under way finishes one more stage. */
    private String state(LocalCloud cloud, String gwId) throws JSONException {
        Migration m = migrations.get(gwId);
        if (m != null && m.failReason == null && m.stage < STAGES.length - 1) {
            m.stage++;
            if (m.stage == STAGES.length - 1) moveSubDevices(cloud, m);
        }
        return info(m, gwId).toString();
    }

    private void moveSubDevices(LocalCloud cloud, Migration m) {
        List<String> moved = new ArrayList<>();
        synchronized (cloud) {
            for (DeviceBean d : cloud.devices.values()) {
                if (m.source.equals(d.getParentDevId())) {
                    d.setParentDevId(m.target);
                    d.setCommunicationId(m.target);
                    moved.add(d.getDevId());
                }
            }
        }
        for (String devId : moved) cloud.fireDeviceInfo(devId);
    }

    public synchronized void reset() {
        codes.clear();
        migrations.clear();
    }

    synchronized Object answer(LocalCloud cloud, String apiName, Map<String, ?> params) throws CloudApis.ApiException, JSONException {
        switch (apiName) {
            case "thing.m.device.gateway.migration.support": {
                DeviceBean gw = gateway(cloud, params.get("gwId"));
                return isGateway(cloud, gw) && !Boolean.TRUE.equals(gw.getIsShare());
            }
            case "thing.m.device.gateway.migration.status":
                return state(cloud, gateway(cloud, params.get("gwId")).getDevId());
            case "thing.m.device.gateway.migration.gateways":
                return gateways(cloud, gateway(cloud, params.get("gwId")));
            case "thing.m.device.gateway.migration.start":
                return start(cloud, gateway(cloud, params.get("sourceGwId")), params.get("devCode"));
            default:
                return NOT_SERVED;
        }
    }
}
