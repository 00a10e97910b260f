package com.calverex.smart.timer.sdk.repository.api

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

interface ITimerSettingRepository {
    fun addNewTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String?>)

    fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean?>)

    fun deleteTimer(devId: String, timerId: String, callback: IThingSmartResultCallback<Boolean>)

    fun getDeviceBean(id: String): DeviceBean?

    fun getSchema(devId: String): Map<String, SchemaBean>?

    fun getCacheGroupBean(groupId: Long): GroupBean?

    fun getProductBean(productId: String?): ProductBean?

    fun getTimezoneId(): String

    fun isSupportTimerNotice(devId: String, callback: IThingSmartResultCallback<Boolean>)

    fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean?>?)
}
