package com.calverex.smart.timer.sdk.data

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.LocalTimers
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import java.util.TimeZone

/**
 * The cloud's timer service: a device's or group's timers, kept by the cloud per task.
 */
class ThingTimerService {

    private fun deviceType(groupId: Long) =
        if (groupId > 0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE

    fun getTimerList(taskName: String?, devId: String, callback: IThingSmartResultCallback<List<AlarmTimerBean>?>) {
        callback.onSuccess(LocalTimers.get().list(devId, if (taskName.isNullOrEmpty()) null else taskName))
    }

    fun addTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String?>) {
        try {
            callback.onSuccess(LocalTimers.get().add(builder).toString())
        } catch (e: LocalCloud.CloudException) {
            callback.onFailure(e.code, e.message)
        }
    }

    fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean?>) {
        try {
            LocalTimers.get().update(builder)
            callback.onSuccess(true)
        } catch (e: LocalCloud.CloudException) {
            callback.onFailure(e.code, e.message)
        }
    }

    fun deleteTimers(devId: String, ids: List<String>, callback: IThingSmartResultCallback<Boolean>) {
        try {
            for (id in ids) {
                LocalTimers.get().delete(devId, id.toLong())
            }
            callback.onSuccess(true)
        } catch (e: LocalCloud.CloudException) {
            callback.onFailure(e.code, e.message)
        } catch (e: NumberFormatException) {
            callback.onFailure(LocalCloud.ERR_PARAM, e.message)
        }
    }

    /** Switches timers on or off (DELETE removes them); each keeps its task, time, repeat and data points. */
    fun updateTimerStatus(devId: String, groupId: Long, ids: List<String>, status: TimerUpdateEnum,
                          callback: IThingSmartResultCallback<Boolean>) {
        if (status == TimerUpdateEnum.DELETE) {
            deleteTimers(devId, ids, callback)
            return
        }
        val timers = LocalTimers.get().list(devId, null).associateBy { it.timerId }
        try {
            for (id in ids) {
                val timer = timers[id]
                    ?: throw LocalCloud.CloudException("TIMER_NOT_EXIST", "timer $id of $devId does not exist")
                LocalTimers.get().update(
                    ThingTimerBuilder.Builder()
                        .timerId(id.toLong())
                        .devId(devId)
                        .deviceType(deviceType(groupId))
                        .status(if (status == TimerUpdateEnum.OPEN) 1 else 0)
                        .loops(timer.loops)
                        .aliasName(timer.aliasName)
                        .actions("{\"time\": \"${timer.time}\",\"dps\":${timer.value}}")
                        .appPush(timer.isAppPush)
                        .build()
                )
            }
            callback.onSuccess(true)
        } catch (e: LocalCloud.CloudException) {
            callback.onFailure(e.code, e.message)
        }
    }

    /** A device's timers run in its own time zone, else in this phone's. */
    fun getTimezoneId(devId: String?): String {
        val device = devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }
        return device?.timezoneId?.takeIf { it.isNotEmpty() } ?: TimeZone.getDefault().id
    }

    fun updateTimeZone(devId: String?, timezoneId: String, callback: IThingSmartResultCallback<Boolean?>?) {
        val device = devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }
        if (device == null) {
            callback?.onFailure("DEVICE_NOT_EXIST", "device $devId does not exist")
            return
        }
        device.timezoneId = timezoneId
        callback?.onSuccess(true)
    }

    /** The cloud sends a timer's notice to the owner of a device; a shared device's timers send none. */
    fun isSupportTimerNotice(devId: String, callback: IThingSmartResultCallback<Boolean>) {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        if (device == null) {
            val group = devId.toLongOrNull()?.let { ThingHomeSdk.getDataInstance().getGroupBean(it) }
            if (group == null) {
                callback.onFailure("DEVICE_NOT_EXIST", "device $devId does not exist")
            } else {
                callback.onSuccess(true)
            }
            return
        }
        callback.onSuccess(device.isShare != true)
    }
}
