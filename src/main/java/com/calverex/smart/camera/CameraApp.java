/*
 * Module entry point for the "camera_action", "cameraPanel" and "videoCall" routes and for the
 * global user login/logout event. "camera_action" waits for device data, then either hands off to
 * video-call handling or opens a camera panel chosen by the device's UI type and name.
 * "cameraPanel" opens the camera message list at a time taken from a link. "videoCall" waits for
 * device data and goes straight to video-call handling. After any route, the camera push service
 * is asked to stop its camera service. Login and logout start or tear down the camera module's
 * state and the IPC SDK.
 */
package com.calverex.smart.camera;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.biz.impl.CameraP2pManager;
import com.calverex.smart.camera.optimize.ConnectOptimizer;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.EventSender;
import com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.event.type.DevControlPanelEventModel;

@ThingRequireApi(types = {PushCenterService.class, AbsCameraPushService.class})
@ThingRouter({"camera_action", "videoCall", "cameraPanel"})
public class CameraApp extends ModuleApp {

    private final static String TAG = "CameraApp";
    private final static String EXTRA_AC_DOORBELL = "ac_doorbell";

    // Looks the service up again on each call; it is not cached. Callers call it twice, once to
    // test for null and once to use it.
    private static AbsCameraPushService getCameraPushService() {
        AbsCameraPushService service = (AbsCameraPushService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
        if (service == null) {
            L.e(TAG, "impl of AbsCameraPushService not found");
        }
        return service;
    }

    // Resolved once when the module object is built. It can be null, so each use checks it.
    private final PushCenterService pushCenterService =
            (PushCenterService) MicroContext.getServiceManager().
                    findServiceByInterface(PushCenterService.class.getName());

    // Reads type, devId and time from the query of the "link" extra. If parsing throws, it falls
    // back to bundle extras of the same names. Only type "ipcroute" leads anywhere.
    private void gotoMessageRouter(Context context, Bundle bundle) {
        String type;
        String devId;
        String time;
        String link = bundle.getString("link");
        try {
            Uri originUri = Uri.parse(link);
            type = originUri.getQueryParameter("type");
            devId = originUri.getQueryParameter("devId");
            time = originUri.getQueryParameter("time");
        } catch (Exception e) {
            L.e(TAG, "link parse error in CameraApp gotoMessageRouter");
            type = bundle.getString("type");
            devId = bundle.getString("devId");
            time = bundle.getString("time");
        }
        L.i(TAG, "gotoMessageRouter, type: " + type);
        if ("ipcroute".equals(type)) {
            // a 13-digit time is in milliseconds; the router takes seconds
            int t = 0;
            // Example: time "1234567890123" has 13 digits, so t becomes 1234567890. Any other
            // length, or a value that fails to parse, leaves t at 0.
            if (!TextUtils.isEmpty(time)) {
                if (time.length() == 13) {
                    try {
                        t = (int) (Long.parseLong(time) / 1000);
                    } catch (Exception e) {
                    }
                }
            }
            L.i(TAG, "message router, time: "+time);
            UrlRouterUtils.gotoCameraMessageRouter(context, devId, t, false);
        }

    }

    // Acts only on "doorlock" and "ac_doorbell". Any other message type is ignored.
    private void handleVideoCall(Bundle bundle, String devId, String messageType) {
        if ("doorlock".equals(messageType)) {
            // A door-lock call is handed entirely to the door-lock service. If that service is
            // absent, nothing happens.
            AbsCameraDoorLockService absCameraDoorLockService = (AbsCameraDoorLockService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraDoorLockService.class.getName());
            if (absCameraDoorLockService != null) {
                absCameraDoorLockService.handleVideoCallRoute(bundle, devId);
            }
            return;
        } else if (EXTRA_AC_DOORBELL.equals(messageType)) {
            if (pushCenterService != null) {
                pushCenterService.wakeUpScreen(AppUtils.getContext());
            }
            long startTime = System.currentTimeMillis();
            // A 10-character timestamp is read as seconds, so "1234567890" becomes 1234567890000
            // ms; any other length is read as milliseconds. A non-numeric value throws
            // NumberFormatException out of this method. With no timestamp, the current time is
            // used.
            String timeStamp = bundle.getString("timestamp");
            if (!TextUtils.isEmpty(timeStamp)) {
                if (timeStamp.length() == 10) {
                    //is units second
                    startTime = Long.parseLong(timeStamp) * 1000;
                } else {
                    startTime = Long.parseLong(timeStamp);
                }
            }

            String msgId = bundle.getString("msgId");
            // the ring has already outlasted the device's ring-out time
            if (DeviceInfoUtils.getDoorbellRingOutTimeMillis(devId) - (System.currentTimeMillis() - startTime) <= 0L) {
                // Example: ring-out 30000 ms and a ring that started 35000 ms ago gives -5000, so
                // the call is dropped without any screen.
                L.i(TAG, "calling time out");
                return;
            }
            Handler handler = null;
            if (ThingIPCSdk.getDoorbell() != null) {
                // Creating the call model is posted to the main thread. Values the anonymous class
                // needs are copied into final locals first.
                handler = new Handler(Looper.getMainLooper());
                long finalStartTime = startTime;
                String cid = "";
                try {
                    // The cid comes from the "link" query. A parse failure leaves it empty, and a
                    // missing parameter makes it null.
                    Uri originUri = Uri.parse(bundle.getString("link"));
                    cid = originUri.getQueryParameter("cid");
                } catch (Exception e) {
                    L.e(TAG, "link parse error in CameraApp");
                }
                String finalCid = cid;
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().generateCallModel(devId, messageType, msgId, finalStartTime, finalCid);
                    }
                });
                // This check runs before the posted runnable does. When observers are registered
                // (afterLogin adds one), they are left to handle the call; otherwise the doorbell
                // screen is opened directly below.
                if (ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getAllObservers() != null &&
                        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getAllObservers().size() > 0) {
                    return;
                }
            }
            // Fills the shared bundle in place with the extras the doorbell route reads. devId and
            // extra_camera_uuid both hold the device id.
            bundle.putString("devId", devId);
            bundle.putString("extra_camera_uuid", devId);
            bundle.putString("extra_camera_type", messageType);
            bundle.putString("msgid", msgId);
            bundle.putLong("doorbell_start_time", startTime);
            bundle.putBoolean("extra_from_Notification_click", true);
            UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_action_doorbell").putExtras(bundle));
            return;


        }
    }

    private void runWaitingForDataAndGoToCameraPanel(Bundle bundle) {
        String devId = bundle.getString("devId");
        // The device bean is fetched asynchronously. On success it is read again from the home
        // data cache rather than from the callback argument; a missing cached bean or a failed
        // fetch does nothing.
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                DeviceBean item = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                String messageType = bundle.getString("messageType");
                if (item != null) {
                    String link = null;
                    try {
                        link = bundle.getString("link");
                        L.i(TAG, link);
                        Uri uri = Uri.parse(link);
                        // Only the host of the link is compared. A link that fails to parse leaves
                        // null, so the UI-type branches decide.
                        link = uri.getHost();
                    } catch (Exception e) {
                        L.e(TAG, "link parse error ");
                        link = null;
                    }
                    if ("videoCall".equals(link)) {
                        handleVideoCall(bundle, devId, messageType);
                    } else if ("NA".equals(item.getUiType())) {
                        bundle.putBoolean("doorbell_wakeup", true);
                        bundle.putString("extra_camera_uuid", devId);
                        bundle.putString("extra_camera_type", messageType);
                        if ("TOSEECamera".equals(item.getUiName())) {
                            UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "toco_camera_panel").putExtras(bundle));
                        } else if ("commonCamera2".equals(item.getUiName())) {
                            UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_panel_2").putExtras(bundle));
                        } else {
                            UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "doorbell_camera_panel").putExtras(bundle));
                        }
                    } else {
                        //面板
                        EventSender.send(new DevControlPanelEventModel(devId));
                    }
                }
            }

            // Failures are ignored, so the route ends silently.
            @Override
            public void failed(String errorCode, String errorMsg) {
            }
        });
    }

    private void runWaitingForDataAndGoToDirectionDoorbell(Context context, Bundle bundle) {
        String devId = bundle.getString("devId");
        // Same wait as the camera_action path, but a found device always goes to video-call
        // handling.
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                DeviceBean item = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                if (item != null) {
                    String messageType = bundle.getString("messageType");
                    handleVideoCall(bundle, devId, messageType);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        // Only "global_user_event" is handled. The "login" flag picks the login path; when it is
        // false or absent, the logout path runs.
        if (TextUtils.equals(eventName, "global_user_event")) {
            if (bundle.getBoolean("login")) {
                CameraApplication.INSTANCE().afterLogin();
                ConnectOptimizer.getInstance().afterLogin();
            } else {
                CameraApplication.INSTANCE().afterLogout();
                ConnectOptimizer.getInstance().afterLogout();
                CameraP2pManager.getInstance().clearAll();
                // After the P2P state is cleared, the IPC SDK is de-initialized on the I/O pool,
                // and only if an instance exists.
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "ipc sdk deInit " + Thread.currentThread().getName());
                        IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
                        if (ipcCore != null) {
                            ipcCore.deInit();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int flags) {
        L.i(TAG, "enter ipc route " + path);
        if ("camera_action".equals(path)) {
            if (bundle != null) {
                runWaitingForDataAndGoToCameraPanel(bundle);
            }
        } else if ("cameraPanel".equals(path)) {
            if (bundle != null) {
                gotoMessageRouter(context, bundle);
            }
        } else if ("videoCall".equals(path)) {
            if (bundle != null) {
                runWaitingForDataAndGoToDirectionDoorbell(context, bundle);
            }
        }

        // Runs for every path, including unknown paths and null bundles.
        if (getCameraPushService() != null) {
            getCameraPushService().stopThingCameraService();
        }

    }
}
