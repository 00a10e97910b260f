/*
 * Routes the doorbell action to the direct doorbell camera page and keeps the shared
 * doorbell-calling flag and message id in ActivityUtils. While that flag is set, a second call
 * with a different message id is refused with a toast, and a repeat of the current id is dropped.
 * Otherwise the flag is set, the page is started, and the camera push service found through
 * MicroServiceManager is told to stop. A main-thread check one second later clears the flag again
 * unless the doorbell page is on top by then.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingOptionalApi(types = AbsCameraPushService.class)
@ThingRouter("camera_action_doorbell")
public class DoorbellPanelApp extends ModuleApp {

    private static final String TAG = "DoorbellPanelApp";

    /**
     * True only when the top activity's name equals the full class name of
     * DoorBellDirectCameraActivity; an empty or null name gives false.
     */
    private boolean checkDoorbellCalling() {
        String clazz = AppUtils.getTopActivityName();
        if (TextUtils.isEmpty(clazz)) return false;

        return TextUtils.equals(clazz, DoorBellDirectCameraActivity.class.getName());
    }

    @SuppressLint("HandlerCheck")
    private void setInDoorbellActivity(String msgId) {
        // The flag is set before the page starts, so a second doorbell route arriving while it
        // launches already takes the in-call branch below.
        ActivityUtils.setInDoorbellActivity(true);
        ActivityUtils.setCurrentDoorbellMessageId(msgId);
        // Reset the calling state if the doorbell page is not on top after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean callingDoorbell = checkDoorbellCalling();
                if (!callingDoorbell) {
                    ActivityUtils.setInDoorbellActivity(false);
                    ActivityUtils.setCurrentDoorbellMessageId(null);
                }
            }
        }, 1000);
    }

    @Override
    public void route(Context context, String action, Bundle extras, int flags) {
        L.i(TAG, "go " + action);
        // Only the doorbell action sets a target class and asks for the push service to stop; any
        // other action reaches startActivity with a null class.
        boolean needStopService = false;
        Class<?> targetClass = null;
        if (TextUtils.equals(action, "camera_action_doorbell")) {
            needStopService = true;
            String uuid = extras.getString("extra_camera_uuid");
            String incomeMsgId = extras.getString("msgid");
            // While a call is shown, nothing is started; a missing uuid, an unknown device or an
            // absent doorbell SDK also return silently.
            if (ActivityUtils.isInDoorbellActivity()) {
                if (TextUtils.isEmpty(uuid)) return;

                L.i(TAG, "ac doorbell in calling messageId=" + incomeMsgId + ", current=" + ActivityUtils.getCurrentDoorbellMessageId());
                DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(uuid);
                if (deviceBean == null || ThingIPCSdk.getDoorbell() == null) return;

                // Example: with current id "A", incoming "B" is refused and the device name is
                // toasted, while incoming "A" is treated as a duplicate and ignored.
                if (!TextUtils.equals(incomeMsgId, ActivityUtils.getCurrentDoorbellMessageId())) {
                    ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(incomeMsgId);
                    CameraToastUtil.showToast(context, deviceBean.name + "\n" + context.getString(R.string.ipc_call_prompt), Toast.LENGTH_LONG,
                            Gravity.CENTER);
                }
                return;
            }
            setInDoorbellActivity(incomeMsgId);
            targetClass = DoorBellDirectCameraActivity.class;
        }
        IntentUtils.startActivity(context, extras, flags, targetClass);
        if (needStopService) {
            // The service is looked up by interface name; if none is registered, this is only
            // logged.
            AbsCameraPushService service = (AbsCameraPushService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
            if (service != null)
                service.stopThingCameraService();
            else L.e(TAG, "impl of AbsCameraPushService not found");
        }
    }
}
