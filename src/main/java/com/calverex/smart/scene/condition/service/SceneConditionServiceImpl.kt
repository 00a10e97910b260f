package com.calverex.smart.scene.condition.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity
import com.calverex.smart.scene.condition.member.LockMemberActivity
import com.calverex.smart.scene.condition.position.ChooseCityActivity
import com.calverex.smart.scene.condition.timer.TimerActivity
import com.calverex.smart.scene.condition.timer.TimerOptionActivity
import com.calverex.smart.scene.condition.weather.WeatherListActivity
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene module's condition service: opens the condition pages of the scene editor. */
@ThingService("com.calverex.smart.scene.business.service.SceneConditionService")
class SceneConditionServiceImpl : SceneConditionService() {

    override fun launchTimerActivity(context: Context, index: Int?, isFromRn: Boolean) {
        TimerActivity.launchTimer(context, index, null, isFromRn)
    }

    override fun launchTimerOptionActivity(
        context: Context,
        loops: String,
        type: Int,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        TimerOptionActivity.launchTimerOption(context, loops, type, resultLauncher)
    }

    override fun launchWeatherListActivity(context: Context, conditionGenre: Int) {
        WeatherListActivity.launchWeatherList(context, conditionGenre)
    }

    override fun launchWeatherDetailActivity(
        context: Context,
        weatherType: String?,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        conditionGenre: Int
    ) {
        WeatherDetailActivity.launchWeatherDetail(context, weatherType.orEmpty(), index, resultLauncher, conditionGenre)
    }

    override fun launchChooseCity(context: Context, resultLauncher: ActivityResultLauncher<Intent>?) {
        ChooseCityActivity.launchChooseCity(resultLauncher, context)
    }

    override fun launchGeofencingModeActivity(context: Context, index: Int?) {
        GeofencingModeActivity.launchGeofencingMode(context, index)
    }

    override fun launchLockMemberActivity(
        context: Context,
        deviceId: String?,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        LockMemberActivity.launchLockMember(context, deviceId, index, resultLauncher)
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getReadGeoFenceConfigUseCase(): LoadGeofenceExplainShownConfig
        fun getWriteGeoFenceConfigUseCase(): WriteGeofenceExplainShownConfig
        fun getUpdateEditConditionUseCase(): UpdateEditConditionUseCase
    }
}
