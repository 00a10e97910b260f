package com.calverex.smart.scene.home.dashboard

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.PageNormalSceneReqParams
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The scene dashboard (the home page's card): the home's tap-to-run scenes shown on top, the
 * recommendations unless the user turned them off, and running a scene from the card.
 */
@HiltViewModel
class SceneDashboardDPCViewModel @Inject constructor(
    private val loadDashboardNormalManualListUseCase: LoadDashboardNormalManualListUseCase,
    private val refreshNormalListByTypeUseCase: RefreshNormalListByTypeUseCase,
    private val loadDashboardRecommendUseCase: LoadDashboardRecommendUseCase,
    private val loadDashboardRecommendConfig: LoadDashboardRecommendConfig,
    private val writeDashboardRecommendConfig: WriteDashboardRecommendConfig,
    private val unifiedDislikeRecommendUseCase: UnifiedDislikeRecommendUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
) : ViewModel(), ISceneDashboadViewModel {

    /** The current home; the card reloads when it changes. */
    val relationId: StateFlow<Long> = RelationUtil.relationId.stateIn(
        viewModelScope,
        whileViewSubscribed,
        RelationUtil.activeRelationId
    )

    /** The home whose lists were loaded last. */
    val lastRefreshRelationId = AtomicLong(0)

    private val _dashboardManualList = MutableStateFlow<List<NormalScene>>(emptyList())
    val dashboardManualList: StateFlow<List<NormalScene>> = _dashboardManualList

    private val _dashboardRecommendList = MutableStateFlow<List<RecommendScene>>(emptyList())
    val dashboardRecommendList: StateFlow<List<RecommendScene>> = _dashboardRecommendList

    private val _navigationActions = MutableSharedFlow<NavigationAction>(extraBufferCapacity = 1)
    val navigationActions: Flow<NavigationAction> = _navigationActions

    private val _unlikeRecommendResult = MutableSharedFlow<UnlikeRecommendResult>(extraBufferCapacity = 1)
    val unlikeRecommendResult: Flow<UnlikeRecommendResult> = _unlikeRecommendResult

    private val _dislikeRecommendResult = MutableSharedFlow<UnlikeRecommendResult>(extraBufferCapacity = 1)
    val dislikeRecommendResult: Flow<UnlikeRecommendResult> = _dislikeRecommendResult

    fun refreshManualList() {
        val id = RelationUtil.activeRelationId
        lastRefreshRelationId.set(id)
        viewModelScope.launch {
            refreshNormalListByTypeUseCase(PageNormalSceneReqParams(id, SceneType.SCENE_TYPE_MANUAL.type))
            (loadDashboardNormalManualListUseCase(id) as? Result.Success)?.let { _dashboardManualList.value = it.data }
        }
    }

    /** The recommendations, or none once the user chose never to see them again. */
    fun loadDashboardRecommendList() {
        viewModelScope.launch {
            val dismissed = (loadDashboardRecommendConfig(Unit) as? Result.Success)?.data == true
            _dashboardRecommendList.value = if (dismissed) emptyList()
            else (loadDashboardRecommendUseCase(RelationUtil.activeRelationId) as? Result.Success)?.data.orEmpty()
        }
    }

    fun emptyDashboardRecommendList() {
        _dashboardRecommendList.value = emptyList()
    }

    fun dislikeRecommendScene(recommendId: String, recommendSource: String) {
        viewModelScope.launch {
            when (val result = unifiedDislikeRecommendUseCase(Triple(RelationUtil.activeRelationId, recommendId, recommendSource))) {
                is Result.Success -> {
                    _dashboardRecommendList.value = _dashboardRecommendList.value.filterNot { it.recommendId == recommendId }
                    _unlikeRecommendResult.emit(UnlikeRecommendResult.Success)
                }
                is Result.Error -> _unlikeRecommendResult.emit(UnlikeRecommendResult.Fail(result.errorMessage ?: result.exception.message.orEmpty()))
                else -> {}
            }
        }
    }

    /** Turns the dashboard's recommendations off for good. */
    fun neverShowScene() {
        viewModelScope.launch {
            writeDashboardRecommendConfig(true)
            _dashboardRecommendList.value = emptyList()
            _dislikeRecommendResult.emit(UnlikeRecommendResult.Success)
        }
    }

    /** Runs a tap-to-run scene of the card, after checking its devices. */
    fun validateExecuteData(context: Context, sceneId: String, source: String) {
        sceneOperateViewModelDelegate.validateExecuteData(context, sceneId, source)
    }

    fun onDestroy() {
        _dashboardManualList.value = emptyList()
        _dashboardRecommendList.value = emptyList()
    }

    /** Where the card leads. */
    sealed class NavigationAction
    class ContactWithCustomerService : NavigationAction()
    object DismissDashboard : NavigationAction()
    object NavigateToSmartScene : NavigationAction()
    object ToAdvanceSetting : NavigationAction()

    /** The outcome of turning a recommendation down. */
    sealed class UnlikeRecommendResult {
        class Fail(val failMsg: String) : UnlikeRecommendResult()
        object Success : UnlikeRecommendResult()
    }
}
