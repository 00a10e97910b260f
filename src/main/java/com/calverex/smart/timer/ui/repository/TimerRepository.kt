package com.calverex.smart.timer.ui.repository

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository

/**
 * The timers of a device (or of a group, groupId > 0) kept by the cloud's timer service; a null
 * category lists the timers of every task.
 */
open class TimerRepository @JvmOverloads constructor(
    private val service: ThingTimerService,
    private val category: String?,
    private val deviceId: String? = null,
    private val groupId: Long = 0,
) : ITimerRepository<AlarmTimerBean>, ITimerSettingRepository {

    override fun getListData(devId: String, callback: IThingSmartResultCallback<List<AlarmTimerBean>?>) {
        service.getTimerList(category, devId, callback)
    }

    override fun deleteTimers(devId: String, ids: List<String>, callback: IThingSmartResultCallback<Boolean>) {
        service.deleteTimers(devId, ids, callback)
    }

    override fun updateTimerStatus(devId: String, ids: List<String>, status: TimerUpdateEnum,
                                   callback: IThingSmartResultCallback<Boolean>) {
        service.updateTimerStatus(devId, groupId, ids, status, callback)
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)

    override fun getSchema(id: String): Map<String, SchemaBean>? = ThingHomeSdk.getDataInstance().getSchema(id)

    override fun addNewTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String?>) {
        service.addTimer(builder, callback)
    }

    override fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean?>) {
        service.updateTimer(builder, callback)
    }

    override fun deleteTimer(devId: String, timerId: String, callback: IThingSmartResultCallback<Boolean>) {
        service.deleteTimers(devId, listOf(timerId), callback)
    }

    override fun getDeviceBean(id: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(id)

    override fun getProductBean(productId: String?): ProductBean? =
        productId?.let { ThingHomeSdk.getDataInstance().getProductBean(it) }

    override fun getTimezoneId(): String = service.getTimezoneId(deviceId)

    override fun isSupportTimerNotice(devId: String, callback: IThingSmartResultCallback<Boolean>) {
        service.isSupportTimerNotice(devId, callback)
    }

    override fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean?>?) {
        service.updateTimeZone(deviceId, timezoneId, callback)
    }
}
