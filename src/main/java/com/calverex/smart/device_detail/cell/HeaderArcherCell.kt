/*
 * The header cell at the top of the detail screen, showing the icon, name and room of either a
 * device or a group, with a tap opening the edit page. onCreate takes the shared
 * DeviceDetailViewModel, requests an immediate bind, and observes currentRoomName. The observer
 * copies each value into a local field and rebinds, because onBindView reads that field rather
 * than the view model. show() hides the header when neither an unshared device nor an unshared
 * group is present. A tap sends two stat events and a log record, then looks up AbsDevEditService
 * through MicroServiceManager to open the device or group edit page.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.calverex.device.base.info.api.AbsDevEditService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemHeaderViewBinding
import com.calverex.smart.device_detail.utils.DeviceDetailLogRecorder
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

/**
 * 头部显示区域
 */
@ArcherCell(name = "header", type = CellType.DEFAULT)
class HeaderArcherCell : AbsBaseArcherCell() {

    val TAG = "HeaderArcherCell"

    lateinit var binding: DetailItemHeaderViewBinding
    lateinit var viewModel: DeviceDetailViewModel
    /**
     * Filled only by the observer in onCreate; until the first emission the room line stays
     * hidden.
     */
    var currentRoomName: String = ""//房间名称

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * True if there is an unshared device, otherwise true if there is an unshared group. False
     * when both beans are null or both are shared. A shared device with an unshared group still
     * returns true through the second check.
     */
    override suspend fun show(): Boolean {
        val devInfo = viewModel.deviceBean
        val groupBean = viewModel.mGroupBean
        if (devInfo != null && !devInfo.isShare) {
            L.e(TAG,"header show")
            return true
        }
        if (groupBean != null && !groupBean.isShare) {
            return true
        }
        return false
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        val devInfo = viewModel.deviceBean
        val groupBean = viewModel.mGroupBean
        // If neither bean exists, the name is empty and the location row is hidden.
        var iconUrl: String? = ""
        var devName: String? = ""
        var location: String? = ""
        if (devInfo != null) {
            iconUrl = devInfo.iconUrl
            devName = devInfo.name
            if (currentRoomName.isNotEmpty()) {
                location = currentRoomName
            }
        }
        // Runs after the device block, so when both beans are present the group's icon and name
        // are the ones displayed.
        if (groupBean != null) {
            iconUrl = groupBean.iconUrl
            devName = groupBean.name
            if (currentRoomName.isNotEmpty()) {
                location = currentRoomName
            }
        }
        binding = DetailItemHeaderViewBinding.bind(view)

        //设置设备 或者 群组图标
        if (!iconUrl.isNullOrBlank()){
            // The radius is 20 pixels on every corner, and the image fades in over 3000 ms.
            val roundingParams = RoundingParams.fromCornersRadius(20f)
            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.resources)
                .setRoundingParams(roundingParams)
                .setFadeDuration(3000)
                .build()
            binding.panelDeviceImgSv.hierarchy = hierarchy
            binding.panelDeviceImgSv.setImageURI(iconUrl)
        }
        //设置设备 或者 群组名称
        binding.tvPanelDeviceNameTv.text = devName
        //设置设备 或者 群组房间信息
        if (!location.isNullOrBlank()) {
            binding.tvPanelDeviceLocationDev.visibility = View.VISIBLE
            // For example, with location "Kitchen" the text is the localized room label followed
            // by ": Kitchen".
            val desc = context.getString(R.string.room) + ": $location"
            binding.tvPanelDeviceLocationDev.text = desc
        } else binding.tvPanelDeviceLocationDev.visibility = View.GONE

        //点击跳转名称编辑界面
        binding.root.setOnClickListener {
            // The capacity is 1 because exactly one key is put, either groupId or thingId.
            val data = HashMap<String, String>(1)
            // The id key is chosen from mIsGroup, not from which bean is non-null. The device
            // branch expects devInfo to be present.
            if (viewModel.mIsGroup) {
                data["groupId"] = viewModel.mGroupId.toString()
            } else {
                data["thingId"] = devInfo!!.devId
            }
            val statService = viewModel.statService
            statService?.event("thing_kuwf7ik0mjl3xelhx0xfsqg4naoy50ra", data)
            statService?.event("313feb9fdb407bcf03a28ce0e1e3765d", data)

            DeviceDetailLogRecorder.instance?.handleLog(16, null)
            val iThingDevService =
                MicroServiceManager.getInstance().findServiceByInterface<AbsDevEditService>(
                    AbsDevEditService::class.java.name
                )
            // When no edit service is registered, a tap only records the stats and the log entry.
            if (iThingDevService != null) {
                val panelName = viewModel.panelName
                // Navigation checks the device bean first, the reverse of the display priority
                // above, so with both beans present the device edit page opens.
                if (devInfo != null) {
                    iThingDevService.gotoDeviceEditPage(
                        context,
                        devInfo.devId,
                        panelName
                    )
                } else if (groupBean != null) {
                    iThingDevService.gotoGroupEditPage(context, groupBean.id, panelName)
                }
            }
        }
        return null
    }

    override fun onCreate(context: Context?) {
        // The same AppCompatActivity cast and shared view model as the other cells, so a
        // non-activity context throws here.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(
            DeviceDetailViewModel::class.java
        )
        L.e(TAG, "onCreate$viewModel")
        // Requests a bind right away, so the name and icon show before any room name arrives.
        containerControl.updateCell(this)
        viewModel.currentRoomName.observe(context as LifecycleOwner) {
            L.e(TAG, "onUpdateInfo")
            // The value must be stored before updateCell, because the rebind reads currentRoomName
            // from this field.
            currentRoomName = it
            containerControl.updateCell(this)
        }
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_item_header_view, parent, false)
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

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onStop() {

    }

}
