package com.calverex.smart.timer.usecase.api

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

interface ITimerSettingUseCase {
    fun onDestroy()

    fun <D : AlarmTimerBean> addNewTimer(taskName: String?, devId: String?, groupId: Long, timer: D)

    fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D)

    fun checkDeviceNull(id: String)

    fun deleteCloudTimer(devId: String, timerId: String)

    fun getDeviceBean(id: String): DeviceBean?

    fun getSchema(devId: String, groupId: Long): Map<String, SchemaBean?>?

    fun getTimezoneId(): String

    fun isSupportTimerNotice(devId: String?)

    fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean?>?)

    interface ICallback {
        fun error(code: String?, msg: String)

        fun deviceIsNull()

        fun deviceNotNull(deviceBean: DeviceBean)

        fun supportTimerNotice(support: Boolean)

        fun addNewTimerSuccess(timer: AlarmTimerBean)

        fun updateSuccess(timer: AlarmTimerBean)
    }
}
