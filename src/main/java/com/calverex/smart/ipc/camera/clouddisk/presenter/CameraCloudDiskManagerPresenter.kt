/*
 * Presents a camera's cloud storage service state and opens the cloud storage pages. On
 * construction it builds a CameraCloudDiskManagerModel around the presenter's mHandler and asks it
 * for the service status. handleMessage takes model results by message code: 30001 opens a URL or
 * shows a toast, and 30002 turns a status JSON into a status string for the view. onDestroy
 * releases the model before the base presenter.
 */
package com.calverex.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.ipc.camera.clouddisk.model.CameraCloudDiskManagerModel
import com.calverex.smart.ipc.camera.clouddisk.model.ICameraCloudDiskManagerModel
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView
import com.calverex.smart.ipc.camera.ui.R

class CameraCloudDiskManagerPresenter(
        context: Context?,
        devId: String,
        private val mView: ICameraCloudDiskManagerView
) : BasePresenter(context) {

    private val mModel: ICameraCloudDiskManagerModel
    private val mContext: Context

    init {
        // The !! makes a null context throw here, so callers must pass a non-null one even though
        // the parameter type allows null.
        mContext = context!!
        mModel = CameraCloudDiskManagerModel(context, mHandler, devId)
        mModel.getCloudDiskServiceStatus()
    }

    fun gotoCloudStorage() {
        // Only the argument separates this request from gotoCloudStorageOrder, which passes
        // "order".
        mModel.getCloudStorageUrl("")

    }

    fun gotoCloudStorageOrder() {
        mModel.getCloudStorageUrl("order")
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // A 30001 message with arg1 0 must carry the URL as a String in obj; any other arg1
            // shows the toast.
            30001 -> if (0 == msg.arg1) {
                UrlRouterUtils.gotoCloudHybridActivity(msg.obj as String)
            } else {
                CameraToastUtil.showToast(mContext, R.string.thing_add_wifi_id)
            }
            30002 -> if (msg.arg1 == 0) {
                val jsonObject: JSONObject = msg.obj as JSONObject
                val servedStatus = jsonObject.getString("ServedStatus")
                // ServedEnd is read as a long and formatted with the pattern "yyyy/MM/dd" before
                // it reaches the view.
                val expiredTime = jsonObject.getLong("ServedEnd")
                val serveName = jsonObject.getString("ServedName")
                // This default also covers any ServedStatus other than the three checked below, so
                // an unknown status is shown as the renewal text.
                var strMsg = R.string.ipc_ai_fr_renewal
                val expiredTimeStr = CameraTimeUtil.parseDateToString(expiredTime, "yyyy/MM/dd")
                if ("activated" == servedStatus) {
                    strMsg = R.string.ipc_ai_fr_renewal

                } else if ("nonactivated" == servedStatus) {
                    strMsg = R.string.ipc_ai_fr_service_expried
                } else if ("non-existent" == servedStatus) {
                    strMsg = R.string.ipc_ai_fr_service_inactive
                }
                mView.showCloudDiskService(strMsg, serveName, expiredTimeStr)
            }
        }
        // Both handled codes still fall through to the base handler, and its return value is
        // passed back.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        // The model is torn down before the base presenter's own cleanup.
        mModel.onDestroy()
        super.onDestroy()
    }

}
