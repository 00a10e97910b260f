/*
 * Process-wide singleton that runs the camera module's login and logout work and reacts to
 * doorbell calls reported by the IPC SDK. afterLogin registers a doorbell observer and a
 * ring-timeout source, starts the camera SDKs, and registers the cover-image device listener;
 * afterLogout removes all doorbell observers and that listener. The observer sends "ac_doorbell"
 * calls to the doorbell call screen. It sends "doorbell" calls to the doorbell screen, a
 * notification or a popup, depending on the current activity and foreground state. On Android 10
 * and later with the app in the background, the router intent goes to the camera push service
 * instead of a direct route.
 */
package com.calverex.smart.camera;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.app.Constant;

@ThingRequireApi(types = {PushCenterService.class, AbsCameraBizService.class, AbsCameraPushService.class})
@ThingRequireRoute("panel")
public class CameraApplication {

    // Looks the service up again on each call and logs when it is missing. Callers call it twice,
    // test then use.
    private static AbsCameraPushService getCameraPushService() {
        AbsCameraPushService service = (AbsCameraPushService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
        if (service == null) {
            L.e(TAG, "impl of AbsCameraPushService not found");
        }
        return service;
    }

    // Holder idiom: the JVM creates INSTANCE lazily and thread-safely when Holder is first loaded,
    // which happens on the first INSTANCE() call.
    public static class Holder {
        private static final CameraApplication INSTANCE = new CameraApplication();

        private Holder() {
        }
    }

    public static CameraApplication INSTANCE() {
        return Holder.INSTANCE;
    }

    private final static String TAG = "CameraApplication";

    private CameraApplication() {
    }

    // Resolved once, when the singleton is built. It can be null, so each use checks it.
    private final PushCenterService pushCenterService =
            (PushCenterService) MicroContext.getServiceManager().
                    findServiceByInterface(PushCenterService.class.getName());

    public void afterLogin() {
        L.i(TAG, "afterLogin");
        if (ThingIPCSdk.getDoorbell() != null) {
            // The observer added here is removed by removeAllObservers in afterLogout.
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().addObserver(observer);
            //set callback
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().setConfigDataSource((devId, supportTime) -> {
                if (DpStaticHelper.isDPSupport(devId, "call_miss_timeout")) {
                    return DeviceInfoUtils.getDoorbellRingOutTime(devId);
                }
                return supportTime;
            });
        }
        // Runs whether or not the doorbell SDK is present. The IPC SDK starts only if the biz
        // service is found.
        CameraBizSdkInitial.init();
        AbsCameraBizService service = MicroContext.
                findServiceByInterface(AbsCameraBizService.class.getName());
        if (service != null) {
            service.initIpcSdk();
        }
        //register change
        IPCCoverImageUtil.INSTANCE.registerDevicesListener();
    }

    public void afterLogout() {
        L.i(TAG, "afterLogout");
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeAllObservers();
        }
        IPCCoverImageUtil.INSTANCE.removeDevicesListener();
    }

