package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.message.base.activity.remind.repository.RepeatRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.RepeatRemindUsecase
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean
import kotlinx.coroutines.launch

/**
 * The reminder switch and repeat interval of one alarm push kind: the cloud's values, kept in
 * the local switches, and the user's changes sent to the cloud.
 */
class RepeatRemindViewModel(private val usecase: RepeatRemindUsecase) : ViewModel() {
    val errorTipLiveData = MutableLiveData<Pair<String?, String?>>()
    val remindUpdateLiveData = MutableLiveData<Boolean>()
    val noRepeatRemindLiveData = MutableLiveData<Int>()

    fun getRemindListByLocal(minute: Int, pushType: PushType): List<MenuBean> =
        usecase.getRemindList(minute, pushType)

    fun getRemindSwitchByServer(pushType: PushType) {
        viewModelScope.launch {
            when (val result = usecase.getSwitchStateByServer(pushType)) {
                is Result.Success -> {
                    usecase.updateLocalRemind(pushType, result.data)
                    remindUpdateLiveData.value = result.data
                }
                is Result.Error -> errorTip(result)
            }
        }
    }

    fun updateRemindSwitch(pushType: PushType, checked: Boolean) {
        if (!usecase.isChange(pushType, checked)) return
        viewModelScope.launch {
            when (val result = usecase.setSwitchStateByServer(pushType, checked)) {
                is Result.Success -> usecase.updateLocalRemind(pushType, checked)
                is Result.Error -> errorTip(result)
            }
            // Rebuilt either way: a refused change puts the switch back.
            remindUpdateLiveData.value = checked
        }
    }

    fun getNonRepeatRemindMinute(pushType: PushType) {
        viewModelScope.launch {
            when (val result = usecase.getNonRepeatRemindMinute(pushType)) {
                is Result.Success -> noRepeatRemindLiveData.value = result.data.noRepeatRemindDuration
                is Result.Error -> errorTip(result)
            }
        }
    }

    fun setNonRepeatRemindMinute(pushType: PushType, minute: Int) {
        viewModelScope.launch {
            when (val result = usecase.setNonRepeatRemindMinute(pushType, minute)) {
                is Result.Success -> noRepeatRemindLiveData.value = minute
                is Result.Error -> errorTip(result)
            }
        }
    }

    private fun errorTip(error: Result.Error) {
        errorTipLiveData.value = Pair(error.exception.errorCode, error.exception.errorMsg)
    }

    override fun onCleared() {
        usecase.onDestroy()
    }

    companion object {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RepeatRemindViewModel(RepeatRemindUsecase(RepeatRemindRepository(MicroContext.getApplication()))) as T
        }
    }
}
