package com.calverex.smart.scene.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Brings the scene module up to date when an account logs in: the current home's scene list is
 * fetched into the local cache, on the application's scope.
 */
class SceneHomePipeLine {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SceneInitEntryPoint {
        fun getApplicationScope(): CoroutineScope
        fun getSceneService(): ISceneService
        fun getRefreshNormalListUC(): RefreshNormalListUseCase
        fun getUnifiedRefreshRecommendAllUC(): RefreshUnifiedRecommendListUseCase
        fun getSwitchDbAutomationUC(): SwitchDbAutomationUseCase
        fun getLoadSceneDetailUC(): LoadSceneDetailUseCase
    }

    fun run() {
        val entryPoint = EntryPointAccessors.fromApplication(MicroContext.getApplication(), SceneInitEntryPoint::class.java)
        entryPoint.getApplicationScope().launch {
            val relationId = RelationUtil.getRelationId()
            L.i(TAG, "refresh scenes of home $relationId")
            if (relationId != 0L) {
                entryPoint.getRefreshNormalListUC()(relationId)
            }
        }
    }

    private companion object {
        const val TAG = "SceneHomePipeLine"
    }
}
