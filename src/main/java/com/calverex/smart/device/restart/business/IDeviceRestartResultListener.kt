/*
 * Callback contract for device restart timer work: one failure method carrying a code and message,
 * and one success method for each query, add, update, delete or immediate-restart request.
 */
package com.calverex.smart.device.restart.business

import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean

interface IDeviceRestartResultListener {

    fun onError(code: String?, error: String?)

    fun onQueryTimersSuccess(list: List<DeviceTimerWrapperBean>?)

    fun onAddTimersSuccess(list: List<String>?)

    fun onUpdateTimersSuccess()

    fun onDeleteTimersSuccess()

    fun onImmediateRestartDeviceSuccess()

}
