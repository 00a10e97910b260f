/*
 * Puts a "remote reboot" row in the device detail list, shown only when the device supports remote
 * restart and given a subtitle when a restart timer is on. On each resume, getCellShow asks
 * DeviceRestartManager for the device's timers and whether it supports restart, and stores the
 * results in restartCellBean. The listener gets the timer query result and asks the container to
 * refresh the cell, and onBindView then redraws the title, the subtitle and the click-through
 * route. onCreate must run before onResume, onBindView and onDestroy, because they all use the
 * ViewModel it looks up.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.bean.RestartCellBean
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import kotlinx.coroutines.launch
import java.util.HashMap

@ArcherCell(name = "remote_reboot", type = CellType.DEFAULT)
class DeviceRestartCell: AbsBaseArcherCell() {

    val TAG = "DeviceRestartCell"

    lateinit var viewModel: DeviceDetailViewModel

    lateinit var dataBinding: DetailItemRightSubtitleBinding

    var mContext: Context? = null

    /**
     * Shared state for this cell: show is read by show() to decide if the row appears, and
     * isShowSubTitle is read by onBindView to decide if the timer subtitle is visible.
     */
    var restartCellBean = RestartCellBean(false, false)

    private val listener = object : IDeviceRestartResultListener {
        override fun onAddTimersSuccess(list: List<String>?) {

        }

        override fun onDeleteTimersSuccess() {

        }

        override fun onError(code: String?, error: String?) {

        }

        override fun onImmediateRestartDeviceSuccess() {

        }

        // Timer query result: a null or empty list hides the subtitle, and otherwise only the
        // first timer's isStatus decides it, with null or a thrown exception counting as off.
        override fun onQueryTimersSuccess(list: List<DeviceTimerWrapperBean>?) {
            if (list == null || list.isEmpty()) {
                restartCellBean.isShowSubTitle = false
            } else {
                try {
                    restartCellBean.isShowSubTitle = list[0]?.isStatus ?: false
                } catch (e: Exception) {
                    restartCellBean.isShowSubTitle = false
                }
            }
            // Asks the container to refresh this cell, so onBindView runs again and reads the new
            // subtitle flag.
            containerControl.updateCell(this@DeviceRestartCell)
        }

        override fun onUpdateTimersSuccess() {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemRightSubtitleBinding.bind(view)
        dataBinding.menuListTitle.text = context.resources.getString(R.string.remote_reboot)
        // Only an exact true shows the subtitle, so any other value hides it.
        if (restartCellBean.isShowSubTitle == true) {
            dataBinding.menuListSubTitle.visibility = View.VISIBLE
            dataBinding.menuListSubTitle.text =
                context.resources.getString(R.string.remote_reboot_timer)
        } else {
            dataBinding.menuListSubTitle.visibility = View.GONE
        }
        // Opens the "remote_reboot" route and passes the device id under "device_restart_devId".
        // The id is read when the row is tapped, not when it is bound.
        dataBinding.root.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("device_restart_devId", viewModel.mDevId)
            UrlRouter.execute(UrlRouter.makeBuilder(context, "remote_reboot", bundle))
        }
        return null
    }

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity or this cast throws. The ViewModel is scoped to
        // that activity, so the cell shares mDevId with the other cells on the page.
        viewModel =
            ViewModelProvider((context as AppCompatActivity)).get(DeviceDetailViewModel::class.java)
        mContext = context
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_item_right_subtitle, parent, false)
    }

    override fun onDestroy() {
        // The listener is detached only when a device id exists, which matches getCellShow, where
        // a request is only made when the id is non-null.
        viewModel.mDevId?.run {
            DeviceRestartManager.getInstance().removeDeviceRestartResultListener(
                this,
                listener
            )
        }
    }

    override fun onPause() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onResume() {
        // Visibility and timer state are queried again on every resume, so changes made on the
        // reboot page appear when the user comes back.
        getCellShow()
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStop() {

    }

    /**
     * Returns false until a getCellShow run has stored the support check.
     */
    override suspend fun show(): Boolean {
        return restartCellBean.show
    }

    // Queries the restart timers and whether the device supports remote restart
    private fun getCellShow() {
        // Runs in the ViewModel's scope. The "query" request sends timer results back through the
        // listener, while the support flag is stored straight into restartCellBean.show.
        viewModel.viewModelScope.launch {
            viewModel.mDevId?.let {
                val params = HashMap<String, Any>()
                params["rebootType"] = "query"
                DeviceRestartManager.getInstance().deviceRestart(it, params, listener)
                restartCellBean.show =
                    DeviceRestartManager.getInstance().deviceIsSupportRestart(it)
            }
            // A refresh is requested only when the cell should be shown. If support turns out
            // false, no update is requested here.
            if (restartCellBean.show == true) {
                containerControl.updateCell(this@DeviceRestartCell)
            }
        }

    }
}
