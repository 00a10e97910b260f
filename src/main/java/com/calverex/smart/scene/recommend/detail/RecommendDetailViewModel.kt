package com.calverex.smart.scene.recommend.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A recommended scene's detail page: the scene (handed in, or loaded by its id) and adding it to the home. */
@HiltViewModel
class RecommendDetailViewModel @Inject constructor(
    private val loadDeviceRecommendDetailUseCase: LoadDeviceRecommendDetailUseCase,
    private val saveRecommendUseCase: SaveRecommendUseCase,
) : ViewModel() {

    /** The scene, null while loading, a failure as [Result.Error]. */
    private val _recommendDetail = MutableStateFlow<Result<RecommendScene>?>(null)
    val recommendDetail: StateFlow<Result<RecommendScene>?> = _recommendDetail

    private val _saveResult = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val saveResult: SharedFlow<Boolean> = _saveResult

    fun loadDetail(scene: RecommendScene?, recommendId: String?) {
        if (scene != null) {
            _recommendDetail.value = Result.Success(scene)
            return
        }
        viewModelScope.launch {
            _recommendDetail.value = loadDeviceRecommendDetailUseCase(Pair(RelationUtil.activeRelationId, recommendId.orEmpty()))
        }
    }

    /** Adds the recommended scene to the home as a scene of its own. */
    fun addRecommend() {
        val scene = (_recommendDetail.value as? Result.Success)?.data ?: return
        viewModelScope.launch {
            _saveResult.emit((saveRecommendUseCase(Pair(RelationUtil.activeRelationId, scene)) as? Result.Success)?.data != null)
        }
    }
}
