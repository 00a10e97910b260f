package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.toast.ThingToast

/** A renamed device shows its new name in the list once the cloud took it. */
class RenameDeviceCallback(
    private val presenter: SearchDeviceListPresenter,
    private val bean: ThingDisplayActiveBean,
    private val deviceName: String
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        ThingToast.show(presenter.mContext, "${presenter.mContext.getString(R.string.fail)} $error")
    }

    override fun onSuccess() {
        bean.deviceName = deviceName
        presenter.mView.itemInfoEdit(bean)
    }
}
