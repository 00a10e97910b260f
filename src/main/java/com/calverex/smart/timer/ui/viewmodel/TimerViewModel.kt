package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.timer.ui.adapter.TimerListAdapter
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean

/**
 * The timer list of a device or group: loads the timers through the use case and reports the
 * list, switches and deletions to the page.
 */
class TimerViewModel : ViewModel(), ITimerUseCase.ICallback, TimerListAdapter.OnModifyTimerListener {
    private var mDevId: String = ""
    private var mGwId: String = ""
    private var mRepeatMode = 0
    private var mTaskName: String? = null
    private var mDpList: List<AlarmDpBean?> = emptyList()
    private var mUseCase: ITimerUseCase? = null

    val listData = MutableLiveData<List<AlarmTimerBean>>()
    val showLoading = MutableLiveData<Boolean>()
    val showErrorTip = MutableLiveData<Result>()
    val updateListSwitch = MutableLiveData<String?>()
    val deleteTimer: LiveData<String> = MutableLiveData()

    fun initData(
        devId: String,
        gwId: String,
        repeatMode: Int,
        taskName: String?,
        dpList: List<AlarmDpBean?>?,
        useCase: ITimerUseCase
    ) {
        mDevId = devId
        mGwId = gwId
        mRepeatMode = repeatMode
        mTaskName = taskName
        mDpList = dpList ?: emptyList()
        mUseCase = useCase
    }

    /** The device (or, without one, the gateway) whose timers are shown. */
    private fun timerDevId(): String = mDevId.ifEmpty { mGwId }

    /** The group whose timers are shown (its id stands as the gateway id), else 0. */
    private fun timerGroupId(): Long =
        if (mDevId.isEmpty()) mGwId.toLongOrNull()?.takeIf { mUseCase?.getGropBean(it) != null } ?: 0L else 0L

    fun getInfo() {
        showLoading.value = true
        mUseCase?.refreshList(timerDevId())
    }

    fun deleteTimer(timer: AlarmTimerBean?) {
        val id = timer?.groupId ?: return
        showLoading.value = true
        mUseCase?.deleteSingleTimer(timerDevId(), id)
    }

    override fun onSwitchChanged(timer: AlarmTimerBean, open: Boolean) {
        val id = timer.groupId ?: return
        mUseCase?.updateSingleTimerStatus(timerDevId(), id, if (open) TimerUpdateEnum.OPEN else TimerUpdateEnum.CLOSE)
    }

    fun getAlarmTimerWrapperBean(timerInfo: AlarmTimerBean?): AlarmTimerWrapperBean {
        return AlarmTimerWrapperBean().apply {
            mode = if (timerInfo == null) 0 else 1
            alarmTimerBean = timerInfo ?: AlarmTimerBean()
            devId = timerDevId()
            groupId = timerGroupId()
            dpList = mDpList.filterNotNull()
        }
    }

    override fun deviceError(code: Int, msg: String?) {
        showLoading.postValue(false)
        showErrorTip.postValue(Result(code.toString(), msg))
    }

    override fun deviceOffline() {
        showLoading.postValue(false)
    }

    override fun <D : AlarmTimerBean> newList(list: List<D>) {
        showLoading.postValue(false)
        listData.postValue(list)
    }

    override fun error(code: String?, detail: String) {
        showLoading.postValue(false)
        showErrorTip.postValue(Result(code, detail))
    }

    override fun deleteSuccess(groupId: List<String>) {
        showLoading.postValue(false)
        groupId.forEach { (deleteTimer as MutableLiveData).postValue(it) }
    }

    override fun updateStatusSuccess(groupId: List<String>) {
        groupId.forEach { updateListSwitch.postValue(it) }
    }

    override fun bleDeleteSuccess(groupId: List<String>) = deleteSuccess(groupId)

    override fun bleUpdateStatusSuccess(groupId: List<String>) = updateStatusSuccess(groupId)

    override fun syncBleDataComplete() {
        getInfo()
    }

    override fun onCleared() {
        mUseCase?.onDestroy()
    }
}
