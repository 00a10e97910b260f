/*
 * Handles the confirm button of the edit-device dialog: it checks the entered name, records
 * whether the device should be added to the home page, renames the device when the name changed,
 * applies any chosen room relation and closes the dialog. The home-page choice is read from the
 * view tag of tvHomecardAdd and kept in the presenter's mDeviceIsAddHomeSet, keyed by devId.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import kotlin.jvm.internal.Ref

class EditDeviceInfoClickListener(
    private val rootView: ActivatorEditDeviceInfoDialogViewBinding,
    private val presenter: SearchDeviceListPresenter,
    private val deviceBean: DeviceBean,
    private val relationInfo: Ref.ObjectRef<RelationBean?>,
    private val thingDisplayActiveBean: ThingDisplayActiveBean
) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        val deviceName: String = rootView.devieNameEt.editTextContent.trim().toString()
        // A blank name, after trimming, only shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(deviceName)) {
            ThingToast.show(
                presenter.mContext,
                presenter.mContext.getString(R.string.thing_activator_pair_edit_device_name_empty)
            )
        } else {
            val addHomeTag = rootView.tvHomecardAdd.tag
            // The tag is compared with Boolean values, so a null or non-Boolean tag leaves the set
            // untouched.
            if (addHomeTag == false) {
                presenter.mDeviceIsAddHomeSet.remove(deviceBean.devId)
            } else if (addHomeTag == true) {
                presenter.mDeviceIsAddHomeSet.add(deviceBean.devId)
            }
            // Rename is requested only when the trimmed name differs from the current one; the
            // result goes to RenameDeviceCallback.
            if (!TextUtils.equals(deviceName, deviceBean.name)) {
                ThingActivatorDeviceCoreKit.newDeviceInstance(deviceBean.devId)
                    .renameDevice(deviceName, RenameDeviceCallback(presenter, thingDisplayActiveBean, deviceName))
            }
            //to add device to room
            relationInfo.element?.let {
                presenter.editRoomRelation(
                    it,
                    deviceBean.devId,thingDisplayActiveBean
                )
            }

            dialog.dismiss()
        }
    }

}
