/*
 * Sends the user either to a cloud-storage purchase page or to the device's cloud storage screen.
 * gotoCloudRouter picks the path from the cloud status. buyCloudStorage asks a camera object,
 * created by the camera business service, for the purchase URL. It uses a config call for devices
 * that the cube plugin recognises and a plain URL call for all others. On success the result opens
 * a web container or a routed page; on failure a short toast is shown.
 */
package com.calverex.smart.ipc.messagecenter.helper

import android.content.Context
import android.os.Bundle

import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.api.IThingCubeHttpBridge
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager

class CloudHelper {

    /**
     * is cube device
     */
    private fun isCubeDevice(devId: String?): Boolean {
        // If the bridge service or its hybrid utils is missing, the device counts as non-cube.
        val cubeHttpBridge: IThingCubeHttpBridge? = PluginManager.service(IThingCubeHttpBridge::class.java)
        val cubeHybridUtils = cubeHttpBridge?.thingCubeHybridUtils()
        return cubeHybridUtils != null && cubeHybridUtils.isCubeDevId(devId)
    }

    /**
     * buy cloud storage
     */
    fun buyCloudStorage(context: Context, deviceId: String?) {
        val relationService = MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
            AbsRelationService::class.java.name)
        val cameraBizService = MicroContext.findServiceByInterface<AbsCameraBizService?>(AbsCameraBizService::class.java.name)
        // If either service is not registered, the method returns quietly without showing a toast.
        if (cameraBizService == null || relationService == null) return

        val ipcCamera = cameraBizService.createCloudCameraInside(deviceId)
        if (isCubeDevice(deviceId)) {
            // The config request sends the current group id as a string and the language taken
            // from the context, and the whole response JSON is handed to the cloud web container.
            ipcCamera.getCloudStorageUrlConfig(
                true,
                "${relationService.currentGid}",
                deviceId,
                "",
                ThingUtil.getLang(context),
                object : Business.ResultListener<JSONObject> {
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                        CameraToastUtil.shortToast(context, StringBuilder().apply {
                            append(context.getString(R.string.fail))
                            // The toast shows the fail text followed by the response's error code
                            // in parentheses.
                            append('(').append(bizResponse?.errorCode).append(')')
                        }.toString())
                    }

                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                        CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, bizResult, null)
                    }
                }
            )
        } else ipcCamera.getCloudStorageUrl(relationService.currentGid, deviceId, object : IThingResultCallback<String> {
            override fun onSuccess(result: String?) {
                // The returned URL goes to the "thingweb" route under the key "Uri", tagged with
                // bizOwner "ipc".
                UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", Bundle().apply {
                    putString("bizOwner", "ipc")
                    putString("Uri", result)
                }))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Unlike the cube path, this toast shows the error message rather than the error
                // code.
                CameraToastUtil.shortToast(context, "${context.getString(R.string.fail)}($errorMessage)")
            }
        })
    }

    /**
     * go to cloud router
     */
    fun gotoCloudRouter(context: Context, devId: String?, bean: CloudStatusBean?, startTime: Int) {
        val cloudStatus = bean?.status
        // Only a status of exactly 10010 opens the cloud storage activity; a null bean, a null
        // status or any other value leads to the purchase flow.
        if (cloudStatus == null || cloudStatus != 10010) {
            buyCloudStorage(context, devId)
        } else {
            // startTime is used only on this branch and is passed through unchanged.
            UrlRouterUtils.gotoCameraCloudStorageActivity(context, devId, startTime, true)
        }
    }

}
