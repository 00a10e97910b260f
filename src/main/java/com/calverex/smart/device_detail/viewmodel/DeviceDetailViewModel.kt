package com.calverex.smart.device_detail.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService
import com.calverex.smart.thingsmart_device_detail.repository.DeviceRepository
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository

/**
 * What the device detail page's cells share (one instance per page): the device or group the page
 * is about, its home and room, and whether the user manages the home.
 */
class DeviceDetailViewModel : ViewModel() {

    var mDevId: String? = null

    var mGroupId: Long = 0L

    var mIsGroup = false

    var panelName: String? = null

    var deviceBean: DeviceBean? = null

    var mGroupBean: GroupBean? = null

    val groupBean: GroupBean?
        get() = mGroupBean

    var currentHomeId: Long = 0L

    var currentRoomName = MutableLiveData<String>()

    var isAdmin = false

    var isAdminRestricted = false

    val iDeviceRepository: IDeviceRepository = DeviceRepository()

    val statService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(StatService::class.java.name) as? StatService
    }

    /** Reads the page's extras (as the panel's "more" gives them), then the beans. */
    fun setIntentData(intent: Intent) {
        mDevId = intent.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID)
        mGroupId = intent.getLongExtra(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, 0L)
        mIsGroup = intent.getBooleanExtra(DeviceDetailConstant.EXTRA_IS_GROUP, mGroupId > 0L)
        panelName = intent.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_NAME)
        refresh()
    }

    /** Reads the beans, the home and the room again (after an edit page changed them). */
    fun refresh() {
        val data = ThingHomeSdk.getDataInstance()
        if (mIsGroup) {
            mGroupBean = data.getGroupBean(mGroupId)
        } else {
            deviceBean = data.getDeviceBean(mDevId)
        }
        currentHomeId = (MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(AbsRelationService::class.java.name) as? AbsRelationService)
            ?.currentGid ?: 0L
        val home = data.getHomeBean(currentHomeId)
        if (home != null) {
            isAdmin = home.isAdmin
            isAdminRestricted = !home.managmentStatus()
        }
        val room = if (mIsGroup) data.getGroupRoomBean(mGroupId) else data.getDeviceRoomBean(mDevId)
        currentRoomName.value = room?.name ?: ""
    }

    /** The device's or group's name as it is now. */
    fun currentName(): String? = (if (mIsGroup) mGroupBean?.name else deviceBean?.name) ?: panelName
}
