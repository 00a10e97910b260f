/*
 * Fetches a device's cloud disk service status and builds the cloud storage web address, reporting
 * both through the handler given to the base model. Each request goes through one
 * CloudDiskBusiness instance. Results come back as handler messages: what is 30002 for status and
 * 30001 for the address, and arg is 0 with the payload as obj on success or 1 on failure. The
 * device bean is looked up once at construction and reused for every address. onDestroy nulls the
 * business object, so later requests do nothing.
 */
package com.calverex.smart.ipc.camera.clouddisk.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.bean.CloudUrlBean
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.utils.MessageUtil
import java.util.Locale

class CameraCloudDiskManagerModel(ctx: Context?, handler: SafeHandler?, devId: String?) : BaseModel(ctx, handler), ICameraCloudDiskManagerModel {
    private var mCameraClouddiskBusiness: CloudDiskBusiness? = CloudDiskBusiness()
    private var mDevId: String? = devId
    val NVR_TYPE = "nvrStor"
    private var mDeviceBean: DeviceBean? = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)


    override fun getCloudDiskServiceStatus() {
        mCameraClouddiskBusiness?.queryCloudStorageServiced(mDevId, NVR_TYPE, object : Business.ResultListener<JSONObject?> {
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                try {
                    // The whole JSON reply is forwarded unparsed, so the receiver must read the
                    // fields itself.
                    mHandler.sendMessage(MessageUtil.getMessage(30002, 0, jsonObject))
                } catch (e: Exception) {
                    mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
                }
            }
        })
    }

    override fun getCloudStorageUrl(param: String) {
        mCameraClouddiskBusiness?.getCloudStorageUrl(object : Business.ResultListener<ArrayList<CloudUrlBean>?> {
            override fun onFailure(businessResponse: BusinessResponse?, cloudUrlBeans: ArrayList<CloudUrlBean>?, apiName: String?) {
            }

            override fun onSuccess(businessResponse: BusinessResponse?, cloudUrlBeans: ArrayList<CloudUrlBean>?, apiName: String?) {
                var cloudStorageUrl = ""
                if (cloudUrlBeans != null) {
                    for (cloudUrlBean in cloudUrlBeans) {
                        // Only the first entry whose key is ipc is used, because the break stops
                        // the search there.
                        if ("ipc" == cloudUrlBean.getKey()) {
                            cloudStorageUrl = "https://" + cloudUrlBean.getAppDomain()
                            break
                        }
                    }
                    if (!TextUtils.isEmpty(param)) {
                        if (!cloudStorageUrl.endsWith("/")) {
                            cloudStorageUrl += "/"
                        }
                        cloudStorageUrl += param
                    }
                    // Without a cached device bean, no address is sent and a failure message goes
                    // out instead. The query string carries the uuid, device id, system language
                    // and current home id.
                    if (mDeviceBean != null) {
                        cloudStorageUrl += "?instanceId=" + mDeviceBean?.getUuid() +
                                "&deviceId=" + mDeviceBean?.getDevId() +
                                "&lang=" + Locale.getDefault().language +
                                "&homeId=" + FamilyManagerUtils.getCurrentHomeId()
                        mHandler.sendMessage(MessageUtil.getMessage(30001, 0, cloudStorageUrl))
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(30001, 1))
                    }
                }

            }
        })
    }

    override fun onDestroy() {
        mCameraClouddiskBusiness?.onDestroy()
        mCameraClouddiskBusiness = null
    }
}
