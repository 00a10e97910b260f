package com.calverex.smart.message.base.presenter.line

import android.app.Activity
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.R
import com.calverex.smart.message.base.view.ILinePushedDeviceListView
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * Presenter of the LINE device list: the devices that push to LINE, removing one (kept on the
 * page until saved) and saving the final list.
 */
class LinePushedDevicePresenter(
    private val activity: Activity,
    private val view: ILinePushedDeviceListView
) {
    private val business = LinePushDeviceManagerBusiness()

    fun onDestroy() {
        business.onDestroy()
    }

    fun getCheckedDeviceList() {
        business.getCheckedPushDeviceList(object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
            override fun onFailure(response: BusinessResponse, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                NetworkErrorHandler.showErrorTip(activity, response.errorCode, response.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                view.upDataDeviceList(result ?: emptyList())
            }
        })
    }

    fun saveFinalPushDeviceList(devIds: List<String>) {
        business.saveFinalPushDeviceList(devIds, object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse, result: Boolean?, apiName: String?) {
                NetworkErrorHandler.showErrorTip(activity, response.errorCode, response.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse, result: Boolean?, apiName: String?) {
                view.savePushedDeviceSuccess()
            }
        })
    }

    fun showDeleteDiaLog(bean: LinePushDeviceBean) {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog(activity, null,
            activity.getString(R.string.thing_delete) + " " + bean.name,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    view.removeItem(bean)
                }

                override fun onCancelClick() {
                }
            })
    }
}
