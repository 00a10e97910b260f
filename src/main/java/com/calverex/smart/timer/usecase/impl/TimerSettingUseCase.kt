/*
 * Builds add and update timer requests from a timer bean, sends them through the repository, and
 * reports each outcome both to the optional callback and to LiveData that observers read through
 * the getters. A positive groupId marks a request as a group timer, and getSchema resolves a
 * group's data points through its product, falling back to its first member device's product.
 * addNewTimer stores the id returned by the server on the bean through setGroupId, and updateTimer
 * later reads that id back as the timer id, so a bean must be added before it can be updated. With
 * a null repository every repository call is skipped and getTimezoneId returns an empty string.
 */
package com.calverex.smart.timer.usecase.impl

import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase

/**
 * Both dependencies are nullable: with a null repository each request below does nothing and
 * reports nothing, and with a null callback results reach only the LiveData.
 */
class TimerSettingUseCase(
    private val repository: ITimerSettingRepository?,
    private val callback: ITimerSettingUseCase.ICallback?
) : ITimerSettingUseCase {

    /**
     * 新增定时的 LiveData
     */
    private val timerLiveData = MutableLiveData<AlarmTimerBean>()

    /**
     * 更新定时的 LiveData
     */
    private val updatedTimerLiveData = MutableLiveData<AlarmTimerBean>()

    override fun onDestroy() {
    }

    companion object {
        private val TAG: String? = TimerSettingUseCase::class.simpleName
    }

    /**
     * 获取新增定时的 LiveData，用于观察新增的定时
     *
     * @return 新增定时的 LiveData
     */
    fun getTimerLiveData(): MutableLiveData<AlarmTimerBean> {
        return timerLiveData
    }

    /**
     * 获取更新定时的 LiveData，用于观察更新定时的变化
     *
     * @return 更新定时的 LiveData
     */
    fun getUpdatedTimerLiveData(): MutableLiveData<AlarmTimerBean> {
        return updatedTimerLiveData
    }

    /**
     * 检查设备 ID 是否为空
     *
     * @param devId 设备 ID
     * @return 如果设备 ID 为空，返回 true，否则返回 false
     */
    private fun isDevIdMissing(devId: String?): Boolean {
        // Null and empty both count as missing; the error goes out with code "0" before returning
        // true, so callers only need to return.
        if (devId.isNullOrEmpty()) {
            callback?.error("0", "devId not be null")
            return true
        }
        return false
    }

    override fun <D : AlarmTimerBean> addNewTimer(taskName: String?, devId: String?, groupId: Long, timer: D) {
        if (isDevIdMissing(devId)) return

        // The action is hand-built JSON in which time is quoted but the value is inserted raw, so
        // getValue() must already be valid JSON; for example time 08:30 and value {"1":true} give
        // {"time": "08:30","dps":{"1":true}}.
        val action = "{\"time\": \"${timer.getTime()}\",\"dps\":${timer.getValue()}}"
        // A groupId above 0 selects GROUP and anything else, 0 or negative, selects DEVICE; new
        // timers are always created enabled with status 1.
        val thingTimerBuilder = ThingTimerBuilder.Builder()
            .taskName(taskName)
            .devId(devId)
            .deviceType(if (groupId > 0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE)
            .status(1)
            .loops(timer.getLoops())
            .aliasName(timer.getAliasName())
            .actions(action)
            .appPush(timer.isIsAppPush)
            .build()

        repository?.addNewTimer(thingTimerBuilder, object : IThingSmartResultCallback<String?> {
            override fun onSuccess(result: String?) {
                // The returned string becomes the timer's id through setGroupId; LiveData is
                // posted before the callback, and postValue allows this to run off the main
                // thread.
                if (result != null) {
                    timer.setGroupId(result)
                    timerLiveData.postValue(timer)
                    callback?.addNewTimerSuccess(timer)
                } else {
                    callback?.error("", "null result")
                }
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "load fail")
            }
        })
    }

    override fun checkDeviceNull(id: String) {
        // Goes through getDeviceBean, so a null repository also ends in deviceIsNull.
        val thingSmartDevice = getDeviceBean(id)
        if (thingSmartDevice == null) {
            callback?.deviceIsNull()
        } else {
            callback?.deviceNotNull(thingSmartDevice)
        }
    }

    override fun deleteCloudTimer(devId: String, timerId: String) {
        // Success is ignored, with no LiveData or callback update; only failures reach
        // callback.error.
        repository?.deleteTimer(devId, timerId, object : IThingSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "load fail")
            }
        })
    }

    override fun getDeviceBean(id: String): DeviceBean? {
        return repository?.getDeviceBean(id)
    }

    override fun getSchema(devId: String, groupId: Long): Map<String, SchemaBean?>? {
        var schemaMap = repository?.getSchema(devId)
        // A groupId of 0 returns the device schema unchanged; any other value replaces it with the
        // group's product schema, or returns null when that cannot be resolved.
        if (groupId != 0L) {
            val productId: String? =
                repository?.getCacheGroupBean(groupId)?.productId

            // Without a product id on the group, the first member device's product is used; a
            // missing or empty group, or a product without schemaInfo, yields null.
            if (productId.isNullOrEmpty()) {
                val groupBean = repository?.getCacheGroupBean(groupId)
                if (groupBean == null || groupBean.deviceBeans.size == 0) return null
                val ids = groupBean.deviceBeans
                val deviceBean: DeviceBean = ids[0]
                val deviceProductID = deviceBean.productBean.id
                val productBean: ProductBean? = repository?.getProductBean(deviceProductID)
                if (productBean != null && productBean.schemaInfo != null)
                    schemaMap = productBean.schemaInfo.schemaMap
                else return null
            } else {
                val productBean: ProductBean? = repository?.getProductBean(productId)
                if (productBean != null && productBean.schemaInfo != null)
                    schemaMap = productBean.schemaInfo.schemaMap
                else return null
            }
        }
        return schemaMap
    }

    override fun getTimezoneId(): String {
        return repository?.getTimezoneId() ?: ""
    }

    override fun isSupportTimerNotice(devId: String?) {
        if (isDevIdMissing(devId)) return

        // Only needed for the smart cast to String, since isDevIdMissing has already returned for
        // null.
        devId ?: return

        repository?.isSupportTimerNotice(devId, object : IThingSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                callback?.supportTimerNotice(result ?: false)
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                // A failed query is reported as "not supported" rather than as an error.
                callback?.supportTimerNotice(false)
            }
        })
    }

    /**
     * The callback parameter shadows the class field, so the result goes to the caller's callback,
     * not to ITimerSettingUseCase.ICallback.
     */
    override fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean?>?) {
        repository?.updateTimeZone(timezoneId, callback)
    }

    override fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D) {
        if (isDevIdMissing(devId)) return
        // Mutates the caller's bean to enabled, so the value posted on success matches the status
        // sent.
        timer.setStatus(1)
        val action = "{\"time\": \"${timer.getTime()}\",\"dps\":${timer.getValue()}}"

        // timerId is the id that addNewTimer stored through setGroupId; unlike creation, no
        // taskName is set here.
        val thingTimerBuilder = ThingTimerBuilder.Builder()
            .timerId(timer.getGroupId().toLong())
            .devId(devId)
            .deviceType(if (groupId > 0) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE)
            .status(1)
            .loops(timer.getLoops())
            .aliasName(timer.getAliasName())
            .actions(action)
            .appPush(timer.isIsAppPush)
            .build()

        repository?.updateTimer(thingTimerBuilder, object : IThingSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                // Any non-null result, true or false, is treated as success.
                if (result != null) {
                    updatedTimerLiveData.postValue(timer)
                    callback?.updateSuccess(timer)
                } else {
                    callback?.error("", "null result")
                }
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "load fail")
            }
        })
    }


}
