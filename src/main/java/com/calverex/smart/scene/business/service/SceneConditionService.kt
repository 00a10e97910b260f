package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/**
 * The scene editor's condition pages: schedule, weather, geofence and lock member.
 */
abstract class SceneConditionService : MicroService() {

    abstract fun launchTimerActivity(context: Context, index: Int? = null, isFromRn: Boolean = false)

    abstract fun launchTimerOptionActivity(
        context: Context,
        loops: String,
        type: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    abstract fun launchWeatherListActivity(context: Context, conditionGenre: Int = CONDITION_STYLE_TRIGGER)

    abstract fun launchWeatherDetailActivity(
        context: Context,
        weatherType: String?,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    )

    abstract fun launchChooseCity(context: Context, resultLauncher: ActivityResultLauncher<Intent>? = null)

    abstract fun launchGeofencingModeActivity(context: Context, index: Int? = null)

    abstract fun launchLockMemberActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )
}
