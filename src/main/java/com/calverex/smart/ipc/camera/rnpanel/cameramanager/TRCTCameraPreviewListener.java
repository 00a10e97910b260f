/*
 * Handles P2P camera callbacks for one TRCTCameraManager, reading and writing that manager's
 * fields directly. On each decoded YUV frame it may take a one-off silent snapshot, closes the
 * pending preview-outflow tracking event, and forwards the frame's info to the panel. Each session
 * status change is reported as a connect failure and, when a P2P camera exists, tears the session
 * down. Event 1 with code 1 reaches JavaScript as "cameraCaughtWeaknet".
 */
package com.calverex.smart.ipc.camera.rnpanel.cameramanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.camera.base.model.ThingCameraObjectManager;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

import java.nio.ByteBuffer;

class TRCTCameraPreviewListener extends AbsP2pCameraListener {
    final TRCTCameraManager cameraManager;
    int videoWidth = 0;
    int videoHight = 0;

    public TRCTCameraPreviewListener(TRCTCameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo info, Object camera) {
        IThingSmartCameraP2P p2pCamera = this.cameraManager.getP2PCamera();
        // The snapshot is taken only for non-cloud sessions with a camera and device ID, and only
        // while isDefaultSnap is set. Clearing it right after makes this run once per frame
        // stream, until the manager sets the flag again.
        if (!this.cameraManager.isCloud && p2pCamera != null && this.cameraManager.getDevId() != null && this.cameraManager.isDefaultSnap) {
            p2pCamera.snapshotSilence(IPCCameraUtils.silenceSnapshotPath(this.cameraManager.getDevId()), "thing_camera.jpg");
            this.cameraManager.isDefaultSnap = false;
        }
        // trackEventOut is called only when one of the two outflow event names is still pending in
        // the report service. If neither is pending, frames pass through without tracking.
        if (this.cameraManager.eventReportService != null
                && (this.cameraManager.eventReportService.containsEvent("device RN Preview outflow time")
                || this.cameraManager.eventReportService.containsEvent("return device RN Preview outflow time"))) {
            TrackEventOut eventOut = TrackEventOut.create(this.cameraManager.getDevId(), "device RN Preview outflow time", "return device RN Preview outflow time");
            this.cameraManager.eventReportService.trackEventOut(eventOut);
        }
        // This runs for every frame, whether or not a snapshot was taken above.
        sendPanelEvent(info.getTimeStamp(), info.getType(), info.getWidth(), info.getHeight(), info.getCodecId());
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        // The failure event is sent for every status value, with the status as its code and the
        // manager's identity hash to tell instances apart.
        CameraEventSender.sendFailEvent(this.cameraManager.getDevId(), CameraNotifyModel.ACTION.SESSION,
                CameraNotifyModel.SUB_ACTION.START, String.valueOf(sessionStatus), "connect failure",
                System.identityHashCode(this.cameraManager));
        // The flags are cleared before mute and disconnect. As a result, the play status pushed to
        // ThingCameraObjectManager is always false here.
        if (this.cameraManager.mP2PCamera != null) {
            this.cameraManager.isRequesting = false;
            this.cameraManager.isPlaying = false;
            this.cameraManager.isPlaybacking = false;
            this.cameraManager.mP2PCamera.setMute(1, null);
            this.cameraManager.mP2PCamera.disconnect(null);
            ThingCameraObjectManager.getInstance().updatePlayStatus(this.cameraManager.getDevId(), this.cameraManager.isPlaying);
        }

    }

    @Override
    public void onEventInfoReceived(int event, int code, long value, String description) {
        L.i("TRCTCameraManager", "onEventInfoReceived, event=" + event + ",error_code=" + code + ",reserved=" + value);
        switch (event) {
            // Only event 1 with code 1 produces a JS event. The reserved value is sent as a
            // decimal string, so 42 becomes "42".
            case 1:
                switch (code) {
                    case 1:
                        WritableMap map = Arguments.createMap();
                        map.putString("devId", this.cameraManager.getDevId());
                        map.putString("netValue", value + "");
                        this.cameraManager.sendEvent(this.cameraManager.getReactApplicationContext(), "cameraCaughtWeaknet", map);
                }
            default:
                break;
        }
    }


    /**
     * Synchronized on this listener, so frames from different threads send their panel events one
     * at a time. With no current activity, nothing is sent, not even the success event.
     */
    private synchronized void sendPanelEvent(final long timeStamp, final int type, final int width, final int height, final int codecId) {
        if (this.cameraManager.getCurrentActivity() != null) {
            CameraEventSender.sendSuccessEvent(this.cameraManager.getDevId(), CameraNotifyModel.ACTION.CLOUD_VIDEO,
                    CameraNotifyModel.SUB_ACTION.VIDEO_INFO, timeStamp,
                    System.identityHashCode(this.cameraManager));
            this.cameraManager.getCurrentActivity().runOnUiThread(() -> {
                // The type check runs on the UI thread. Only frames whose type is -1 produce a
                // "video_timestamp" event, and the timestamp goes out as a string.
                if (type == -1) {
                    WritableMap map = Arguments.createMap();
                    map.putString("timestamp", timeStamp + "");
                    map.putInt("width", width);
                    map.putInt("height", height);
                    map.putInt("codeId", codecId);
                    L.d("TRCTCameraManager", "timestamp:" + timeStamp + "width:" + width + "  height:" + height + "  codeId=" + codecId);
                    this.cameraManager.sendEvent(this.cameraManager.getReactApplicationContext(), "video_timestamp", map);
                }
            });
        }
    }
}
