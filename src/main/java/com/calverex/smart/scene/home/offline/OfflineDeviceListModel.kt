package com.calverex.smart.scene.home.offline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.sdk.bean.DeviceBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The offline-device dialog: the devices of a scene's actions that are offline now. */
@HiltViewModel
class OfflineDeviceListModel @Inject constructor(
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val loadOfflineDeviceUserCase: LoadOfflineDeviceUserCase,
) : ViewModel() {

    private val _offlineDevices = MutableStateFlow<List<DeviceBean>>(emptyList())
    val offlineDevices: StateFlow<List<DeviceBean>> = _offlineDevices

    fun loadOfflineDevices(sceneId: String) {
        viewModelScope.launch {
            val actions = loadSimpleSceneUseCase(RelationUtil.activeRelationId to sceneId).getData()?.actions.orEmpty()
            _offlineDevices.value = loadOfflineDeviceUserCase(actions).getData().orEmpty()
        }
    }
}
