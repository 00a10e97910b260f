package com.calverex.smart.ipc.camera.multi.camera;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiP2PListener;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The P2P session of one camera of the grid: connects, previews, and mutes, snapshots, records
 * and talks on it; its stages are folded into a CameraStatus that the cell shows.
 */
public class MultiCameraHelper {

    private static final String TAG = "MultiCameraHelper";

    private final CameraStatus mCameraStatus;
    private final OnMultiP2PListener mP2PListener;
    private MultiCameraBean mCameraBean;
    private IThingSmartCameraP2P mCameraP2P;
    private MqttIPCCameraDeviceManager mMQTTCamera;
    private CounterP2p mCounterP2p;

    public MultiCameraHelper(CameraStatus.OnCameraStatusListener statusListener, OnMultiP2PListener p2pListener) {
        mCameraStatus = new CameraStatus(statusListener);
        mP2PListener = p2pListener;
    }

    public void setMultiCameraBean(MultiCameraBean bean) {
        mCameraBean = bean;
        DeviceBean deviceBean = bean.getDeviceBean();
        mCameraP2P = ThingIPCSdk.getCameraInstance().createCameraP2P(deviceBean.getDevId());
        if (mMQTTCamera != null) {
            mMQTTCamera.onDestroy();
        }
        mMQTTCamera = new MqttIPCCameraDeviceManager(deviceBean.getDevId(), this);
        mCameraStatus.setOffline(!Boolean.TRUE.equals(deviceBean.getIsOnline()));
    }

    public MqttIPCCameraDeviceManager getMQTTCamera() {
        return mMQTTCamera;
    }

    public int getStatus() {
        return mCameraStatus.getStatus();
    }

    public boolean isOffline() {
        return mCameraStatus.isOffline();
    }

    public boolean isUnSupport() {
        return mCameraStatus.isUnSupport();
    }

    public boolean isTalking() {
        return mCameraP2P != null && mCameraP2P.isTalking();
    }

    /** Connects (once per session generation) and hands on to the preview when it succeeds. */
    public void connect() {
        if (mCameraBean == null || mCameraP2P == null || !mCameraStatus.isDeviceNormal()) {
            return;
        }
        final CounterP2p counterP2p = CounterP2p.createCurCounterP2p(mCameraBean.getDeviceBean());
        mCounterP2p = counterP2p;
        if (mCameraP2P.isConnecting()) {
            counterP2p.connect(true);
            mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_SUCCESS);
            mP2PListener.onConnect(counterP2p, true);
            return;
        }
        mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_DOING);
        mCameraP2P.connect(mCameraBean.getDeviceBean().getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                counterP2p.connect(true);
                mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_SUCCESS);
                mP2PListener.onConnect(counterP2p, true);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e(TAG, "connect failed: " + errCode);
                mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_FAIL);
                mP2PListener.onConnect(counterP2p, false);
            }
        });
    }

    public void startPreview(CounterP2p counterP2p) {
        if (mCameraP2P == null || !counterP2p.canStartPreview()) {
            return;
        }
        counterP2p.startPreview(true);
        mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_DOING);
        mCameraP2P.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_UI);
                mP2PListener.onPreview(true);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_FAIL);
                mP2PListener.onPreview(false);
            }
        });
    }

    public void generateView(Object monitor) {
        if (mCameraP2P != null) {
            mCameraP2P.generateCameraView(monitor);
        }
    }

    /** A cell tapped after a failure tries again. */
    public void checkToRefresh() {
        int status = getStatus();
        if (status == CameraStatus.STATUS_CONNECT_FAIL || status == CameraStatus.STATUS_PREVIEW_FAIL) {
            connect();
        }
    }

    /** Stops the preview (and, unless the camera is kept connected, the session). */
    public void release(boolean disconnect) {
        if (mCameraP2P == null) {
            return;
        }
        if (mCounterP2p != null) {
            mCounterP2p.setStopPreview(true);
        }
        mCameraP2P.stopPreview(null);
        mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_NORMAL);
        if (disconnect && (mCameraBean == null || !mCameraBean.isExitKeepConnect())) {
            mCameraP2P.disconnect(null);
            mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_NORMAL);
        }
    }

    public void destroy() {
        release(true);
        if (mMQTTCamera != null) {
            mMQTTCamera.onDestroy();
            mMQTTCamera = null;
        }
    }

    public int getMute(ICameraP2P.PLAYMODE mode) {
        return mCameraP2P != null ? mCameraP2P.getMute(mode) : 1;
    }

    public void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.setMute(mode, mute, callBack);
        }
    }

    public void snapshot(Context context, OperationDelegateCallBack callBack) {
        if (mCameraP2P != null && mCameraBean != null) {
            String dir = IPCCameraUtils.recordSnapshotPath(mCameraBean.getDeviceBean().getDevId());
            mCameraP2P.snapshot(dir, context, ICameraP2P.PLAYMODE.LIVE, callBack);
        }
    }

    public void startRecordLocalMp4(String filePath, Context context, OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.startRecordLocalMp4(filePath, context, callBack);
        }
    }

    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopRecordLocalMp4(callBack);
        }
    }

    public void startTalk(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.startAudioTalk(callBack);
        }
    }

    public void stopTalking(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopAudioTalk(callBack);
        }
    }
}
