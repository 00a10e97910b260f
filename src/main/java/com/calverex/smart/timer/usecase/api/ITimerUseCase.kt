package com.calverex.smart.timer.usecase.api

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean

interface ITimerUseCase {
    fun onDestroy()

    fun deleteSingleTimer(devId: String?, id: String)

    fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum)

    fun bleSyncData(devId: String?)

    fun getGropBean(groupId: Long): GroupBean?

    fun getSchema(id: String): Map<String, SchemaBean>?

    fun refreshList(gwid: String)

    interface ICallback {
        fun deviceError(code: Int, msg: String?)

        fun deviceOffline()

        fun <D : AlarmTimerBean> newList(list: List<D>)

        fun error(code: String?, detail: String)

        fun deleteSuccess(groupId: List<String>)

        fun updateStatusSuccess(groupId: List<String>)

        fun bleDeleteSuccess(groupId: List<String>)

        fun bleUpdateStatusSuccess(groupId: List<String>)

        fun syncBleDataComplete()
    }
}
