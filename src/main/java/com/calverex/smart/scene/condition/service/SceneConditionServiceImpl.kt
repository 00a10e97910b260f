package com.calverex.smart.scene.condition.service

import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene module's condition service. */
class SceneConditionServiceImpl {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getReadGeoFenceConfigUseCase(): LoadGeofenceExplainShownConfig
        fun getWriteGeoFenceConfigUseCase(): WriteGeofenceExplainShownConfig
        fun getUpdateEditConditionUseCase(): UpdateEditConditionUseCase
    }
}
