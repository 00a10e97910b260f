package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import java.util.Locale
import java.util.TimeZone

/**
 * The timer editor: the time, repeat days, remark, notice switch and data point values of a new
 * or existing timer, saved through the use case.
 */
class TimerSettingViewModel : ViewModel(), ITimerSettingUseCase.ICallback {
    private var mUseCase: ITimerSettingUseCase? = null
    private var mTimer: AlarmTimerBean = AlarmTimerBean()
    private var mTaskName: String? = null
    private var mDevId: String = ""
    private var mGroupId = 0L

    val timerMode = MutableLiveData<Int>()
    val defaltPickerTimer = MutableLiveData<String>()
    val nullDevice = MutableLiveData<Boolean>()
    val deviceBean = MutableLiveData<DeviceBean>()
    val gcmTip = MutableLiveData<String>()
    val showLoding = MutableLiveData<Boolean>()
    val showErrorTip = MutableLiveData<Result>()
    val isSupporPush = MutableLiveData<Boolean>()
    val remark = MutableLiveData<String?>()
    val loops = MutableLiveData<String>()
    val alarmDpList = MutableLiveData<List<AlarmDpBean>>()
    val isGroup = MutableLiveData<Boolean>()
    val isAppPush = MutableLiveData<Boolean>()
    val crashError = MutableLiveData<String>()
    val finishActivity = MutableLiveData<Boolean>()

    val saveListener = FamilyDialogUtils.SaveListener { text ->
        mTimer.aliasName = text
        remark.value = text
        true
    }

    fun initData(alarmBean: AlarmTimerWrapperBean?, taskName: String?, repository: ITimerSettingRepository) {
        val bean = alarmBean ?: AlarmTimerWrapperBean()
        mTaskName = taskName
        mDevId = bean.devId ?: ""
        mGroupId = bean.groupId
        mTimer = bean.alarmTimerBean ?: AlarmTimerBean()
        mUseCase = TimerUseCaseManager.getNewTimerSettingUseCase(repository, this)

        timerMode.value = bean.mode
        mTimer.time?.let { if (it.contains(":")) defaltPickerTimer.value = it }
        loops.value = mTimer.loops ?: "0000000"
        mTimer.loops = loops.value
        remark.value = mTimer.aliasName
        isAppPush.value = mTimer.isAppPush
        isGroup.value = mGroupId > 0
        alarmDpList.value = dpListOf(bean)

        if (mGroupId <= 0) {
            mUseCase?.checkDeviceNull(mDevId)
            mUseCase?.isSupportTimerNotice(mDevId)
        }
        val timezoneId = mUseCase?.getTimezoneId() ?: ""
        if (timezoneId.isNotEmpty() && timezoneId != TimeZone.getDefault().id) {
            gcmTip.value = timezoneId
        }
    }

    /**
     * The data points the timer can set, with the timer's values chosen; without a list from the
     * caller, the device's switch (boolean) data points.
     */
    private fun dpListOf(bean: AlarmTimerWrapperBean): List<AlarmDpBean> {
        var list: List<AlarmDpBean> = bean.dpList
        if (list.isEmpty()) {
            val schema = mUseCase?.getSchema(mDevId, mGroupId) ?: emptyMap()
            list = schema.values.filterNotNull().filter { it.type == "bool" || it.schemaType == "bool" }
                .sortedBy { it.id.toIntOrNull() ?: Int.MAX_VALUE }
                .map {
                    AlarmDpBean().apply {
                        dpId = it.id
                        dpName = it.name ?: it.code ?: it.id
                        rangeKeys = arrayListOf("true", "false")
                        rangeValues = arrayListOf("ON", "OFF")
                    }
                }
        }
        val values = try {
            JSONObject.parseObject(mTimer.value)
        } catch (e: Exception) {
            null
        }
        if (values != null) {
            list.forEach { dp ->
                val index = dp.rangeKeys.indexOf(values[dp.dpId]?.toString())
                if (index >= 0) dp.selected = index
            }
        }
        return list
    }

    fun setSwitchStatus(open: Boolean) {
        mTimer.isAppPush = open
    }

    fun savaLoop(loop: String) {
        mTimer.loops = loop
        loops.value = loop
    }

    fun updateDevTimeZone(devId: String) {
        mUseCase?.updateTimeZone(TimeZone.getDefault().id, object : IThingSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {}

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                showErrorTip.postValue(Result(errorCode, errorMessage))
            }
        })
    }

    /**
     * Saves the picked time (in 12-hour mode [meridiem] 0 is AM, 1 is PM) with the chosen data
     * point values: a new timer is added, an existing one updated.
     */
    fun savaTimer(mode: TIME_MODE, hour: Int, minute: Int, meridiem: Int) {
        var hour24 = hour
        if (mode == TIME_MODE.MODE_12) {
            hour24 = hour % 12 + if (meridiem == 1) 12 else 0
        }
        mTimer.time = String.format(Locale.US, "%02d:%02d", hour24, minute)
        val dps = JSONObject(true)
        alarmDpList.value?.forEach { dp ->
            val key = dp.rangeKeys.getOrNull(dp.selected) ?: return@forEach
            dps[dp.dpId] = when (key) {
                "true" -> true
                "false" -> false
                else -> key.toIntOrNull() ?: key
            }
        }
        mTimer.value = dps.toJSONString()
        showLoding.value = true
        if (timerMode.value == 0) {
            mUseCase?.addNewTimer(mTaskName, mDevId, mGroupId, mTimer)
        } else {
            mUseCase?.updateTimer(mDevId, mGroupId, mTimer)
        }
    }

    override fun error(code: String?, msg: String) {
        showLoding.postValue(false)
        showErrorTip.postValue(Result(code, msg))
    }

    override fun deviceIsNull() {
        nullDevice.postValue(true)
    }

    override fun deviceNotNull(deviceBean: DeviceBean) {
        this.deviceBean.postValue(deviceBean)
    }

    override fun supportTimerNotice(support: Boolean) {
        isSupporPush.postValue(support)
    }

    override fun addNewTimerSuccess(timer: AlarmTimerBean) {
        showLoding.postValue(false)
        finishActivity.postValue(true)
    }

    override fun updateSuccess(timer: AlarmTimerBean) {
        showLoding.postValue(false)
        finishActivity.postValue(true)
    }

    override fun onCleared() {
        mUseCase?.onDestroy()
    }
}
