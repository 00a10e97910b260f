package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.base.activity.remind.repository.AlarmRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.AlarmTimesUsecase
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import kotlinx.coroutines.launch

/**
 * The alarm phone/SMS reminder service of the current home: its package state, the devices it
 * covers (paged), each device's alarm choices, the purchase and the phone audition.
 */
class AlarmRemindViewModel(
    private val usecase: AlarmTimesUsecase,
    private val repo: AlarmRemindRepository
) : ViewModel() {
    val errorTipLiveData = MutableLiveData<Pair<String?, String?>>()
    val serverStatus = MutableLiveData<ServerStatus>()
    val deviceList = MutableLiveData<List<WarnDeviceBean.WarnDevice>>()
    val hasMore = MutableLiveData<Boolean>()
    val phoneAuditionSuccess = MutableLiveData<Unit>()
    val bindMobile = MutableLiveData<Unit>()
    val miniAppCategoryCode = MutableLiveData<String>()
    val chargeUrl = MutableLiveData<String>()
    val deviceConfigList = MutableLiveData<ArrayList<WarnDeviceConfig>>()
    val saveDeviceConfigError = MutableLiveData<String>()
    val saveDeviceConfigSuccess = MutableLiveData<Int>()

    private var offset = 0

    private val gid: String
        get() = ((MicroContext.findServiceByInterface(AbsFamilyService::class.java.name)
                as AbsFamilyService?)?.currentHomeId ?: 0L).toString()

    fun isNeedBindPhone(): Boolean = ThingHomeSdk.getUserInstance().user?.mobile.isNullOrEmpty()

    fun getAlarmTimesCount(serverType: ServerType) {
        viewModelScope.launch {
            when (val result = usecase.getAlarmTimesCount(serverType)) {
                is Result.Success -> serverStatus.value = ServerStatus.getValue(result.data.packageStatus)
                is Result.Error -> errorTip(result.exception)
            }
        }
    }

    /** The package state, then the first page of devices. */
    fun requestDeviceList(serverType: ServerType) {
        offset = 0
        getAlarmTimesCount(serverType)
        loadMoreDeviceList(serverType)
    }

    fun loadMoreDeviceList(serverType: ServerType) {
        viewModelScope.launch {
            try {
                val page = repo.getWarnDevices(gid, serverType.value, offset, PAGE_SIZE).devices
                offset += page.size
                deviceList.value = page
                hasMore.value = page.size >= PAGE_SIZE
            } catch (e: ErrorException) {
                errorTip(e)
            }
        }
    }

    /** Opens the purchase: the service's mini program when the cloud names one, else its page. */
    fun getChargeURL(serverType: ServerType, duration: Long) {
        viewModelScope.launch {
            when (val result = usecase.getAlarmMiniAppCode(gid, serverType)) {
                is Result.Success -> miniAppCategoryCode.value = result.data
                is Result.Error -> try {
                    chargeUrl.value = repo.getChargeUrl(gid, serverType.value)
                } catch (e: ErrorException) {
                    errorTip(e)
                }
            }
        }
    }

    fun sendAlarmPhoneAudition(serverType: ServerType) {
        viewModelScope.launch {
            when (val result = usecase.sendAlarmPhoneAudition(gid)) {
                is Result.Success -> phoneAuditionSuccess.value = Unit
                is Result.Error -> errorTip(result.exception)
            }
        }
    }

    fun getDeviceConfigList(deviceId: String, serverType: ServerType) {
        viewModelScope.launch {
            try {
                deviceConfigList.value = repo.getDeviceConfigList(deviceId, serverType.value)
            } catch (e: ErrorException) {
                errorTip(e)
            }
        }
    }

    /** Saves the device's alarm choices; success hands on how many are chosen. */
    fun updateDeviceConfigList(deviceId: String, serverType: ServerType, list: List<WarnDeviceConfig>) {
        viewModelScope.launch {
            try {
                repo.saveDeviceConfigList(deviceId, serverType.value, list)
                saveDeviceConfigSuccess.value = list.count { it.isSelected }
            } catch (e: ErrorException) {
                saveDeviceConfigError.value = e.errorMsg ?: e.errorCode
            }
        }
    }

    private fun errorTip(e: ErrorException) {
        errorTipLiveData.value = Pair(e.errorCode, e.errorMsg)
    }

    override fun onCleared() {
        usecase.onDestroy()
    }

    companion object {
        private const val PAGE_SIZE = 20

        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val repo = AlarmRemindRepository()
                return AlarmRemindViewModel(AlarmTimesUsecase(repo), repo) as T
            }
        }
    }
}
