// Stand-in for the IoT cloud's firmware (OTA) service: keeps the firmware modules of this machine's
// devices (their running version and the release the cloud holds for them, from the devices
// file's "firmware" entries), runs an upgrade step by step on the main looper, reporting its
// progress to the device's listeners (and the start of each module's upgrade on MQTT), and keeps
// each device's auto-upgrade switch.
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.sdk.device.enums.DevUpgradeStatusEnum;
import com.calverex.smart.android.ble.ThingBleManagerImpl;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.sdk.api.IDevOTAListener;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IOtaProgressCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingOTAService;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalFirmware {
    /** Error codes: the device is not in the cloud / is offline / has no such firmware module. */
    public static final String ERR_NO_DEVICE = "DEVICE_NOT_EXIST";
    public static final String ERR_OFFLINE = "DEVICE_OFFLINE";
    public static final String ERR_NO_FIRMWARE = "FIRMWARE_NOT_EXIST";
    /** Progress added per step of an upgrade, and the time between steps. */
    static final int STEP = 25;
    static final long STEP_MS = 500L;
    /** The MQTT protocol of a device's firmware upgrade status. */
    static final int PROTOCOL_UPGRADE_STATUS = 113;

    private static final LocalFirmware INSTANCE = new LocalFirmware();

    /** One firmware module of a device. */
    static final class Module {
        int type;
        String typeDesc;
        String version;
        /** The release the cloud holds for this module; null when the module runs the latest. */
        String newVersion;
        String desc;
        int upgradeType;
        /** -1 while no upgrade runs, else the last reported progress. */
        int progress = -1;
        DevUpgradeStatusEnum status;
    }

    /** devId -> its modules. */
    private final Map<String, List<Module>> modules = new HashMap<>();
    /** devId -> auto-upgrade switch (0 off, 1 on). */
    private final Map<String, Integer> autoUpgrade = new HashMap<>();
    /** devId -> listeners of its upgrades. */
    private final Map<String, List<IDevOTAListener>> listeners = new HashMap<>();
    /** Runs the upgrade steps; made again on reset, as the main looper may be new. */
    private Handler handler = new Handler(Looper.getMainLooper());

    private LocalFirmware() {
    }

    public static LocalFirmware get() {
        return INSTANCE;
    }

    /** Reads a devices-file entry's "firmware" list for the device. */
    public synchronized void load(String devId, JSONArray firmware) {
        if (firmware == null) return;
        List<Module> list = new ArrayList<>();
        for (int i = 0; i < firmware.length(); i++) {
            JSONObject f = firmware.optJSONObject(i);
            if (f == null) continue;
            Module m = new Module();
            m.type = f.optInt("type", i);
            m.typeDesc = f.optString("typeDesc", "");
            m.version = f.optString("version", "1.0.0");
            m.newVersion = f.has("newVersion") ? f.optString("newVersion") : null;
            m.desc = f.optString("desc", "");
            m.upgradeType = f.optInt("upgradeType", 0);
            list.add(m);
        }
        modules.put(devId, list);
    }

    public synchronized void reset() {
        handler.removeCallbacksAndMessages(null);
        handler = new Handler(Looper.getMainLooper());
        modules.clear();
        autoUpgrade.clear();
        listeners.clear();
    }

    /** The version a module of the device runs now, or null. */
    public synchronized String version(String devId, int type) {
        Module m = module(devId, type);
        return m == null ? null : m.version;
    }

    private Module module(String devId, int type) {
        List<Module> list = modules.get(devId);
        if (list == null) return null;
        for (Module m : list) if (m.type == type) return m;
        return null;
    }

    private static DeviceBean device(String devId) {
        return devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    private static boolean online(DeviceBean bean) {
        // A single-BLE device takes its firmware over the phone's BLE link, not the cloud.
        if (bean.isSingleBle()) return ThingBleManagerImpl.INSTANCE.isBleLocalOnline(bean.getDevId());
        return bean.getIsOnline() != null && bean.getIsOnline();
    }

    private synchronized List<UpgradeInfoBean> infoOf(String devId, boolean online) {
        List<UpgradeInfoBean> result = new ArrayList<>();
        List<Module> list = modules.get(devId);
        if (list == null) return result;
        for (Module m : list) {
            FirmwareUpgradeInfoBean b = new FirmwareUpgradeInfoBean();
            b.setType(m.type);
            b.setTypeDesc(m.typeDesc);
            b.setCurrentVersion(m.version);
            b.setVersion(m.newVersion != null ? m.newVersion : m.version);
            b.setDesc(m.desc);
            b.setUpgradeType(m.upgradeType);
            // 0: latest, 1: a new version waits, 2: upgrading.
            b.setUpgradeStatus(m.progress >= 0 ? 2 : (m.newVersion != null ? 1 : 0));
            // The device takes upgrades while it is online; modules without a new version as well.
            b.setCanUpgrade(online);
            result.add(b);
        }
        return result;
    }

    private void tell(String devId, Module m, DevUpgradeStatusEnum status, String code, String msg) {
        ThingDevUpgradeStatusBean bean = new ThingDevUpgradeStatusBean();
        bean.setDevId(devId);
        DeviceBean dev = device(devId);
        if (dev != null) bean.setDevName(dev.getName());
        bean.setFirmwareType(m.type);
        bean.setStatus(status);
        bean.setProgress(m.progress);
        bean.setErrorCode(code);
        bean.setErrorMsg(msg);
        List<IDevOTAListener> list;
        synchronized (this) {
            List<IDevOTAListener> l = listeners.get(devId);
            list = l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
        for (IDevOTAListener listener : list) listener.firmwareUpgradeStatus(bean);
    }

    /** Runs the upgrade of the modules asked for that have a new version, one after the other. */
    void upgrade(String devId, List<UpgradeInfoBean> firmwareList) {
        List<Module> todo = new ArrayList<>();
        synchronized (this) {
            if (firmwareList != null) {
                for (UpgradeInfoBean b : firmwareList) {
                    Module m = module(devId, b.getType());
                    if (m != null && m.newVersion != null && m.progress < 0 && !todo.contains(m)) todo.add(m);
                }
            }
        }
        handler.post(() -> runNext(devId, todo));
    }

    private void runNext(String devId, List<Module> todo) {
        if (todo.isEmpty()) return;
        Module m = todo.remove(0);
        DeviceBean dev = device(devId);
        if (dev == null || !online(dev)) {
            m.progress = -1;
            tell(devId, m, DevUpgradeStatusEnum.FAILURE, dev == null ? ERR_NO_DEVICE : ERR_OFFLINE,
                    dev == null ? "device " + devId + " does not exist" : "device " + devId + " is offline");
            return;
        }
        synchronized (this) {
            m.progress = 0;
            m.status = DevUpgradeStatusEnum.LOCALPREPARE;
        }
        tell(devId, m, DevUpgradeStatusEnum.LOCALPREPARE, null, null);
        pushUpgrading(devId, m);
        handler.postDelayed(() -> step(devId, m, todo), STEP_MS);
    }

    private void step(String devId, Module m, List<Module> todo) {
        DeviceBean dev = device(devId);
        if (dev == null || !online(dev)) {
            synchronized (this) {
                m.progress = -1;
                m.status = DevUpgradeStatusEnum.FAILURE;
            }
            tell(devId, m, DevUpgradeStatusEnum.FAILURE, ERR_OFFLINE, "device " + devId + " went offline");
            return;
        }
        boolean done;
        synchronized (this) {
            m.progress = Math.min(100, m.progress + STEP);
            done = m.progress >= 100;
            m.status = DevUpgradeStatusEnum.UPGRADING;
        }
        tell(devId, m, DevUpgradeStatusEnum.UPGRADING, null, null);
        if (!done) {
            handler.postDelayed(() -> step(devId, m, todo), STEP_MS);
            return;
        }
        synchronized (this) {
            m.version = m.newVersion;
            m.newVersion = null;
            m.progress = -1;
            m.status = DevUpgradeStatusEnum.SUCCESS;
            if (m.type == 0) dev.setVerSw(m.version);
        }
        tell(devId, m, DevUpgradeStatusEnum.SUCCESS, null, null);
        runNext(devId, todo);
    }

    /** The cloud tells the app on MQTT (protocol 113) that a module of the device started upgrading. */
    private static void pushUpgrading(String devId, Module m) {
        Map<String, Object> data = new HashMap<>();
        data.put("devId", devId);
        data.put("type", m.type);
        data.put("upgradeType", m.upgradeType);
        data.put("controlType", 0);
        data.put("upgradeStatus", 2);
        Map<String, Object> body = new HashMap<>();
        body.put("data", data);
        MqttMessageBean message = new MqttMessageBean(PROTOCOL_UPGRADE_STATUS, body);
        message.setDataId(devId);
        ThingMqttChannelImpl.INSTANCE.push(message);
    }

    /** The firmware service of one device, over this cloud's state. */
    public IThingOTAService service(String devId) {
        return new Service(devId);
    }

    private final class Service implements IThingOTAService {
        private final String devId;
        private final List<IDevOTAListener> mine = new CopyOnWriteArrayList<>();

        Service(String devId) {
            this.devId = devId;
        }

        @Override
        public void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback) {
            DeviceBean dev = device(devId);
            if (dev == null) {
                callback.onFailure(ERR_NO_DEVICE, "device " + devId + " does not exist");
                return;
            }
            callback.onSuccess(infoOf(devId, online(dev)));
        }

        @Override
        public void getFirmwareUpgradeInfo(Map<String, String> extArgs, IGetOtaInfoCallback callback) {
            getFirmwareUpgradeInfo(callback);
        }

        @Override
        public void getDeviceLocalFirmwareInfo(IGetOtaInfoCallback callback) {
            DeviceBean dev = device(devId);
            if (dev == null || !online(dev)) {
                callback.onFailure(dev == null ? ERR_NO_DEVICE : ERR_OFFLINE, "device " + devId + " cannot be reached");
                return;
            }
            callback.onSuccess(infoOf(devId, true));
        }

        @Override
        public void startFirmwareUpgrade(List<UpgradeInfoBean> firmwareList) {
            upgrade(devId, firmwareList);
        }

        @Override
        public void cancelFirmwareUpgrade(int type, IResultCallback callback) {
            synchronized (LocalFirmware.this) {
                Module m = module(devId, type);
                if (m == null) {
                    callback.onError(ERR_NO_FIRMWARE, "no firmware of type " + type);
                    return;
                }
            }
            // The stand-in's devices never wait to be woken, so there is nothing to call off.
            callback.onSuccess();
        }

        @Override
        public void confirmWarningUpgradeTask(String devId, boolean isContinue) {
            // The stand-in's upgrades never stop on a warning.
        }

        @Override
        public void getUpgradeProgress(IOtaProgressCallback callback) {
            synchronized (LocalFirmware.this) {
                List<Module> list = modules.get(devId);
                if (list != null) {
                    for (Module m : list) {
                        if (m.progress >= 0) {
                            ThingDevUpgradeStatusBean bean = new ThingDevUpgradeStatusBean();
                            bean.setDevId(devId);
                            bean.setFirmwareType(m.type);
                            bean.setStatus(m.status);
                            bean.setProgress(m.progress);
                            callback.onSuccess(bean);
                            return;
                        }
                    }
                }
            }
            callback.onFailure(ERR_NO_FIRMWARE, "no upgrade is running on " + devId);
        }

        @Override
        public void getAutoUpgradeSwitchState(IThingDataCallback<Integer> callback) {
            Integer state;
            synchronized (LocalFirmware.this) {
                state = autoUpgrade.get(devId);
            }
            callback.onSuccess(state == null ? 0 : state);
        }

        @Override
        public void changeAutoUpgradeSwitchState(int state, IResultCallback callback) {
            if (device(devId) == null) {
                callback.onError(ERR_NO_DEVICE, "device " + devId + " does not exist");
                return;
            }
            synchronized (LocalFirmware.this) {
                autoUpgrade.put(devId, state);
            }
            callback.onSuccess();
        }

        @Override
        public void registerDevOTAListener(IDevOTAListener listener) {
            mine.add(listener);
            synchronized (LocalFirmware.this) {
                List<IDevOTAListener> l = listeners.get(devId);
                if (l == null) listeners.put(devId, l = new ArrayList<>());
                l.add(listener);
            }
        }

        @Override
        public void onDestroy() {
            synchronized (LocalFirmware.this) {
                List<IDevOTAListener> l = listeners.get(devId);
                if (l != null) l.removeAll(mine);
            }
            mine.clear();
        }
    }
}
