package com.calverex.smart.scene.recommend.dialog

import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Shows the recommended scenes of a device. */
class RecommendDialogManager {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DeviceRecommendListUseCase {
        fun getUnifiedRefreshRecommendAllUC(): RefreshUnifiedRecommendListUseCase
    }
}
