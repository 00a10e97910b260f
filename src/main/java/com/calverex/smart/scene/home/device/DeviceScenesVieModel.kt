/*
 * Loads the scenes tied to one device and exposes them as two nullable state flows, one for manual
 * scenes and one for automation scenes. A flow holds null until the first load result arrives.
 * loadDeviceSceneList reads the active relation id and passes each emission of the load use case
 * to LoadDeviceSceneListCollector, which writes the internal mutable flows. The refresh methods
 * only launch their use cases and never write the lists themselves. Scene operations are delegated
 * to the injected delegate.
 */
package com.calverex.smart.scene.home.device

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.SceneNavigationAction
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.PageNormalSceneReqParams
import com.calverex.smart.scene.model.constant.SceneType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceScenesVieModel @Inject constructor(
    private val loadSceneAllListUseCase: LoadSceneAllListUseCase,
    private val refreshNormalListByTypeUseCase: RefreshNormalListByTypeUseCase,
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {

    /**
     * Internal so the collector can emit into it; null means not loaded yet, while an empty list
     * means loaded with no matches.
     */
    internal val _manualList = MutableStateFlow<List<NormalScene>?>(null)
    val manualList: StateFlow<List<NormalScene>?> = _manualList

    internal val _automationList = MutableStateFlow<List<NormalScene>?>(null)
    val automationList: StateFlow<List<NormalScene>?> = _automationList

    fun loadDeviceSceneList(deviceId: String) {
        viewModelScope.launch {
            // The relation id is read once per call, and each call starts another collection
            // alongside any earlier one.
            loadSceneAllListUseCase(Pair(RelationUtil.activeRelationId, deviceId)).collect(LoadDeviceSceneListCollector(this@DeviceScenesVieModel))
        }
    }

    fun refreshNormalAutomationList() {
        viewModelScope.launch {
            val params = PageNormalSceneReqParams(
                RelationUtil.activeRelationId, SceneType.SCENE_TYPE_AUTOMATION.type
            )
            // The use case's return value is discarded here.
            refreshNormalListByTypeUseCase(params)
        }
    }

    fun refreshNormalList() {
        viewModelScope.launch {
            refreshNormalListUseCase(RelationUtil.activeRelationId)
        }
    }
}
