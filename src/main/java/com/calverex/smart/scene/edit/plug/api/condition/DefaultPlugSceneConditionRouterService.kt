package com.calverex.smart.scene.edit.plug.api.condition

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.condition.bean.ChooseCityRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.GeofencingModeRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.LockMemberRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerOptionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherDetailRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherListRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The service that opens the scene editor's condition pages (schedule, weather, city, geofence,
 * lock member) for a plug-in; registered under this class's name.
 */
abstract class DefaultPlugSceneConditionRouterService : MicroService() {

    abstract fun launchTimerActivity(
        context: Context,
        param: TimerConditionRouter,
        resultLauncher: ActivityResultLauncher<Intent>?
    ): PlugSceneResponse<Boolean>

    abstract fun launchChooseCity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>,
        param: ChooseCityRouter
    ): PlugSceneResponse<Boolean>

    abstract fun launchGeofencingModeActivity(context: Context, param: GeofencingModeRouter): PlugSceneResponse<Boolean>

    abstract fun launchLockMemberActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: LockMemberRouter
    ): PlugSceneResponse<Boolean>

    abstract fun launchTimerOptionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: TimerOptionRouter
    ): PlugSceneResponse<Boolean>

    abstract fun launchWeatherDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: WeatherDetailRouter
    ): PlugSceneResponse<Boolean>

    abstract fun launchWeatherListActivity(context: Context, param: WeatherListRouter): PlugSceneResponse<Boolean>
}
