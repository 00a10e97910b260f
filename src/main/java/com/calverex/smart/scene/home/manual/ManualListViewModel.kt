package com.calverex.smart.scene.home.manual

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase
import com.calverex.smart.scene.core.domain.home.selectParamsOf
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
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

/** The home's tap-to-run scenes, narrowed by the filter the user chose, and the invalid ones. */
@HiltViewModel
class ManualListViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalManualSelectListUseCase: LoadNormalManualSelectListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
    private val writeSceneListIsEmpty: WriteSceneListIsEmpty,
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {

    /** The current home's id: the one chosen now, then each one switched to. */
    private val relationId = RelationUtil.relationId.stateIn(viewModelScope, whileViewSubscribed, RelationUtil.activeRelationId)

    /** The filter of the list; null shows every scene. */
    val selectedConditionsBean = MutableStateFlow<DeviceSearchConditionsBean?>(null)

    val combineSelectionNormalManualList: StateFlow<List<NormalScene>?> =
        combine(relationId, selectedConditionsBean, ::selectParamsOf).flatMapLatest { params ->
            loadNormalManualSelectListUseCase(params).map { (it as? Result.Success)?.data }
        }.stateIn(viewModelScope, whileViewSubscribed, null)

    val refreshInvalidManualCount: StateFlow<List<NormalScene>?> = relationId.flatMapLatest {
        loadInvalidManualListUseCase(it).map { result -> (result as? Result.Success)?.data }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    val recommendManualList = loadRecommendListUseCase(Unit).map { (it as? Result.Success)?.data.orEmpty() }
}
