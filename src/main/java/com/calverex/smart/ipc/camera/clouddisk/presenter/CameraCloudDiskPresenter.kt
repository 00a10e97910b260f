package com.calverex.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.model.CameraCloudDiskModel
import com.calverex.smart.ipc.camera.clouddisk.model.ICameraCloudDiskModel
import com.calverex.smart.ipc.camera.clouddisk.model.MSG_SET_CLOUD_DISK_PROPERTY
import com.calverex.smart.ipc.camera.clouddisk.model.MSG_SHOW_LOADING
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView

/**
 * The cloud disk page: asks the service state at once (30002); an activated service then shows its
 * capacity (30003) and the cameras recording to it (30004), an expired or missing one the buy panel.
 */
class CameraCloudDiskPresenter(context: Context?, devId: String, private val mView: ICameraCloudDiskView) : BasePresenter(context) {

    private val mModel: ICameraCloudDiskModel = CameraCloudDiskModel(context, mHandler, devId)
    private var pending: DiskSubIdPropertyBean? = null

    init {
        mModel.getCloudDiskServiceStatus()
    }

    fun getCloudDiskProperty() = mModel.getCloudDiskProperty()

    fun setCloudDiskProperty(isChecked: Boolean, bean: DiskSubIdPropertyBean) {
        pending = bean
        mModel.setCloudDiskProperty(bean, isChecked)
    }

    fun gotoCloudStorage() = mModel.getCloudStorageUrl()

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            30001 -> if (msg.arg1 == 0) UrlRouterUtils.gotoCloudHybridActivity(msg.obj as String)
            30002 -> if (msg.arg1 != 0) {
                mView.showFailureCloudDisk()
            } else when (msg.obj as String?) {
                "activated" -> {
                    mView.showActivationCloudDisk()
                    mModel.getCloudDiskCapacity()
                    mModel.getCloudDiskProperty()
                }
                "nonactivated" -> mView.showExpiredCloudDisk()
                else -> mView.showUnOpenedCloudDisk()
            }
            30003 -> if (msg.arg1 == 0) {
                val json = msg.obj as JSONObject
                mView.showActivationCloudDiskCapacity(json.getString("usedCapacity"), json.getString("capacity"),
                    json.getString("serviceName"), CameraTimeUtil.parseDateToString(json.getLongValue("expireTime"), "yyyy/MM/dd"))
            }
            30004 -> if (msg.arg1 == 0) {
                val json = msg.obj as JSONObject
                val list = json.getJSONArray("subIdPropertyList")?.toJavaList(DiskSubIdPropertyBean::class.java) ?: emptyList()
                mView.showActivationCloudDiskProperty(json.getString("usedDeviceCount"), json.getString("deviceCount"), list)
            }
            MSG_SET_CLOUD_DISK_PROPERTY -> pending?.let { mView.setDiskStatus(msg.arg1 == 2, it) }
            MSG_SHOW_LOADING -> if (msg.arg1 == 1) mView.showLoading() else mView.hideLoading()
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        mModel.onDestroy()
        super.onDestroy()
    }
}
