/*
 * A list cell on the device detail screen that opens the editor for a group's member devices.
 * onCreate takes the activity-scoped DeviceDetailViewModel, decides visibility once through
 * isSupportGroupEdit, and asks the container to rebind this cell whenever the room name changes.
 * show() only returns that cached flag. onBindView fills a title and subtitle row with a device
 * count and routes taps to either a permission tip or the group manager's edit flow. onCreate must
 * run before show or onBindView, because both read the lateinit viewModel.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.calverex.group_ui_api.ThingGroupManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.showNoManagerPermissionTip
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

/**
 * 群组设备编辑入口
 */
@ArcherCell(name = "group_edit_devices", type = CellType.DEFAULT)
class GroupEditDeviceArcherCell : AbsBaseArcherCell() {

    val TAG = "DeviceInfoArcherCell"

    lateinit var dataBinding: DetailItemRightSubtitleBinding
    lateinit var viewModel: DeviceDetailViewModel
    /**
     * Set once in onCreate and never recomputed in this class; onResume rebinds the view but does
     * not change visibility.
     */
    var show: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //Doing Nothing
    }

    /**
     * Nothing is fetched here; the answer is whatever isSupportGroupEdit stored during onCreate.
     */
    override suspend fun show(): Boolean {
        return show
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemRightSubtitleBinding.bind(view)
        dataBinding.menuListTitle.text = context.resources.getString(R.string.group_edit_devices)
        viewModel.groupBean
        // The size of the loaded device list takes priority over the stored count when it is
        // non-zero. For example, deviceNum 3 with 5 deviceBeans shows "5", while deviceNum 3 with
        // a null or empty list shows "3".
        var deviceNum = viewModel.mGroupBean?.deviceNum ?: 0
        val size = viewModel.mGroupBean?.deviceBeans?.size ?: 0
        if (size != 0) {
            deviceNum = size
        }
        // A count of zero gives an empty subtitle rather than "0", and the subtitle is still made
        // visible.
        val online = if (deviceNum == 0) "" else "$deviceNum"
        dataBinding.menuListSubTitle.text = online
        dataBinding.menuListSubTitle.visibility = View.VISIBLE

        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("group_edit_devices", viewModel, viewModel.deviceBean)
            // The stat event fires on every tap, but navigation or the tip happens only when the
            // view's context is an Activity.
            if (context is Activity) {
                if (viewModel.isAdminRestricted)
                    showNoManagerPermissionTip(context)
                else {
                    ThingGroupManager.getInstance().editGroup(context, viewModel.mGroupId)
                }
            }
        }
        return null
    }

    override fun onCreate(context: Context?) {
        // The cast requires an AppCompatActivity context and throws for null or any other type.
        // Using the activity as the provider owner gives this cell the same view model instance as
        // the other cells on the screen.
        viewModel = ViewModelProvider((context as AppCompatActivity)).get(
            DeviceDetailViewModel::class.java
        )
        isSupportGroupEdit()
        L.e(TAG, "onCreate$viewModel")
        // The emitted value is ignored; any change only triggers a rebind.
        viewModel.currentRoomName.observe(context as LifecycleOwner) {
            containerControl.updateCell(this)
        }
    }

    fun isSupportGroupEdit() {
        // True only when a group bean exists, the group manager supports editing that group id,
        // and the user is an admin. A device page, where mGroupBean is null, never shows this
        // cell.
        show =
            if (viewModel.mGroupBean != null && ThingGroupManager.getInstance().isSupportEditGroup(
                    viewModel.mGroupBean?.id!!
                )
            ) {
                viewModel.isAdmin
            } else
                false
    }

    /**
     * Inflated without attaching to the parent; the container attaches it and later passes it to
     * onBindView.
     */
    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_item_right_subtitle, parent, false)
    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onResume() {
        // Rebinding on each resume rereads the device count from the view model when the screen
        // returns to the foreground.
        containerControl.updateCell(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStop() {

    }

}
