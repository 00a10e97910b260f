package com.calverex.smart.scene.recommend.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The home's recommended scenes, as the recommendation list shows them. */
@HiltViewModel
class RecommendListViewModel @Inject constructor(
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase
) : ViewModel() {

    private val _recommendList = MutableStateFlow<List<RecommendScene>>(emptyList())
    val recommendList: StateFlow<List<RecommendScene>> = _recommendList

    init {
        viewModelScope.launch {
            loadRecommendListUseCase(Unit).collect { result ->
                if (result is Result.Success) _recommendList.value = result.data
            }
        }
    }

    fun refreshRecommendList(source: String) {
        viewModelScope.launch {
            refreshUnifiedRecommendListUseCase(RefreshRecommendListParams(RelationUtil.activeRelationId, source))
        }
    }
}
