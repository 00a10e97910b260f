/*
 * Handles P2P camera callbacks for one device in a React Native camera panel and turns them into
 * side effects. On each decoded frame it may take a single silent snapshot for a live, non-cloud
 * stream, report a tracking event, send a native camera event, and emit "video_timestamp" with
 * frame metadata to JavaScript on the UI thread. Any session status change is reported as a failed
 * connect: the play flags are cleared and the session is disconnected. The RNConnectConfig passed
 * in is state shared with the caller, and its flags are read and changed here.
 */
package com.calverex.smart.ipc.camera.rnpanel.multicamera;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.model.ThingCameraObjectManager;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

import java.nio.ByteBuffer;

public class RNP2PCameraListener extends AbsP2pCameraListener {
    private ReactApplicationContext context;
    private IThingSmartCameraP2P mP2PCamera;
    private String devId;
    private RNConnectConfig config;
    /**
     * Identity hash of the camera object, fixed at construction and sent with every
     * CameraEventSender event so receivers can tell which camera instance raised it, whatever
     * hashCode that camera class defines.
     */
    private int cameraHashCode;

    /**
     * Looked up once in the constructor; it may be null, and each use checks for that.
     */
    private AbsCameraEventReportService eventReportService;

    public RNP2PCameraListener(ReactApplicationContext reactContext, IThingSmartCameraP2P cameraP2P, String devId, RNConnectConfig config) {
        this.context = reactContext;
        this.mP2PCamera = cameraP2P;
        this.devId = devId;
        this.config = config;
        this.cameraHashCode = System.identityHashCode(cameraP2P);
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
    }

    /**
     * This overload has an empty body, so frames delivered through it cause no snapshot and no
     * events.
     */
    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int size, int rotation, long timestamp, long videoPts, long audioPts, Object camera) {

    }

    /**
     * Emits through React Native's RCTDeviceEventEmitter; if the context is null, the event is
     * logged and dropped.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        if (reactContext == null) {
            L.i("RNMultiCameraImpl", "reactContext==null");
            return;
        }
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v,
                                      ThingVideoFrameInfo videoFrameInfo, Object camera) {

        // Taken only when not in cloud mode. The default-snap flag is cleared right after the
        // first snapshot, so later frames do not take another one until the caller sets the flag
        // again.
        if (!config.getCloud() && mP2PCamera != null && devId != null) {
            if (config.isDefaultSnap()) {
                mP2PCamera.snapshotSilence(IPCCameraUtils.silenceSnapshotPath(devId), "thing_camera.jpg");
                config.setDefaultSnap(false);
            }
        }
        // Runs for every frame while the service reports either event name, before the activity
        // and frame-type checks below.
        if (eventReportService != null && (eventReportService.containsEvent("device RN Preview outflow time") || eventReportService.containsEvent("return device RN Preview outflow time"))) {
            eventReportService.trackEventOut(TrackEventOut.create(devId, "device RN Preview outflow time", "return device RN Preview outflow time"));
        }

        // Without a current activity there is no UI thread to post to, so nothing goes to
        // JavaScript; the snapshot and tracking steps above have already run.
        if (context == null || context.getCurrentActivity() == null) {
            return;
        }

        // Only frames whose type equals -1 go on to the events below; null info or any other type
        // stops here.
        if (videoFrameInfo == null || videoFrameInfo.getType() != -1) {
            return;
        }

        CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.VIDEO_INFO, videoFrameInfo.getTimeStamp(), cameraHashCode);

        // The map is built and emitted on the UI thread. The long timestamp is sent as its decimal
        // string, so 1234 becomes "1234".
        context.getCurrentActivity().runOnUiThread(() -> {
            WritableMap params = Arguments.createMap();
            params.putString("timestamp", videoFrameInfo.getTimeStamp() + "");
            params.putInt("width", videoFrameInfo.getWidth());
            params.putInt("height", videoFrameInfo.getHeight());
            params.putInt("codecId", videoFrameInfo.getCodecId());
            params.putString("devId", devId);
            L.d("RNP2PCameraListener", videoFrameInfo.toString());
            sendEvent(context, "video_timestamp", params);
        });
    }

    /**
     * Any status value at all is reported as a failed session start, with the status used as the
     * error code, and then tears the session down.
     */
    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.SESSION, CameraNotifyModel.SUB_ACTION.START, String.valueOf(sessionStatus), "connect failure", cameraHashCode);
        if (mP2PCamera != null) {
            // The three flags are cleared before the disconnect, so the shared config stops
            // reporting a request or playback. If mP2PCamera is null, only the failure event is
            // sent.
            config.setRequesting(false);
            config.setPlaying(false);
            config.setPlaybacking(false);
            mP2PCamera.disconnect(null);
            ThingCameraObjectManager.getInstance().updatePlayStatus(devId, false);
        }
    }
}
