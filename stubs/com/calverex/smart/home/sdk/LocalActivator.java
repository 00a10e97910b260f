// Stand-in for the IoT cloud SDK's device activators: a pairing binds to the token's home the first
// device of this machine that waits to be paired (listed with "pairable": true in the devices
// file, or offered by a pairing radio stand-in with LocalCloud.addPairableDevice). A QR-code
// pairing names its device by uuid and its home by id; a gateway pairing names the gateway. With
// no such device the pairing ends with a timeout error; a wrong or expired token fails at once.
// A Wi-Fi pairing of a device whose entry names the router it is near ("router": {"ssid",
// "password"}) pauses at the device's Wi-Fi connection (stage 2) when the SSID is not that router
// (status 1, router not found) or the password does not open it (status 3, cannot connect);
// the app resumes it by starting again with other Wi-Fi. A paused device tells the networks it sees
// (LocalWifiNetworks.seenBy).
// The answer comes in a later turn of the main thread, as a device's answer would.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.home.sdk.api.IThingGwActivator;
import com.calverex.smart.home.sdk.api.IThingGwSearcher;
import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingCameraDevActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class LocalActivator implements IThingActivator {
    public static final IThingDeviceActivator ENTRY = new IThingDeviceActivator() {
        @Override
        public IThingActivator newActivator(ActivatorBuilder builder) {
            LocalActivator a = new LocalActivator(builder.getToken(), null, null, builder.getTimeOut(),
                    String.valueOf(builder.getActivatorModel()), builder.getListener());
            a.ssid = builder.getSsid();
            a.password = builder.getPassword();
            return a;
        }

        @Override
        public IThingActivator newMultiActivator(ActivatorBuilder builder) {
            return newActivator(builder);
        }

        @Override
        public IThingActivator newQRCodeDevActivator(ThingQRCodeActivatorBuilder builder) {
            return new LocalActivator(null, builder.getHomeId(), builder.getUuid(), builder.getTimeOut(),
                    "THING_QR", builder.getListener());
        }

        @Override
        public IThingCameraDevActivator newCameraDevActivator(ThingCameraActivatorBuilder builder) {
            return new CameraActivator(builder);
        }

        @Override
        public IThingGwActivator newThingGwActivator() {
            return new IThingGwActivator() {
                @Override
                public IThingGwSearcher newSearcher() {
                    return new IThingGwSearcher() {
                        // No gateway of this machine answers a local-network search: the listener is kept
                        // until unregistered and never called.
                        private Object listener;

                        @Override
                        public void registerGwSearchListener(com.calverex.smart.home.sdk.api.IGwSearchListener l) {
                            listener = l;
                        }

                        @Override
                        public void unRegisterGwSearchListener() {
                            listener = null;
                        }
                    };
                }

                @Override
                public IThingActivator newSubDevActivator(com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder builder) {
                    return new SubDevActivator(builder);
                }
            };
        }

        @Override
        public java.util.List<String> getSupportLightningActiveDevices(long homeId) {
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (DeviceBean d : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
                if (d.getProductBean() != null && "lyqwg".equals(d.getProductBean().getCategory())) ids.add(d.getDevId());
            }
            return ids;
        }

        @Override
        public IThingActivator newGwActivator(ThingGwActivatorBuilder builder) {
            String gwId = builder.getHgwBean() == null ? null : builder.getHgwBean().getGwId();
            return new LocalActivator(builder.getToken(), null, gwId, builder.getTimeOut(), "THING_GW",
                    builder.getListener());
        }
    };

    private final String token;
    private final Long homeId;
    private final String deviceId;
    private final long timeOut;
    private final String mode;
    private final IThingSmartActivatorListener listener;
    private volatile boolean stopped;
    /** The Wi-Fi handed to the device (Wi-Fi pairings only). */
    private String ssid, password;
    /** The device waiting for other Wi-Fi, while this pairing is paused. */
    private volatile String pausedDevId;

    private LocalActivator(String token, Long homeId, String deviceId, long timeOut, String mode,
                           IThingSmartActivatorListener listener) {
        this.token = token;
        this.homeId = homeId;
        this.deviceId = deviceId;
        this.timeOut = timeOut;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void start() {
        stopped = false;
        // The device answers over the network, after the call that started the pairing returned.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(this::pair);
    }

    private void pair() {
        IThingSmartActivatorListener l = listener;
        Long home = homeId != null ? (LocalCloud.get().canSee(homeId) ? homeId : null)
                : LocalCloud.get().homeOfToken(token);
        if (home == null) {
            if (l != null) {
                if (homeId != null) l.onError("HOME_NOT_FOUND", "home " + homeId + " is not one of the user's homes");
                else l.onError("TOKEN_INVALID", "the pairing token is unknown or expired");
            }
            return;
        }
        String devId = deviceId != null ? LocalCloud.get().pairableWithId(deviceId) : LocalCloud.get().nextPairable();
        if (devId == null) {
            if (l != null) l.onError("1006", "no device answered within " + timeOut + " s");
            return;
        }
        if (stopped) return;
        if (l != null) l.onStep("device_find", devId);
        org.json.JSONObject router = ssid == null || ssid.isEmpty() ? null : LocalCloud.get().routerOf(devId);
        if (router != null) {
            int status = !ssid.equals(router.optString("ssid")) ? 1
                    : !router.optString("password").equals(password == null ? "" : password) ? 3 : 0;
            if (status != 0) {
                L.i(LocalCloud.TAG, devId + " cannot join Wi-Fi " + ssid + " (status " + status + "); pairing paused");
                com.calverex.smart.sdk.bean.PauseStateData p = new com.calverex.smart.sdk.bean.PauseStateData();
                p.devId = devId;
                p.configStage = 2;
                p.status = status;
                pausedDevId = devId;
                if (l != null) l.onActivatorStatePauseCallback(p);
                return;
            }
        }
        DeviceBean bean = LocalCloud.get().bindPairable(devId, home);
        if (bean == null) {
            if (l != null) l.onError("DEVICE_ALREADY_BIND", "device " + devId + " could not be bound");
            return;
        }
        L.i(LocalCloud.TAG, "paired " + devId + " (" + mode + ") into home " + home);
        if (l != null) {
            l.onStep("device_bind_success", bean);
            l.onActiveSuccess(bean);
        }
    }

    @Override
    public void requestWifiList(com.calverex.smart.sdk.api.IThingDataCallback<java.util.List<com.calverex.smart.sdk.bean.WiFiScanResult>> callback) {
        String devId = pausedDevId;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (devId == null) callback.onError("DEVICE_NOT_PAUSED", "no device of this pairing waits for other Wi-Fi");
            else callback.onSuccess(LocalWifiNetworks.get().seenBy(devId));
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void onDestroy() {
        stopped = true;
    }

    /**
     * A gateway pairs its sub-devices: each device waiting to be paired that names this gateway as
     * its parent ("parentDevId" in its description) joins the gateway's home, one by one. The
     * gateway must be online in a home the user sees.
     */
    private static final class SubDevActivator implements IThingActivator {
        private final com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder builder;
        private volatile boolean stopped;

        SubDevActivator(com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void start() {
            stopped = false;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(this::pair);
        }

        private void pair() {
            IThingSmartActivatorListener l = builder.getListener();
            String gwId = builder.getDevId();
            Long home = gwId == null ? null : LocalCloud.get().homeOfDevice(gwId);
            DeviceBean gw = home == null || !LocalCloud.get().canSee(home) ? null
                    : ThingHomeSdk.getDataInstance().getDeviceBean(gwId);
            if (gw == null || !Boolean.TRUE.equals(gw.getIsOnline())) {
                if (l != null) l.onError("GATEWAY_OFFLINE", "gateway " + gwId + " is not online in a home of the user");
                return;
            }
            java.util.List<String> found = new java.util.ArrayList<>();
            for (DeviceBean d : LocalCloud.get().pairableDevices()) {
                if (gwId.equals(d.getParentDevId())) found.add(d.getDevId());
            }
            if (found.isEmpty()) {
                if (l != null) l.onError("1006", "no sub-device answered within " + builder.getTimeOut() + " s");
                return;
            }
            for (String devId : found) {
                if (stopped) return;
                DeviceBean bean = LocalCloud.get().bindPairable(devId, home);
                L.i(LocalCloud.TAG, "paired sub-device " + devId + " through gateway " + gwId + " into home " + home);
                if (bean != null && l != null) l.onActiveSuccess(bean);
            }
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public void onDestroy() {
            stopped = true;
        }
    }

    /** A camera reads Wi-Fi and token from a QR code shown on the phone, then pairs by the token. */
    private static final class CameraActivator implements IThingCameraDevActivator {
        private final ThingCameraActivatorBuilder builder;
        private final LocalActivator pairing;

        CameraActivator(ThingCameraActivatorBuilder builder) {
            this.builder = builder;
            final IThingSmartCameraActivatorListener cl = builder.getListener();
            this.pairing = new LocalActivator(builder.getToken(), null, null, builder.getTimeOut(), "THING_QC",
                    cl == null ? null : new IThingSmartActivatorListener() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            cl.onError(errorCode, errorMsg);
                        }

                        @Override
                        public void onActiveSuccess(DeviceBean deviceBean) {
                            cl.onActiveSuccess(deviceBean);
                        }
                    });
        }

        @Override
        public void createQRCode() {
            IThingSmartCameraActivatorListener cl = builder.getListener();
            if (cl == null) return;
            org.json.JSONObject o = new org.json.JSONObject();
            try {
                o.put("s", builder.getSsid() == null ? "" : builder.getSsid());
                o.put("p", builder.getPassword() == null ? "" : builder.getPassword());
                o.put("t", builder.getToken() == null ? "" : builder.getToken());
            } catch (org.json.JSONException ignored) {
            }
            cl.onQRCodeSuccess(o.toString());
        }

        @Override
        public void start() {
            pairing.start();
        }

        @Override
        public void stop() {
            pairing.stop();
        }

        @Override
        public void onDestroy() {
            pairing.onDestroy();
        }
    }
}
