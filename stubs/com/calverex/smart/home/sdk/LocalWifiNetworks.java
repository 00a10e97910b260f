// Stand-in for the IoT cloud SDK's Wi-Fi backup and switch service: keeps, per device of this
// machine's cloud (LocalCloud), the network it is on and its backup networks. A device's network
// comes from the "net" object of its devices-file entry ({"network":0,"ssid":..,"signal":..,
// "flags":..}); a Wi-Fi device without one is on no network until the app switches it. A camera is
// also switched by its own Wi-Fi request on the device channel (answer).
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.IThingWifiBackup;
import com.calverex.smart.sdk.api.wifibackup.api.IThingWifiSwitch;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalWifiNetworks {
    /** How many backup networks a device keeps. */
    public static final int MAX_BACKUP = 5;

    private static final LocalWifiNetworks INSTANCE = new LocalWifiNetworks();

    private static final class Net {
        int network;
        String ssid;
        int signal;
        int flags;
        /** hash -> network (ssid, password) */
        final Map<String, BackupWifiBean> backups = new LinkedHashMap<>();
    }

    private final Map<String, Net> nets = new HashMap<>();

    private LocalWifiNetworks() {
    }

    public static LocalWifiNetworks get() {
        return INSTANCE;
    }

    /** A device of the devices file: its "net" entry, if any. */
    synchronized void deviceAdded(String devId, JSONObject net) {
        Net n = new Net();
        if (net != null) {
            n.network = net.optInt("network", 0);
            n.ssid = net.optString("ssid", null);
            n.signal = net.optInt("signal", 0);
            n.flags = net.optInt("flags", 0);
        }
        nets.put(devId, n);
    }

    private synchronized Net net(String devId) throws LocalCloud.CloudException {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) throw new LocalCloud.CloudException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
        if (!Boolean.TRUE.equals(bean.getIsOnline())) throw new LocalCloud.CloudException("DEVICE_OFFLINE", "device " + devId + " is offline");
        Net n = nets.get(devId);
        if (n == null) nets.put(devId, n = new Net());
        return n;
    }

    /**
     * The networks a device waiting to be paired sees: the router it is near (its "router" entry;
     * open when it has no password) and the networks the devices of this machine are on (their
     * "net", taken as needing a password), each name once.
     */
    java.util.List<com.calverex.smart.sdk.bean.WiFiScanResult> seenBy(String devId) {
        Map<String, com.calverex.smart.sdk.bean.WiFiScanResult> seen = new LinkedHashMap<>();
        JSONObject router = LocalCloud.get().routerOf(devId);
        if (router != null) {
            String s = router.optString("ssid");
            seen.put(s, new com.calverex.smart.sdk.bean.WiFiScanResult(router.optString("password").isEmpty() ? 0 : 3, s, s, 0, 0, router.optInt("signal")));
        }
        synchronized (this) {
            for (Net n : nets.values()) {
                if (n.ssid != null && !n.ssid.isEmpty() && !seen.containsKey(n.ssid))
                    seen.put(n.ssid, new com.calverex.smart.sdk.bean.WiFiScanResult(3, n.ssid, n.ssid, 0, 0, n.signal));
            }
        }
        return new ArrayList<>(seen.values());
    }

    /** The signal (dBm) of the network an online device is on. */
    synchronized int signal(String devId) throws LocalCloud.CloudException {
        return net(devId).signal;
    }

    private static String hashOf(String ssid, String passwd) {
        return Integer.toHexString((ssid + "\u0000" + (passwd == null ? "" : passwd)).hashCode());
    }

    public IThingWifiBackup backupManager(final String devId) {
        return new IThingWifiBackup() {
            @Override
            public void getCurrentWifiInfo(IThingDataCallback<CurrentWifiInfoBean> callback) {
                CurrentWifiInfoBean info = new CurrentWifiInfoBean();
                try {
                    synchronized (LocalWifiNetworks.this) {
                        Net n = net(devId);
                        info.network = n.network;
                        info.ssid = n.ssid;
                        info.signal = n.signal;
                        info.originJSONString = new JSONObject().put("network", n.network).put("ssid", n.ssid == null ? "" : n.ssid)
                                .put("signal", n.signal).put("flags", n.flags).toString();
                    }
                } catch (LocalCloud.CloudException e) {
                    if (callback != null) callback.onError(e.code, e.getMessage());
                    return;
                } catch (JSONException e) {
                    if (callback != null) callback.onError("SYSTEM_ERROR", e.getMessage());
                    return;
                }
                if (callback != null) callback.onSuccess(info);
            }

            @Override
            public void getBackupWifiList(IThingDataCallback<BackupWifiListInfo> callback) {
                BackupWifiListInfo info = new BackupWifiListInfo();
                info.maxNum = MAX_BACKUP;
                try {
                    synchronized (LocalWifiNetworks.this) {
                        for (BackupWifiBean b : net(devId).backups.values()) {
                            BackupWifiBean out = new BackupWifiBean();
                            out.ssid = b.ssid;
                            out.hash = b.hash;
                            info.backupList.add(out);
                        }
                    }
                } catch (LocalCloud.CloudException e) {
                    if (callback != null) callback.onError(e.code, e.getMessage());
                    return;
                }
                if (callback != null) callback.onSuccess(info);
            }

            @Override
            public void setBackupWifiList(List<BackupWifiBean> list, IThingDataCallback<BackupWifiResultBean> callback) {
                BackupWifiResultBean result = new BackupWifiResultBean();
                try {
                    synchronized (LocalWifiNetworks.this) {
                        Net n = net(devId);
                        List<BackupWifiBean> in = list == null ? new ArrayList<>() : list;
                        if (in.size() > MAX_BACKUP) throw new LocalCloud.CloudException(LocalCloud.ERR_PARAM, "a device keeps at most " + MAX_BACKUP + " backup networks");
                        Map<String, BackupWifiBean> kept = new LinkedHashMap<>();
                        for (BackupWifiBean b : in) {
                            BackupWifiBean stored;
                            if (b.hash != null && n.backups.containsKey(b.hash)) {
                                stored = n.backups.get(b.hash);
                            } else {
                                if (b.ssid == null || b.ssid.isEmpty()) throw new LocalCloud.CloudException(LocalCloud.ERR_PARAM, "a backup network needs an ssid");
                                stored = new BackupWifiBean(b.ssid, b.passwd);
                                stored.hash = hashOf(b.ssid, b.passwd);
                            }
                            kept.put(stored.hash, stored);
                        }
                        n.backups.clear();
                        n.backups.putAll(kept);
                        for (BackupWifiBean b : kept.values()) {
                            BackupWifiBean out = new BackupWifiBean();
                            out.ssid = b.ssid;
                            out.hash = b.hash;
                            result.backupList.add(out);
                        }
                    }
                } catch (LocalCloud.CloudException e) {
                    if (callback != null) callback.onError(e.code, e.getMessage());
                    return;
                }
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onDestroy() {
            }
        };
    }

    public IThingWifiSwitch switchManager(final String devId) {
        return new IThingWifiSwitch() {
            @Override
            public void switchToBackupWifi(String hash, IThingDataCallback<SwitchWifiResultBean> callback) {
                SwitchWifiResultBean result = new SwitchWifiResultBean();
                try {
                    synchronized (LocalWifiNetworks.this) {
                        Net n = net(devId);
                        BackupWifiBean b = hash == null ? null : n.backups.get(hash);
                        if (b == null) throw new LocalCloud.CloudException("WIFI_NOT_EXIST", "no backup network " + hash);
                        n.network = 0;
                        n.ssid = b.ssid;
                        result.success = true;
                        result.ssid = b.ssid;
                    }
                } catch (LocalCloud.CloudException e) {
                    if (callback != null) callback.onError(e.code, e.getMessage());
                    return;
                }
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void switchToNewWifi(String ssid, String pwd, IThingDataCallback<SwitchWifiResultBean> callback) {
                SwitchWifiResultBean result = new SwitchWifiResultBean();
                try {
                    synchronized (LocalWifiNetworks.this) {
                        Net n = net(devId);
                        if (ssid == null || ssid.isEmpty()) throw new LocalCloud.CloudException(LocalCloud.ERR_PARAM, "no ssid");
                        n.network = 0;
                        n.ssid = ssid;
                        result.success = true;
                        result.ssid = ssid;
                    }
                } catch (LocalCloud.CloudException e) {
                    if (callback != null) callback.onError(e.code, e.getMessage());
                    return;
                }
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onDestroy() {
            }
        };
    }

    /** The protocol of a request to a device ({"reqType", "data", "tId"}). */
    public static final int PROTOCOL_REQUEST = 64;

    /**
     * A camera's answer to a Wi-Fi switch request ("wifiConnect"): it joins the named network when
     * it is online (resCode 0), else resCode 1; other requests get no answer here.
     */
    MqttMessageBean answer(String devId, Map<String, Object> content) {
        if (content == null || !"wifiConnect".equals(content.get("reqType")) || !(content.get("data") instanceof Map)) {
            return null;
        }
        Object ssid = ((Map<?, ?>) content.get("data")).get("ssid");
        int resCode = 1;
        try {
            synchronized (this) {
                Net n = net(devId);
                if (ssid instanceof String && !((String) ssid).isEmpty()) {
                    n.network = 0;
                    n.ssid = (String) ssid;
                    resCode = 0;
                }
            }
        } catch (LocalCloud.CloudException e) {
            // offline or gone: the switch fails
        }
        Map<String, Object> result = new HashMap<>();
        result.put("devId", devId);
        result.put("resCode", resCode);
        Map<String, Object> data = new HashMap<>();
        data.put("respType", "wifiConnect");
        data.put("tId", content.get("tId"));
        data.put("data", result);
        return new MqttMessageBean(PROTOCOL_REQUEST, data);
    }

    public synchronized void reset() {
        nets.clear();
    }
}
