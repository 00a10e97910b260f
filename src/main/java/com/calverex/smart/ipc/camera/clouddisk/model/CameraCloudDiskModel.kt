/*
 * Backs the cloud disk screen of a device. It reads capacity, properties and service status,
 * builds the cloud storage address, and switches a disk child node on or off. Each call goes
 * through one CloudDiskBusiness and answers through the base model's handler: arg1 is 0 with the
 * payload in obj on success and 1 on failure. The what codes are 30003 for capacity, 30004 for
 * properties, 30002 for status and 30001 for the address. setCloudDiskProperty instead changes the
 * passed bean in place and follows up with loading messages. onDestroy nulls the business object,
 * after which every request is skipped.
 */
package com.calverex.smart.ipc.camera.clouddisk.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.bean.CloudUrlBean
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.utils.MessageUtil
import java.util.Locale

class CameraCloudDiskModel(ctx: Context?, handler: SafeHandler?, devId: String?) : BaseModel(ctx, handler), ICameraCloudDiskModel {
    private var mCameraClouddiskBusiness: CloudDiskBusiness? = CloudDiskBusiness()
    private var mDevId: String? = devId
    /**
     * Passed as the type argument of the service status query.
     */
    val NVR_TYPE = "nvrStor"
    /**
     * Looked up once when the model is built, so a device missing from the cache then fails every
     * address request.
     */
    private var mDeviceBean: DeviceBean? = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)

    override fun getCloudDiskCapacity() {
        mCameraClouddiskBusiness?.getCloudDiskCapacity(mDevId, object : Business.ResultListener<JSONObject?> {
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(30003, 1))
            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(30003, 0, jsonObject))
            }
        })
    }

    override fun getCloudDiskProperty() {
        mCameraClouddiskBusiness?.getCloudDiskProperty(mDevId, object : Business.ResultListener<JSONObject?> {
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(30004, 1))
            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(30004, 0, jsonObject))
            }
        })
    }

    override fun getCloudDiskServiceStatus() {
        mCameraClouddiskBusiness?.queryCloudStorageServiced(mDevId, NVR_TYPE, object : Business.ResultListener<JSONObject?> {
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                try {
                    // Unlike the manager model, only the ServedStatus string is sent. It is null
                    // when the key is absent or the reply is null.
                    val servedStatus = jsonObject?.getString("ServedStatus")
                    mHandler.sendMessage(MessageUtil.getMessage(30002, 0, servedStatus))
                } catch (e: Exception) {
                    mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
                }
            }
        })
    }

    override fun getCloudStorageUrl() {
        mCameraClouddiskBusiness?.getCloudStorageUrl(object : Business.ResultListener<ArrayList<CloudUrlBean>?> {
            override fun onFailure(businessResponse: BusinessResponse?, cloudUrlBeans: ArrayList<CloudUrlBean>?, apiName: String?) {
            }

            override fun onSuccess(businessResponse: BusinessResponse?, cloudUrlBeans: ArrayList<CloudUrlBean>?, apiName: String?) {
                var cloudStorageUrl = ""
                if (cloudUrlBeans != null) {
                    for (cloudUrlBean in cloudUrlBeans) {
                        // The first entry keyed ipc supplies the domain. No path segment is added
                        // here, so the query string follows the domain directly.
                        if ("ipc" == cloudUrlBean.getKey()) {
                            cloudStorageUrl = "https://" + cloudUrlBean.getAppDomain()
                            break
                        }
                    }
                    // A missing device bean turns a found domain into a failure message with arg
                    // 1.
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


    override fun setCloudDiskProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean, openStatus: Boolean) {
        // The bean is changed in place, so the caller's reference shows the result. Only the
        // success message also carries it in obj.
        mCameraClouddiskBusiness?.setCloudDiskChildSatus(mDevId, diskSubIdPropertyBean.nodeId, openStatus, object : Business.ResultListener<JSONObject?> {
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                // On failure, open is set to the opposite of the requested state, and the business
                // error code is stored on the bean. For example, a request to switch on leaves
                // open false.
                diskSubIdPropertyBean.open = !openStatus
                diskSubIdPropertyBean.errorLocalCode = businessResponse?.errorCode
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SET_CLOUD_DISK_PROPERTY, 1))
            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                diskSubIdPropertyBean.open = openStatus
                // Here arg1 2 marks success, while 1 marks failure.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SET_CLOUD_DISK_PROPERTY, 2, diskSubIdPropertyBean))
                // For any record type other than 1, MSG_SHOW_LOADING is sent with arg1 1 and obj
                // false. 5000 ms later it is sent again with arg1 0 and obj false.
                if (diskSubIdPropertyBean.recordType != 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_SHOW_LOADING, 1, false))
                    mHandler.postDelayed({
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_SHOW_LOADING, 0, false))
                    }, 5000)
                } else {
                    // For record type 1 the SD card property is also set. Only its success sends
                    // the same loading pair with obj true; its failure sends nothing.
                    mCameraClouddiskBusiness?.setSdCardProperty(mDevId, object : Business.ResultListener<JSONObject?> {
                        override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {}
                        override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, message: String?) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_SHOW_LOADING, 1, true))
                            mHandler.postDelayed({
                                mHandler.sendMessage(MessageUtil.getMessage(MSG_SHOW_LOADING, 0, true))
                            }, 5000)
                        }
                    })
                }
            }

        })
    }
}
