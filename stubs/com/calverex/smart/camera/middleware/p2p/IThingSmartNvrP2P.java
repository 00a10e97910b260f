// Stand-in for the camera SDK's P2P session of a base station (NVR) and its sub-cameras
// (ThingIPCCore.createNvrP2P; LocalNvrP2P is its working form on this machine).
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import java.util.List;

public interface IThingSmartNvrP2P {
    void connect(String nodeId, OperationDelegateCallBack callBack);

    boolean isConnected();

    void disConnect(OperationDelegateCallBack callBack);

    void bindSubDevicesInfo(List<String> nodeIds, OperationDelegateCallBack callBack);

    void registerP2PStatusListener(OnP2PCameraListener listener);

    void unRegisterP2PStatusListener(OnP2PCameraListener listener);

    void destroyNvr(OperationDelegateCallBack callBack);
}
