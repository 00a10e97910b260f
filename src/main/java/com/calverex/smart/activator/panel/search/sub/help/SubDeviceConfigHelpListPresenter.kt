/*
 * Looks up a gateway's product id in the cached device data, asks the model for that product's
 * help entries and passes the result to the view. A loading indicator shows when a query starts.
 * It hides when either result code arrives or when the device or its product is missing. Results
 * come back as handler messages whose what value matches the model's codes.
 */
package com.calverex.smart.activator.panel.search.sub.help

import android.content.Context
import android.os.Message
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.utils.ProgressUtil

class SubDeviceConfigHelpListPresenter(
    private val mContext: Context,
    private val mView: Contract.View
) :
    BasePresenter(), Contract.Presenter {
    /**
     * The model is built with the presenter's mHandler, so its result codes arrive in
     * handleMessage.
     */
    private val mModel : SubDeviceConfigHelpListModel = SubDeviceConfigHelpListModel(mContext, mHandler)

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            SubDeviceConfigHelpListModel.GET_LIST_SUCCESS -> {
                ProgressUtil.hideLoading()
                mView.onQueryListSuccess(mModel.list)
            }

            SubDeviceConfigHelpListModel.GET_LIST_FAILED -> {
                ProgressUtil.hideLoading()
                // A failure message must carry a Result in obj, and its error text becomes the
                // toast.
                val result = msg.obj as Result
                mView.showToast(result.error)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

    override fun queryList(id: String) {
        ProgressUtil.showLoading(mContext, R.string.loading)
        val dev = ThingActivatorDeviceCoreKit.getDataInstance()
            .getDeviceBean(id)
        // When the device or its product is missing, the query ends quietly and the view gets no
        // callback.
        if (dev != null && dev.productBean != null) {
            val productId = dev.productBean.id
            mModel.queryList(productId)
        } else {
            ProgressUtil.hideLoading()
        }
    }
}
