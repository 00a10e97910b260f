/*
 * Keeps one process-wide table from device id to a weakly held RnCameraInfoHolder, so calls from
 * the React Native panel for a given device reach that device's P2P camera and MQTT PTZ manager.
 * Each public method looks up the device's holder first. When no live holder is found, view
 * binding, PTZ support and PTZ start and stop fall back to the shared RNThingCameraManager, while
 * listener registration only logs an error. A device is routed to its own holder only after
 * bindCamera has stored one for its id.
 */
package com.calverex.smart.ipc.camera.rnpanel.multicamera;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RNCameraLinker {

    private static final String TAG = "RNCameraLinker";
    /**
     * Volatile together with the double-checked lock in getInstance, so a thread that sees a
     * non-null value also sees a fully built instance.
     */
    private static volatile RNCameraLinker instance;

    /**
     * Holders are kept through weak references, so an entry whose holder has been
     * garbage-collected acts the same as a missing entry in every lookup below.
     */
    private volatile Map<String, WeakReference<RnCameraInfoHolder>> infoHolderMap = new HashMap<>();

    private RNCameraLinker() {

    }

    public static RNCameraLinker getInstance() {
        if (instance == null) {
            synchronized (RNCameraLinker.class) {
                if (instance == null) {
                    instance = new RNCameraLinker();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the first live holder for a device: a second bind for the same id is ignored while the
     * earlier holder is still reachable, and replaces the entry only after that holder has been
     * collected.
     */
    public void bindCamera(String devId, RnCameraInfoHolder holder) {
        WeakReference<RnCameraInfoHolder> weakReference = infoHolderMap.get(devId);
        if (weakReference != null && weakReference.get() != null) {
            return;
        }
        infoHolderMap.put(devId, new WeakReference(holder));
    }

    public void bindView2Camera(String devId, Object videoView) {
        L.i(TAG, "bindView2Camera :" + videoView);
        WeakReference<RnCameraInfoHolder> weakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = weakReference == null ? null : weakReference.get();
        if (holder == null) {
            // With no live holder for this id, the view goes to the single shared camera manager
            // instead of a per-device camera.
            RNThingCameraManager.getInstance().setCameraView2CameraP2p(videoView);
            return;
        }

        holder.getCamera().generateCameraView(videoView);
    }

    public boolean isSupportPtz(String devId) {
        L.d(TAG, "isSupportPtz");

        WeakReference<RnCameraInfoHolder> weakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = weakReference == null ? null : weakReference.get();
        if (holder == null) {
            boolean support = RNThingCameraManager.getInstance().isSupportPtz();
            L.d(TAG, "isSupportPtz  support " + support);
            return support;
        }

        IThingMqttCameraDeviceManager mqttCamera = holder.getMqttCamera();
        // A holder without an MQTT manager reports false here rather than falling back to the
        // shared manager, and support also requires the "ptz_control" DP code.
        boolean support = mqttCamera != null && mqttCamera.getPTZManager().querySupportByDPCode("ptz_control");
        L.d(TAG, "isSupportPtz  mqttCamera " + mqttCamera + "   support " + support);

        return support;
    }

    public void registerOnP2PCameraListener(String devId, OnP2PCameraListener p2PCameraListener) {
        WeakReference<RnCameraInfoHolder> weakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = weakReference == null ? null : weakReference.get();
        if (holder == null) {
            L.e(TAG, "registerOnP2PCameraListener, cameraP2p no reference");
            return;
        }
        holder.getCamera().registorOnP2PCameraListener(p2PCameraListener);
    }


    public void startPtz(String devId, PTZDirection direction) {
        WeakReference<RnCameraInfoHolder> weakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = weakReference == null ? null : weakReference.get();
        if (holder == null) {
            RNThingCameraManager.getInstance().startPtz(direction);
            return;
        }
        IThingMqttCameraDeviceManager mqttCamera = holder.getMqttCamera();
        // Nothing is sent unless the MQTT manager exists and the device reports "ptz_control",
        // which is the same check isSupportPtz uses.
        if (mqttCamera != null && mqttCamera.getPTZManager().querySupportByDPCode("ptz_control")) {

            // Only the four listed directions publish their DP value on "ptz_control"; any other
            // PTZDirection constant falls through the switch and sends nothing.
            switch (direction) {
                case RIGHT:
                case LEFT:
                case DOWN:
                case UP:
                    mqttCamera.getPTZManager().publishDps("ptz_control", direction.getDpValue(), null);
                    break;
            }
        }
    }

    public void stopPtz(String devId) {
        WeakReference<RnCameraInfoHolder> weakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = weakReference == null ? null : weakReference.get();
        if (holder == null) {
            RNThingCameraManager.getInstance().stopPtz();
            return;
        }
        IThingMqttCameraDeviceManager mqttCamera = holder.getMqttCamera();
        if (mqttCamera != null && mqttCamera.getPTZManager().querySupportByDPCode("ptz_control")) {
            // Stopping publishes true on the separate "ptz_stop" code, but it is gated on support
            // for "ptz_control" exactly as startPtz is.
            mqttCamera.getPTZManager().publishDps("ptz_stop", true, null);
        }


    }
}
