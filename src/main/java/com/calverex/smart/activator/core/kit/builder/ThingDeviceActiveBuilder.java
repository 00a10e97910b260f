package com.calverex.smart.activator.core.kit.builder;

import android.content.Context;

import com.calverex.sdk.matter.activator.SetupPayload;

import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describes one pairing for the core kit: the mode, the device(s), the Wi-Fi, the token and the
 * home (relation) it goes into, the timeout in seconds and the listener.
 */
public class ThingDeviceActiveBuilder {
    private Context context;
    private ThingDeviceActiveModeEnum activeModel;
    private String ssid;
    private String password;
    private String token;
    private long timeOut = 100;
    private long relationId;
    private String uuid;
    private String pid;
    private String devId;
    private String gwId;
    private String groupType;
    private String deviceName;
    private Map<String, Object> extensions;
    private Object securityConfig;
    private ApnInfoActiveBean apnInfoActiveBean;
    private IThingDeviceActiveListener listener;
    private ThingActivatorScanDeviceBean thingActivatorScanDeviceBean;
    private ScanDeviceBean scanDeviceBean;
    private SetupPayload matterPayload;
    private ConnectResult connectResult;
    private List<ThingActivatorScanDeviceBean> meshSearchBeans = new ArrayList<>();
    private List<ThingActivatorScanDeviceBean> lightningSearchBeans = new ArrayList<>();
    private List<ThingActivatorScanDeviceBean> subSearchBeans = new ArrayList<>();
    private SigMeshBean sigmeshNetwork;
    private BlueMeshBean currentMeshBean;

    public Context getContext() { return context; }
    public ThingDeviceActiveBuilder setContext(Context context) { this.context = context; return this; }
    public ThingDeviceActiveModeEnum getActiveModel() { return activeModel; }
    public ThingDeviceActiveBuilder setActiveModel(ThingDeviceActiveModeEnum activeModel) { this.activeModel = activeModel; return this; }
    public String getSsid() { return ssid; }
    public ThingDeviceActiveBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public String getPassword() { return password; }
    public ThingDeviceActiveBuilder setPassword(String password) { this.password = password; return this; }
    public String getToken() { return token; }
    public ThingDeviceActiveBuilder setToken(String token) { this.token = token; return this; }
    /** Seconds. */
    public long getTimeOut() { return timeOut; }
    public ThingDeviceActiveBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public long getRelationId() { return relationId; }
    public ThingDeviceActiveBuilder setRelationId(long relationId) { this.relationId = relationId; return this; }
    public String getUuid() { return uuid; }
    public ThingDeviceActiveBuilder setUuid(String uuid) { this.uuid = uuid; return this; }
    public String getPid() { return pid; }
    public ThingDeviceActiveBuilder setPid(String pid) { this.pid = pid; return this; }
    public String getDevId() { return devId; }
    public ThingDeviceActiveBuilder setDevId(String devId) { this.devId = devId; return this; }
    public String getGwId() { return gwId; }
    public ThingDeviceActiveBuilder setGwId(String gwId) { this.gwId = gwId; return this; }
    public String getGroupType() { return groupType; }
    public ThingDeviceActiveBuilder setGroupType(String groupType) { this.groupType = groupType; return this; }
    public String getDeviceName() { return deviceName; }
    public ThingDeviceActiveBuilder setDeviceName(String deviceName) { this.deviceName = deviceName; return this; }
    public Map<String, Object> getExtensions() { return extensions; }
    public ThingDeviceActiveBuilder setExtensions(Map<String, Object> extensions) { this.extensions = extensions; return this; }
    public Object getSecurityConfig() { return securityConfig; }
    public ThingDeviceActiveBuilder setSecurityConfig(Object securityConfig) { this.securityConfig = securityConfig; return this; }
    public ApnInfoActiveBean getApnInfoActiveBean() { return apnInfoActiveBean; }
    public ThingDeviceActiveBuilder setApnInfoActiveBean(ApnInfoActiveBean bean) { this.apnInfoActiveBean = bean; return this; }
    public IThingDeviceActiveListener getListener() { return listener; }
    public ThingDeviceActiveBuilder setListener(IThingDeviceActiveListener listener) { this.listener = listener; return this; }
    public ThingActivatorScanDeviceBean getThingActivatorScanDeviceBean() { return thingActivatorScanDeviceBean; }
    public ThingDeviceActiveBuilder setThingActivatorScanDeviceBean(ThingActivatorScanDeviceBean bean) { this.thingActivatorScanDeviceBean = bean; return this; }
    public SetupPayload getMatterPayload() { return matterPayload; }
    public ThingDeviceActiveBuilder setMatterPayload(SetupPayload payload) { this.matterPayload = payload; return this; }
    public ConnectResult getConnectResult() { return connectResult; }
    public ThingDeviceActiveBuilder setConnectResult(ConnectResult result) { this.connectResult = result; return this; }
    public ScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }
    public ThingDeviceActiveBuilder setScanDeviceBean(ScanDeviceBean bean) { this.scanDeviceBean = bean; return this; }
    public List<ThingActivatorScanDeviceBean> getMeshSearchBeans() { return meshSearchBeans; }
    public ThingDeviceActiveBuilder setMeshSearchBeans(List<ThingActivatorScanDeviceBean> beans) { this.meshSearchBeans = beans; return this; }
    public List<ThingActivatorScanDeviceBean> getLightningSearchBeans() { return lightningSearchBeans; }
    public ThingDeviceActiveBuilder setLightningSearchBeans(List<ThingActivatorScanDeviceBean> beans) { this.lightningSearchBeans = beans; return this; }
    public List<ThingActivatorScanDeviceBean> getSubSearchBeans() { return subSearchBeans; }
    public ThingDeviceActiveBuilder setSubSearchBeans(List<ThingActivatorScanDeviceBean> beans) { this.subSearchBeans = beans; return this; }
    public SigMeshBean getSigmeshNetwork() { return sigmeshNetwork; }
    public ThingDeviceActiveBuilder setSigmeshNetwork(SigMeshBean network) { this.sigmeshNetwork = network; return this; }
    public BlueMeshBean getCurrentMeshBean() { return currentMeshBean; }
    public ThingDeviceActiveBuilder setCurrentMeshBean(BlueMeshBean meshBean) { this.currentMeshBean = meshBean; return this; }

    @Override
    public String toString() {
        return "ThingDeviceActiveBuilder{activeModel=" + activeModel + ", ssid=" + ssid + ", relationId=" + relationId
                + ", uuid=" + uuid + ", timeOut=" + timeOut + "}";
    }
}
