/*
 * Backs the station screen for a gateway, NVR or DVR device: it lists the gateway's sub-cameras,
 * manages the P2P session to an NVR, fetches sub-camera covers and panel themes, and drives the
 * station alert siren. Results reach the UI as messages on mHandler, such as 9000 for the
 * sub-device list, 9001 for NVR connection state and 9030 for covers. The NVR client is created in
 * the constructor only if the device is online, and connectNvr connects it on demand. The session
 * is dropped when the app goes to the background or the network comes back, and the client is torn
 * down in onDestroy.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.device.utils.ThingActivityLifecycleCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.business.CameraStationBusiness;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraStationModel extends BaseStationModel implements CameraStationContract.ICameraStationModel, NetWorkStatusEvent {
    private static final String TAG = "CameraStationModel";
    /**
     * Null when the device was offline at construction and again after onDestroy; every use in
     * this class checks for null first.
     */
    private IThingSmartNvrP2P nvrSDK;
    /**
     * Rebuilt together with subNodeIdList on each successful sub-device fetch; for NVRs only this
     * list is sorted, so the two lists are no longer index-aligned.
     */
    private final List<DeviceBean> subDeviceList = new ArrayList<>();
    private final List<String> subNodeIdList = new ArrayList<>();
    /**
     * Held around each isConnected check and the connect or bind call that depends on it.
     */
    private final Object mLock = new Object();
    private IThingGateway thingGateway;

    private final CameraStationBusiness cameraStationBusiness;
    /**
     * 用于获取副摄的面板配置
     */
    private HBusiness mHBusiness;

    /**
     * True when the gateway's category is nvr or dvr; it decides whether the fetched sub-device
     * list is sorted.
     */
    private final boolean isNVR;

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        // When the network comes back, any open NVR session is dropped and the sub-device list is
        // fetched again, but only while the app is in the foreground; reconnecting is left to the
        // next connectNvr call.
        if (nvrSDK != null && netWorkStatusEventModel.isAvailable()) {
            L.i(TAG, "NetWorkStatusEvent isAvailable");
            if (nvrSDK.isConnected()) {
                nvrSDK.disConnect(null);
            }
            if (ThingActivityLifecycleCallback.getInstance(ThingBaseSdk.getApplication()).isForeground()) {
                getStationSubList(getDevId());
            }
        }
    }

    public void onEvent(ForeGroundStatusModel foregroundStatusModel) {
        L.i(TAG, "APP is foreground " + foregroundStatusModel.isForeground());
        // Going to the background drops the NVR session; nothing here reconnects when the app
        // returns to the foreground.
        if (nvrSDK != null && !foregroundStatusModel.isForeground()) {
            L.i(TAG, "nvr disConnect");
            nvrSDK.disConnect(null);
        }
    }

    private void alertSirenEventDeal(CameraNotifyModel event) {
        if (event.getHashCode() != System.identityHashCode(this)) {
            return;
        }

        // Status 1 reports the event object as a 2005 success; any other status reports the
        // event's error code and message.
        if (event.getStatus() == 1) {
            resultSuccess(2005, event.getObj());
        } else {
            resultError(2005, event.getErrorCode(), event.getErrorMsg());
        }
    }

    private void bindNvrSubDevice() {
        // Does nothing when offline, without an NVR client, or while not connected; the bind uses
        // the node ids from the last sub-device fetch, which may be empty.
        if (!inOnline() || nvrSDK == null) {
            return;
        }
        synchronized (mLock) {
            if (nvrSDK.isConnected()) {
                L.i(TAG, "bindNvrSubDevice :" + subNodeIdList.size());
                nvrSDK.bindSubDevicesInfo(subNodeIdList, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.i(TAG, "bindSubDevicesInfo success");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e(TAG, "bindSubDevicesInfo failed:" + errCode);
                    }
                });
            }
        }
    }

    private void createNvrDevice(String devId) {
        if (!inOnline()) {
            return;
        }

        // Field initializers run before the constructor body, so p2pCameraListener already exists
        // when this registers it.
        nvrSDK = UICameraFactory.createNvrP2P(devId);
        nvrSDK.registerP2PStatusListener(p2pCameraListener);

    }

    private AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onSessionStatusChanged(Object o, int sessionId, int sessionStatus) {
            // Every session status change is reported as 9001 with 1, the same message as a failed
            // connect.
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
        }
    };


    public CameraStationModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        // createNvrDevice runs before thingGateway, cameraStationBusiness and isNVR are set, and
        // it uses none of them.
        createNvrDevice(devId);
        thingGateway = ThingIPCSdk.getHomeProxy().newGatewayInstance(devId);
        cameraStationBusiness = new CameraStationBusiness();
        mHBusiness = new HBusiness();
        this.isNVR = isNVRDevice(devId);
    }

    public void connectNvr(String nodeId) {
        IPCDebugToolService ipcDebugToolService = (IPCDebugToolService) MicroContext.getServiceManager()
                .findServiceByInterface(IPCDebugToolService.class.getName());
        // A missing debug tool service does not block the connection; only a service that reports
        // no support ends it, with 9001 and 1.
        if (ipcDebugToolService != null) {
            if (!ipcDebugToolService.isSupportNvrConnect()) {
                L.i(TAG, "Not Support Nvr Connect!");
                mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
                return;
            }
        }

        if (nvrSDK == null) { //在设备没上线时，nvrSDK会为null
            mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
            return;
        }

        synchronized (mLock) {
            // A new connection reports 9001 with 0 and then binds; an existing one binds first and
            // then reports, so in both cases the bind runs on a connected session.
            if (!nvrSDK.isConnected()) {
                nvrSDK.connect(nodeId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.i(TAG, "connect success");
                        mHandler.sendMessage(MessageUtil.getMessage(9001, 0));
                        bindNvrSubDevice();
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e(TAG, "connect failed");
                        mHandler.sendMessage(MessageUtil.getMessage(9001, 1));
                    }
                });
            } else {
                bindNvrSubDevice();
                mHandler.sendMessage(MessageUtil.getMessage(9001, 0));
            }
        }
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public void getStationSubList(String devId) {
        // After onDestroy thingGateway is null, and no 9000 message is sent at all.
        if (thingGateway != null) {
            thingGateway.getSubDevList(new IThingDataCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> result) {
                    L.i(TAG, "getSubDevList success");
                    // Both lists are cleared before filtering, so a null or empty result still
                    // yields 9000 with an empty list.
                    subDeviceList.clear();
                    subNodeIdList.clear();
                    if (result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            DeviceBean dev = result.get(i);
                            // Only devices whose product category is "sp" are kept; entries
                            // without a product bean are skipped.
                            if (dev != null && dev.getProductBean() != null && "sp".equals(dev.getProductBean().getCategory())) {
                                subDeviceList.add(dev);
                                subNodeIdList.add(dev.getNodeId());
                            }
                        }
                    }
                    // Sorting runs after both lists are built and reorders only subDeviceList.
                    if(isNVR){
                        //nvr需要将数据根据NodeId进行排序
                        Collections.sort(subDeviceList, (device1, device2) -> {
                            // Example: node ids "x7a012" and "x7a009" give "012" and "009", parsed
                            // as 12 and 9, so the first sorts after the second; an id shorter than
                            // three characters is parsed whole.
                            try {
                                //根据NodeId的后3位进行升序排列
                                String nodeId1 = device1.getNodeId();
                                String nodeId2 = device2.getNodeId();

                                String node3Bit1;
                                String node3Bit2;

                                //截取最后3位
                                if(nodeId1.length() >= 3){
                                    node3Bit1 = nodeId1.substring(nodeId1.length() - 3);
                                }else{
                                    node3Bit1 = nodeId1;
                                }

                                if(nodeId2.length() >= 3){
                                    node3Bit2 = nodeId2.substring(nodeId2.length() - 3);
                                }else {
                                    node3Bit2 = nodeId2;
                                }

                                //将截取的后3位字符串通过Integer.parseInt进行数字转换
                                int diff = Integer.parseInt(node3Bit1) - Integer.parseInt(node3Bit2);
                                // Both parsed values come from at most three characters, so their
                                // difference cannot overflow; only its sign is returned.
                                if (diff > 0) {
                                    return 1;
                                } else if(diff < 0){
                                    return -1;
                                }else {
                                    return 0;
                                }
                            }catch (Exception e){
                                //无法解析的NodeId视为相等
                            }

                            // Reached when parsing fails or a node id is null, so such pairs
                            // compare as equal.
                            return 0;
                        });
                    }

                    // The field itself is passed as the payload; the next successful fetch clears
                    // and refills that same list.
                    mHandler.sendMessage(MessageUtil.getMessage(9000,
                            0, subDeviceList));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendMessage(MessageUtil.getMessage(9000,
                            1));
                }
            });
        }
    }

    public String getSupportMulti() {
        // Reads the "ipc_multi_view" data point value, the same code whose support isSupportMulti
        // checks.
        return mMQTTGWCamera.queryValueByDPCode("ipc_multi_view", String.class);
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }

    @Override
    public boolean isConnect() {
        // Reflects only the NVR P2P session, so it is false whenever the client was never created.
        return nvrSDK != null && nvrSDK.isConnected();
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    /**
     * 判断该设备的品类是否为NVR或DVR
     * @return true为是
     */
    @Override
    public boolean isNVRDevice(String gatewayDeviceId) {
        // Looks the id up in locally cached device data; an unknown id returns false, and the
        // category must equal "nvr" or "dvr" exactly.
        DeviceBean devBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(gatewayDeviceId);
        if (devBean == null) return false;
        String categoryStr = devBean.getProductBean().getCategory();

        return categoryStr.equals("nvr") || categoryStr.equals("dvr") ;

    }

    @Override
    public boolean isOpenAlertSiren() {
        if (mMQTTGWCamera == null) {
            return false;
        }
        // Without a gateway camera, both siren queries report false.
        return mMQTTGWCamera.isOpenStationAlertSiren();
    }

    @Override
    public boolean isShare() {
        return super.isShare();
    }

    @Override
    public boolean isSupportAlertSiren() {
        if (mMQTTGWCamera == null) {
            return false;
        }

        return mMQTTGWCamera.isSupportStationAlertSiren();
    }

    public boolean isSupportMulti() {
        return mMQTTGWCamera.querySupportByDPCode("ipc_multi_view");
    }


    @Override
    public void loadSubCameraPanelConfig(@NonNull String devId, CameraSettingThemeUtils.OnGetCameraUIConfigListener l) {
        //根据设备创建的ID,获取相机的UI类型
        DeviceBean dev = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // uiType is 1 for devices whose UI name is "commonCamera2" and 2 otherwise, including when
        // the device id is not in the cache.
        int uiType = 2;

        if (dev != null && TextUtils.equals("commonCamera2", dev.getUiName())) {
            uiType = 1;
        }
        CameraSettingThemeUtils.getCameraThemeUI(mContext, mHBusiness, devId, 2, uiType, l);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cameraStationBusiness != null) {
            cameraStationBusiness.onDestroy();
        }

        if (mHBusiness != null) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }

        if (nvrSDK != null) {
            // The status listener is removed first, so the disconnect and destroy below post no
            // 9001 messages through it.
            nvrSDK.unRegisterP2PStatusListener(p2pCameraListener);
            nvrSDK.disConnect(null);
            nvrSDK.destroyNvr(null);
            UICameraFactory.destroyNvrP2P(getDevId());
            // Once this is cleared, connectNvr reports failure and isConnect returns false.
            nvrSDK = null;
        }
        // With thingGateway null, getStationSubList, registerListener and unRegisterListener
        // become no-ops.
        thingGateway = null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);

        // Siren events are filtered by model identity inside alertSirenEventDeal; removal events
        // are matched only by device id.
        switch (event.getAction()) {
            case STATION_ALERT_SIREN: //网关SDK获取副摄告警蜂鸣器的状态
                alertSirenEventDeal(event);
                break;

            case DEVICE_REMOVE://设备删除成功，并删除了本地数据
                if (event.getDevId().equals(getDevId())) {
                    mHandler.sendEmptyMessage(9020);
                }
                break;
        }
    }


    @Override
    public void registerListener(String devId, ISubDevListener iSubDevListener) {
        if (thingGateway != null) {
            thingGateway.registerSubDevListener(iSubDevListener);
        }
    }

    @Override
    public void requestAlertSiren(boolean isOpen) {
        if (mMQTTGWCamera == null) {
            return;
        }

        mMQTTGWCamera.requestStationAlertSiren(isOpen);
    }

    @Override
    public void requestSubDeviceCoverPic(ArrayList<String> deviceIds) {
        if (cameraStationBusiness != null) {
            // All ids go out as one JSON array string; the cover call is not split, unlike the
            // secret lookups that follow it.
            String jsonDeviceIds = JSON.toJSONString(deviceIds);

            cameraStationBusiness.requestCameraGatewayCover(jsonDeviceIds, new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<SubDeviceCoverBean> subDeviceCoverBeans, String apiName) {
                    resultError(9030, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<SubDeviceCoverBean> subDeviceCoverBeans, String apiName) {
                    // The covers may already carry encryption keys, attached by
                    // CameraStationBusiness before this callback runs.
                    resultSuccess(9030, subDeviceCoverBeans);
                }
            });
        }
    }

    @Override
    public void unRegisterListener(String devId) {
        if (thingGateway != null) {
            thingGateway.unRegisterSubDevListener();
        }
    }
}
