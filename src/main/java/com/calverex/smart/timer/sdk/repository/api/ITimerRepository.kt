package com.calverex.smart.timer.sdk.repository.api

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

interface ITimerRepository<D : AlarmTimerBean> {
    fun getListData(devId: String, callback: IThingSmartResultCallback<List<D>?>)

    fun deleteTimers(devId: String, ids: List<String>, callback: IThingSmartResultCallback<Boolean>)

    fun updateTimerStatus(devId: String, ids: List<String>, status: TimerUpdateEnum, callback: IThingSmartResultCallback<Boolean>)

    fun getCacheGroupBean(groupId: Long): GroupBean?

    fun getSchema(id: String): Map<String, SchemaBean>?
}
