/*
 * Handles the dialog button shown when a device is already bound: it opens the feedback page
 * through the router with the device's identifiers and the current region, then cancels every
 * activation in progress. Nothing happens when the bean is null or its uniqueId is empty.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class ShowDevAlreadyBindTipClickListener(
    private val bean: ThingDisplayActiveBean?,
    private val presenter: SearchDeviceListPresenter
) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        bean?.let {
            if (!TextUtils.isEmpty(it.uniqueId)) {
                val bundle = Bundle()
                bundle.putString("hdId", it.successDevId)
                bundle.putString("extra_from", "choose_feedback")
                bundle.putInt(
                    "hdType",
                    8
                )
                bundle.putString("uuid", it.uniqueId)
                bundle.putString("deviceName", it.deviceName)
                bundle.putString("region", ThingSmartNetWork.getRegion())
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        presenter.mContext,
                        "add_feedback"
                    ).putExtras(bundle)
                )
                // Items that are activating or still activatable first get the cancel effect in
                // the view, then the view model cancels all activations.
                presenter.mView.itemCancelEffect(
                    presenter.mView.getAllData()
                        .filter { it.isActiving || it.isActivatable }.toList()
                )
                presenter.mSearchActiveViewModel.cancelAllActive()
            }
        }
    }

}
