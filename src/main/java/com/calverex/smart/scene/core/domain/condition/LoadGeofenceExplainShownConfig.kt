package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject

/** Whether the geofence explanation was already shown. */
class LoadGeofenceExplainShownConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage
) {
    operator fun invoke(parameters: Unit): Result<Boolean> = Result.Success(preferenceStorage.geofenceExplainShown)
}
