/*
 * Maps string route targets to camera screens and forwards the caller's bundle and request code to
 * the chosen activity. The playback target checks whether the device is binocular: if so, it loads
 * the sub-device list before opening the binocular page, and otherwise it opens the standard
 * playback page. The doorbell target uses a flag and message id in ActivityUtils to tell whether a
 * calling page is already up. If one is, it only shows a toast. If not, it sets the flag, starts
 * the calling page, re-checks the top activity a second later, and stops the camera push service.
 */
package com.calverex.smart.ipc.camera.panel.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.ActivityHDUtil
import com.calverex.smart.camera.base.utils.BinocularUtils
import com.calverex.smart.camera.base.utils.isBinocular
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.IntentUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity
import com.calverex.smart.ipc.camera.panel.ui.binocular.BinocularCamPlayBackPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudAIDetectConfigActivity
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity
import com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity
import com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.ScreenCameraPanelActivity
import com.calverex.smart.ipc.panel.api.AbsCameraPushService
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * Every string listed here must match a branch in route, or the target is registered but does
 * nothing. The binocular entry uses the companion constant so the annotation and the branch share
 * one value.
 */
@ThingRouter(
    value = [
        CameraPanelApp.CAMERA_PANEL_BINOCULAR_PLAYBACK,
        "camera_playback_panel",
        "camera_cloud_panel",
        "camera_door_bell",
        "camera_cloud_ai_detect_config",
        "screen_camera_panel",
        "camera_multi_control"
    ]
)
class CameraPanelApp : ModuleApp() {
    override fun route(
        context: Context?,
        target: String?,
        bundle: Bundle?,
        requestCode: Int
    ) {
        when (target) {
            "camera_playback_panel" -> {
                // A null bundle or a missing "extra_camera_uuid" falls through both lets, so
                // nothing is launched for this target.
                bundle?.run {
                    getString("extra_camera_uuid")?.let { id ->
                        if (DeviceInfoUtils.getDeviceBean(id).isBinocular) {
                            // The list is emptied before loading, so the callback's page starts
                            // from this device's sub-devices rather than a previous device's.
                            BinocularUtils.clearSubDevList()
                            // open the binocular playback once the sub devices are loaded
                            BinocularUtils.getSubDevList(
                                context,
                                id,
                                { gotoBinocularActivity(context, this, requestCode) }
                            )

                        } else {
                            // The non-binocular path passes the same bundle on unchanged, so the
                            // playback page reads the uuid itself.
                            ActivityHDUtil.startActivity(
                                context,
                                this,
                                requestCode,
                                CameraPlayBackPanelActivity::class.java
                            )
                        }
                    }
                }

            }

            // This target opens the binocular page directly and skips the sub-device loading that
            // the playback branch does first.
            CAMERA_PANEL_BINOCULAR_PLAYBACK -> {
                gotoBinocularActivity(context, bundle, requestCode)
            }

            "camera_cloud_panel" -> {
                ActivityHDUtil.startActivity(
                    context,
                    bundle,
                    requestCode,
                    CameraCloudActivity::class.java
                )
            }

            "camera_cloud_ai_detect_config" -> {
                ActivityHDUtil.startActivity(
                    context,
                    bundle,
                    requestCode,
                    CameraCloudAIDetectConfigActivity::class.java
                )
            }

            "camera_door_bell" -> {
                // When the flag says a doorbell page is already active, a new call does not open a
                // second page. It only announces the ringing device in a toast.
                if (ActivityUtils.isInDoorbellActivity()) {
                    val devId = bundle?.getString("devId")
                    // An empty or missing devId skips the toast entirely.
                    if (devId.isNullOrEmpty().not()) {
                        val deviceData =
                            ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
                        // A device id that the home data does not know is dropped without any
                        // message.
                        if (deviceData != null) {
                            L.i(TAG, "doorbell in calling devId:$devId")
                            CameraToastUtil.showToast(
                                context!!,
                                deviceData.name + "\n" + context.getString(R.string.ipc_call_prompt),
                                Toast.LENGTH_LONG, Gravity.CENTER
                            )
                        }
                    }
                } else {
                    // The flag is raised before the page starts, so another call routed during the
                    // launch takes the toast branch above instead of opening a duplicate page.
                    setInDoorbellActivity(null)
                    IntentUtils.startActivity(
                        context,
                        bundle,
                        requestCode,
                        DoorBellCallingActivity::class.java
                    )
                    // The push service is stopped only on the path that opens the calling page,
                    // not when the call is merely toasted.
                    stopService()
                }
            }

            "screen_camera_panel" -> {
                IntentUtils.startActivity(
                    context,
                    bundle,
                    requestCode,
                    ScreenCameraPanelActivity::class.java
                )
            }

            // The multi-camera grid: its large-screen page (CameraMultiActivityHD) on a tablet.
            "camera_multi_control" -> {
                ActivityHDUtil.startActivity(context, bundle, requestCode, CameraMultiActivity::class.java)
            }
        }
    }

    private fun gotoBinocularActivity(
        context: Context?,
        bundle: Bundle?,
        requestCode: Int
    ) {
        IntentUtils.startActivity(
            context,
            bundle,
            requestCode,
            BinocularCamPlayBackPanelActivity::class.java
        )
    }

    /**
     * Returns true only when the top activity's class name equals one of the two doorbell page
     * classes. A null or empty name returns false.
     */
    private fun checkDoorbellCalling(): Boolean {
        val activityName = AppUtils.getTopActivityName()
        if (!TextUtils.isEmpty(activityName)) {
            return TextUtils.equals(
                activityName,
                DoorBellCallingActivity::class.java.name
            ) || TextUtils.equals(
                activityName,
                DoorBellDirectCameraActivity::class.java.name
            )
        }
        return false
    }

    /**
     * The flag turns true at once. After 1000 ms on the main looper, it is cleared together with
     * the message id, unless a doorbell page is on top. For example, if the calling page has not
     * come up within the second, the next call opens a page again instead of being toasted.
     */
    @SuppressLint("HandlerCheck")
    private fun setInDoorbellActivity(messageId: String?) {
        ActivityUtils.setInDoorbellActivity(true)
        ActivityUtils.setCurrentDoorbellMessageId(messageId)
        // reset the doorbell state if no calling page is on top after a second
        Handler(Looper.getMainLooper()).postDelayed({
            if (!checkDoorbellCalling()) {
                ActivityUtils.setInDoorbellActivity(false)
                ActivityUtils.setCurrentDoorbellMessageId(null)
            }
        }, 1000)
    }

    /**
     * Looks up the push service by its interface's class name. If no implementation is registered,
     * it logs an error and does nothing else.
     */
    private fun stopService() {
        val cameraPushService =
            MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraPushService::class.java.name) as AbsCameraPushService?
        if (cameraPushService != null) {
            cameraPushService.stopThingCameraService()
        } else {
            L.e(TAG, "impl of AbsCameraPushService not found")
        }
    }

    companion object {
        const val TAG = "CameraPanelApp"

        /**
         * Also used in the ThingRouter annotation, so changing it updates both the registration
         * and the matching branch.
         */
        const val CAMERA_PANEL_BINOCULAR_PLAYBACK = "camera_panel_binocular_playback"
    }

}
