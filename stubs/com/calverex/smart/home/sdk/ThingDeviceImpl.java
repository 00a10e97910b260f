// Stand-in for the IoT cloud SDK: one device of this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

class ThingDeviceImpl implements IThingDevice {
    private final LocalCloud cloud = LocalCloud.get();
    private final String devId;
    private IDevListener listener;

    ThingDeviceImpl(String devId) {
        this.devId = devId;
    }

    @Override
    public void registerDevListener(IDevListener l) {
        if (listener != null) LocalCloud.listFor(cloud.devListeners, devId).remove(listener);
        listener = l;
        if (l != null) LocalCloud.listFor(cloud.devListeners, devId).add(l);
    }

    @Override
    public void unRegisterDevListener() {
        if (listener != null) {
            LocalCloud.listFor(cloud.devListeners, devId).remove(listener);
            listener = null;
        } else {
            // An instance made only to unregister drops every listener of the device.
            LocalCloud.listFor(cloud.devListeners, devId).clear();
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        try {
            cloud.applyDps(devId, dps);
        } catch (LocalCloud.CloudException e) {
            if (callback != null) callback.onError(e.code, e.getMessage());
            return;
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void publishDps(String dps, String dpsOrder, IResultCallback callback) {
        // The cloud applies the dps in the order they are written; the order hint changes nothing here.
        publishDps(dps, callback);
    }

    @Override
    public void registerDevListener(com.calverex.smart.sdk.api.IExtDevListener l) {
        if (l == null) {
            registerDevListener((IDevListener) null);
            return;
        }
        registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                com.calverex.smart.sdk.bean.DpsInfoBean b = new com.calverex.smart.sdk.bean.DpsInfoBean();
                b.setDevId(id);
                b.setDps(dpStr);
                DeviceBean d;
                synchronized (cloud) {
                    d = cloud.devices.get(id);
                }
                if (d != null) {
                    for (Map.Entry<String, Long> e : d.getDpsTime().entrySet()) b.getDpsTime().put(e.getKey(), e.getValue());
                }
                b.setDpsSource(1);
                l.onDpUpdate(id, b);
            }

            @Override
            public void onRemoved(String id) {
                l.onRemoved(id);
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
                l.onStatusChanged(id, online);
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
                l.onNetworkStatusChanged(id, status);
            }

            @Override
            public void onDevInfoUpdate(String id) {
                l.onDevInfoUpdate(id);
            }
        });
    }

    @Override
    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback) {
        DeviceBean d;
        synchronized (cloud) {
            d = cloud.devices.get(devId);
        }
        if (d == null) {
            if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
            return;
        }
        JSONObject o = new JSONObject();
        for (Integer id : dpIds) {
            String key = String.valueOf(id);
            if (d.getDps().containsKey(key)) {
                try {
                    o.put(key, d.getDps().get(key));
                } catch (org.json.JSONException ignored) {
                    // dp ids are strings
                }
            }
        }
        for (IDevListener l : cloud.devListenersOf(devId)) l.onDpUpdate(devId, o.toString());
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void publishCommands(Map<String, Object> commands, IResultCallback callback) {
        publishDps(commands == null ? "{}" : new JSONObject(commands).toString(), callback);
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        DeviceBean d;
        synchronized (cloud) {
            d = cloud.devices.get(devId);
        }
        if (d == null || !d.getDps().containsKey(dpId)) {
            if (callback != null) callback.onError("DP_NOT_EXIST", "dp " + dpId + " of " + devId + " does not exist");
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put(dpId, d.getDps().get(dpId));
        } catch (org.json.JSONException ignored) {
            // dp ids are strings
        }
        for (IDevListener l : cloud.devListenersOf(devId)) l.onDpUpdate(devId, o.toString());
        if (callback != null) callback.onSuccess();
    }

    private boolean exists(IResultCallback callback) {
        synchronized (cloud) {
            Long h = cloud.deviceHome.get(devId);
            if (cloud.currentUser() == null || h == null || !cloud.canSee(h)) {
                if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
                return false;
            }
        }
        return true;
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        if (!exists(callback)) return;
        if (TextUtils.isEmpty(name)) {
            if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the name is empty");
            return;
        }
        synchronized (cloud) {
            cloud.devices.get(devId).setName(name);
        }
        cloud.fireDeviceInfo(devId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        if (!exists(callback)) {
            // A device shared with the user is removed from the user's share list instead.
            return;
        }
        Long homeId;
        synchronized (cloud) {
            homeId = cloud.deviceHome.remove(devId);
            cloud.deviceRoom.remove(devId);
            // The device stays on this machine, unbound, until the next home takes it.
            cloud.unplaced.add(devId);
            for (GroupBean g : cloud.groups.values()) {
                if (g.getDevIds().remove(devId)) {
                    g.getDeviceBeans().removeIf(d -> devId.equals(d.getDevId()));
                    g.setDeviceNum(g.getDevIds().size());
                }
            }
            for (List<String> ids : cloud.receivedShareDevices.values()) ids.remove(devId);
        }
        cloud.fireDeviceRemoved(devId, homeId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        if (!exists(callback)) return;
        synchronized (cloud) {
            DeviceBean d = cloud.devices.get(devId);
            d.getDps().clear();
        }
        removeDevice(callback);
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

    @Override
    public void requestWifiSignal(com.calverex.smart.sdk.api.WifiSignalListener l) {
        try {
            l.onSignalValueFind(String.valueOf(LocalWifiNetworks.get().signal(devId)));
        } catch (LocalCloud.CloudException e) {
            l.onError(e.code, e.getMessage());
        }
    }
}