    // Returns the default when the home proxy, its data instance or the device bean is missing,
    // and also when the stored name is empty.
    private String getDeviceName(String devId, String defaultValue) {
        String devName = defaultValue;
        if (ThingIPCSdk.getHomeProxy() != null && ThingIPCSdk.getHomeProxy().getDataInstance() != null
                && ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null) {
            devName = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId).getName();
        }
        //判定一下
        if (TextUtils.isEmpty(devName)) {
            devName = defaultValue;
        }
        return devName;
    }

    // Builds the extras for the doorbell call route and wakes the screen before opening anything.
    private void handleAcDoorbellCall(ThingDoorBellCallModel doorBellCallModel) {
        String devId = doorBellCallModel.getDevId();
        L.i(TAG, "onMqtt_43_Result type " + doorBellCallModel.getType());
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", doorBellCallModel.getType());
        bundle.putString("msgid", doorBellCallModel.getMessageId());
        bundle.putString("title", getDeviceName(devId, AppUtils.getContext().getString(R.string.ipc_video_call_doorbell_ringing)));
        bundle.putString("content", AppUtils.getContext().getString(R.string.ipc_doorbell_call_txt));
        bundle.putLong("doorbell_start_time", doorBellCallModel.getTime());
        if (pushCenterService != null) {
            pushCenterService.wakeUpScreen(AppUtils.getContext());
        }
        // SDK_INT 29 is Android 10, which limits activity starts from the background. So the route
        // URL and bundle are passed in an intent to the camera push service rather than routed
        // directly. If that service is missing, nothing opens.
        if (Build.VERSION.SDK_INT >= 29 && AppUtils.isAppOnBackground()) {
            L.i(TAG, "onMqtt_43_Result ac_doorbell android 10 app onBackground, devId " + devId);
            if (getCameraPushService() != null) {
                Intent intent = new Intent();
                intent.setAction("com.calverex.smart.action.router");
                intent.setPackage(AppUtils.getPackageName());
                intent.putExtra("url", UrlRouter.getScheme() + "://camera_action_doorbell?extra_camera_uuid=" + devId + "&doorbell_start_time=" + doorBellCallModel.getTime());
                intent.putExtra("params", bundle);
                getCameraPushService().starThingCameraService(intent);
            }

        } else {
            UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_action_doorbell").putExtras(bundle));
        }
    }

    private void handleNormalDoorbellCall(ThingDoorBellCallModel doorBellCallModel) {
        L.i(TAG, "onMqtt_43_Result type other");
        String devId = doorBellCallModel.getDevId();
        String messageId = doorBellCallModel.getMessageId();
        // When ActivityUtils reports isAttachActivity or isInDoorbellActivity, the doorbell screen
        // is opened. Otherwise a notification or a popup is shown.
        if (ActivityUtils.isAttachActivity() || ActivityUtils.isInDoorbellActivity()) {
            L.i(TAG, "onMqtt_43_Result other not in camera module");
            Bundle bundle = new Bundle();
            bundle.putString("devId", devId);
            bundle.putString("extra_camera_type", doorBellCallModel.getType());
            bundle.putString("msgid", messageId);
            bundle.putString("title", getDeviceName(devId, AppUtils.getContext().getString(R.string.ipc_video_call_doorbell_ringing)));
            bundle.putString("content", AppUtils.getContext().getString(R.string.ipc_doorbell_call_txt));
            if (pushCenterService != null) {
                pushCenterService.wakeUpScreen(AppUtils.getContext());
            }
            if (Build.VERSION.SDK_INT >= 29 && AppUtils.isAppOnBackground()) {
                L.i(TAG, "onMqtt_43_Result other android 10 app onBackground");
                if (getCameraPushService() != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.calverex.smart.action.router");
                    intent.setPackage(AppUtils.getPackageName());
                    // The URL repeats devId, msgid and type as query parameters beside the bundle
                    // sent as "params".
                    intent.putExtra("url", UrlRouter.getScheme() + "://camera_door_bell?devId=" + devId + "&msgid=" + messageId + "&extra_camera_type=" + doorBellCallModel.getType());
                    intent.putExtra("params", bundle);
                    getCameraPushService().starThingCameraService(intent);
                }

            } else {
                L.i(TAG, "onMqtt_43_Result other open doorbell");
                UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_door_bell").putExtras(bundle));
            }
        } else {
            // With no foreground activity, a notification pointing at the panel route for the
            // device is sent through the push service. With one, a popup is shown instead.
            if (Constant.getForeActivity() == null) {
                L.i(TAG, "onMqtt_43_Result other app is background in camera module, devId " + devId);
                if (getCameraPushService() != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.calverex.smart.action.router");
                    intent.putExtra("url", UrlRouter.getScheme() + "://panel?devId=" + devId);
                    intent.putExtra("msgid", messageId);
                    intent.putExtra("content", AppUtils.getContext().getString(R.string.ipc_doorbell_active));
                    intent.putExtra("title", getDeviceName(devId, AppUtils.getContext().getString(R.string.ipc_doorbell_active)));
                    // Unlike the other intents, this one takes the package name from the context
                    // and carries no "params" bundle.
                    intent.setPackage(AppUtils.getContext().getPackageName());
                    getCameraPushService().sendNotification(intent, AppUtils.getContext().getApplicationContext(), devId);
                }
            } else {
                L.i(TAG, "onMqtt_43_Result show dialog");
                if (pushCenterService != null) {
                    pushCenterService.showPopWindow(getDeviceName(devId, AppUtils.getContext().getString(R.string.ipc_doorbell_active)),
                            AppUtils.getContext().getString(R.string.ipc_doorbell_active));
                }
            }
        }
    }

    private final ThingSmartDoorBellObserver observer = new ThingSmartDoorBellObserver() {
        @Override
        public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel doorBellCallModel,
                                                      DeviceBean devBean) {
            // A null model and any type other than "ac_doorbell" or "doorbell" are ignored.
            L.i(TAG, "onMqtt_43_Result on callback");
            if (doorBellCallModel != null) {
                String messageType = doorBellCallModel.getType();
                if (EXTRA_AC_DOORBELL.equals(messageType)) {
                    handleAcDoorbellCall(doorBellCallModel);
                } else if ("doorbell".equals(messageType)) {
                    handleNormalDoorbellCall(doorBellCallModel);
                }
            }
        }
    };

    // A compile-time constant, so declaring it after its use in the observer has no effect on
    // initialization.
    private final static String EXTRA_AC_DOORBELL = "ac_doorbell";
}
