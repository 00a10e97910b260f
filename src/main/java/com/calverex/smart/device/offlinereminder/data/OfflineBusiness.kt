package com.calverex.smart.device.offlinereminder.data

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

/** The cloud APIs of the device offline reminder. */
class OfflineBusiness : Business() {

    fun getOfflineReminderState(devId: String, listener: ResultListener<Boolean>) {
        val params = ThingApiParams(API_GET_STATE, "1.0")
        params.putPostData("devId", devId)
        asyncRequestBoolean(params, listener)
    }

    fun isSupportOfflineReminder(devId: String, listener: ResultListener<Boolean>) {
        val params = ThingApiParams(API_SUPPORT, "1.0")
        params.putPostData("devId", devId)
        asyncRequestBoolean(params, listener)
    }

    fun getOfflineWarnText(listener: ResultListener<String>) {
        val params = ThingApiParams(API_WARN_TEXT, "1.0")
        asyncRequest(params, String::class.java, listener)
    }

    fun updateOfflineReminder(devId: String, open: Boolean, listener: ResultListener<Boolean>) {
        val params = ThingApiParams(API_UPDATE, "1.0")
        params.putPostData("devId", devId)
        params.putPostData("open", open)
        asyncRequestBoolean(params, listener)
    }

    companion object {
        const val API_GET_STATE = "thing.m.device.offline.reminder.get"
        const val API_SUPPORT = "thing.m.device.offline.reminder.support"
        const val API_WARN_TEXT = "thing.m.device.offline.reminder.warn.text"
        const val API_UPDATE = "thing.m.device.offline.reminder.update"
    }
}
