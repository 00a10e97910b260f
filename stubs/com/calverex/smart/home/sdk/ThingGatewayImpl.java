// Stand-in for the IoT cloud SDK: a gateway of this machine's cloud (LocalCloud); its sub-devices
// are the devices whose parentDevId names it. Sub-device data-point reports reach the listener.
package com.calverex.smart.home.sdk;

import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThingGatewayImpl implements IThingGateway {
    private final LocalCloud cloud = LocalCloud.get();
    private final String gwId;
    private final List<IDevListener> bridges = new ArrayList<>();
    private final List<String> bridged = new ArrayList<>();

    public ThingGatewayImpl(String gwId) {
        this.gwId = gwId;
    }

    private List<DeviceBean> subDevices() {
        List<DeviceBean> out = new ArrayList<>();
        synchronized (cloud) {
            for (DeviceBean d : cloud.devices.values()) {
                if (gwId.equals(d.getParentDevId()) && ThingHomeSdk.getDataInstance().getDeviceBean(d.getDevId()) != null) out.add(d);
            }
        }
        return out;
    }

    @Override
    public void getSubDevList(IThingDataCallback<List<DeviceBean>> callback) {
        if (ThingHomeSdk.getDataInstance().getDeviceBean(gwId) == null) {
            if (callback != null) callback.onError("DEVICE_NOT_EXIST", "gateway " + gwId + " does not exist");
            return;
        }
        if (callback != null) callback.onSuccess(subDevices());
    }

    @Override
    public void registerSubDevListener(ISubDevListener listener) {
        unRegisterSubDevListener();
        if (listener == null) return;
        for (DeviceBean d : subDevices()) {
            final String nodeId = d.getNodeId() != null ? d.getNodeId() : d.getDevId();
            IDevListener bridge = new IDevListener() {
                @Override public void onDpUpdate(String devId, String dpStr) { listener.onSubDevDpUpdate(nodeId, dpStr); }
                @Override public void onRemoved(String devId) { listener.onSubDevRemoved(devId); }
                @Override public void onStatusChanged(String devId, boolean online) {
                    List<String> one = Collections.singletonList(nodeId);
                    List<String> none = Collections.emptyList();
                    listener.onSubDevStatusChanged(online ? one : none, online ? none : one);
                }
                @Override public void onNetworkStatusChanged(String devId, boolean status) { }
                @Override public void onDevInfoUpdate(String devId) { listener.onSubDevInfoUpdate(devId); }
            };
            LocalCloud.listFor(cloud.devListeners, d.getDevId()).add(bridge);
            bridges.add(bridge);
            bridged.add(d.getDevId());
        }
    }

    @Override
    public void unRegisterSubDevListener() {
        for (int i = 0; i < bridges.size(); i++) {
            LocalCloud.listFor(cloud.devListeners, bridged.get(i)).remove(bridges.get(i));
        }
        bridges.clear();
        bridged.clear();
    }

    @Override
    public void onDestroy() {
        unRegisterSubDevListener();
    }
}
