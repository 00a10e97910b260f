// Stand-in for the camera SDK's base-station (NVR) P2P session: connects to a base station of this
// machine's data file while it is online, keeps the sub-cameras' node ids bound to the session and
// tells its status listeners of each session change. No video runs through it.
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalNvrP2P implements IThingSmartNvrP2P {
    private static final AtomicInteger SESSIONS = new AtomicInteger(1);
    private static final int ERR_NO_SESSION = -3;
    private final String devId;
    private final List<OnP2PCameraListener> listeners = new CopyOnWriteArrayList<>();
    private final List<String> boundNodes = new ArrayList<>();
    private int sessionId = -1;

    public LocalNvrP2P(String devId) {
        this.devId = devId;
    }

    /** The sub-cameras' node ids bound to the session. */
    public synchronized List<String> getBoundNodeIds() {
        return new ArrayList<>(boundNodes);
    }

    private void status(int status) {
        for (OnP2PCameraListener l : listeners) {
            l.onSessionStatusChanged(this, sessionId, status);
        }
    }

    @Override
    public void connect(String nodeId, OperationDelegateCallBack callBack) {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (bean == null || !bean.getIsOnline()) {
            if (callBack != null) callBack.onFailure(sessionId, 0, ERR_NO_SESSION);
            return;
        }
        synchronized (this) {
            if (sessionId < 0) sessionId = SESSIONS.getAndIncrement();
        }
        if (callBack != null) callBack.onSuccess(sessionId, 0, "");
    }

    @Override
    public synchronized boolean isConnected() {
        return sessionId >= 0;
    }

    @Override
    public void disConnect(OperationDelegateCallBack callBack) {
        boolean was;
        synchronized (this) {
            was = sessionId >= 0;
            boundNodes.clear();
        }
        if (was) status(-1);
        synchronized (this) {
            sessionId = -1;
        }
        if (callBack != null) callBack.onSuccess(-1, 0, "");
    }

    @Override
    public void bindSubDevicesInfo(List<String> nodeIds, OperationDelegateCallBack callBack) {
        synchronized (this) {
            if (sessionId < 0) {
                if (callBack != null) callBack.onFailure(sessionId, 0, ERR_NO_SESSION);
                return;
            }
            boundNodes.clear();
            boundNodes.addAll(nodeIds);
        }
        if (callBack != null) callBack.onSuccess(sessionId, 0, "");
    }

    @Override
    public void registerP2PStatusListener(OnP2PCameraListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void unRegisterP2PStatusListener(OnP2PCameraListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void destroyNvr(OperationDelegateCallBack callBack) {
        listeners.clear();
        disConnect(callBack);
    }
}
