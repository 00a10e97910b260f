package com.calverex.smart.scene.home.automation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase
import com.calverex.smart.scene.core.domain.home.selectParamsOf
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The home's automations, narrowed by the filter the user chose, and the invalid ones. */
@HiltViewModel
class AutomationListViewModel @Inject constructor(
    private val loadNormalAutomationSelectListUseCase: LoadNormalAutomationSelectListUseCase,
    private val loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {

    /** The current home's id: the one chosen now, then each one switched to. */
    private val relationId = RelationUtil.relationId.stateIn(viewModelScope, whileViewSubscribed, RelationUtil.activeRelationId)

    /** The filter of the list; null shows every scene. */
    val selectedConditionsBean = MutableStateFlow<DeviceSearchConditionsBean?>(null)

    val combineSelectionNormalAutomationList: StateFlow<List<NormalScene>?> =
        combine(relationId, selectedConditionsBean, ::selectParamsOf).flatMapLatest { params ->
            loadNormalAutomationSelectListUseCase(params).map { (it as? Result.Success)?.data }
        }.stateIn(viewModelScope, whileViewSubscribed, null)

    val refreshInvalidAutomationCount: StateFlow<List<NormalScene>?> = relationId.flatMapLatest {
        loadInvalidAutomationListUseCase(it).map { result -> (result as? Result.Success)?.data }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    val recommendAutomationList = loadRecommendListUseCase(Unit).map { (it as? Result.Success)?.data.orEmpty() }
}
