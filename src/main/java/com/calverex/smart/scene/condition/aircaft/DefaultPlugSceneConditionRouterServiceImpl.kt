/*
 * Handles scene-condition navigation requests by opening the matching condition screen. Each
 * override reads the fields it needs from its router bean and passes them to that activity's
 * static launch helper, sometimes together with the caller's result launcher. Every method then
 * returns PlugSceneResponse.PROCESSED. No method checks whether the screen actually opened or
 * validates the bean's fields first.
 */
package com.calverex.smart.scene.condition.aircaft

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity
import com.calverex.smart.scene.condition.member.LockMemberActivity
import com.calverex.smart.scene.condition.position.ChooseCityActivity
import com.calverex.smart.scene.condition.timer.TimerActivity
import com.calverex.smart.scene.condition.timer.TimerOptionActivity
import com.calverex.smart.scene.condition.weather.WeatherListActivity
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import com.calverex.smart.scene.edit.plug.api.condition.DefaultPlugSceneConditionRouterService
import com.calverex.smart.scene.edit.plug.api.condition.IPlugSceneConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.ChooseCityRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.GeofencingModeRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.LockMemberRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerOptionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherDetailRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherListRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlin.ReplaceWith

/**
 * The annotation value is the fully qualified name of the base service class this class extends.
 */
@ThingService("com.calverex.smart.scene.edit.plug.api.condition.DefaultPlugSceneConditionRouterService")
class DefaultPlugSceneConditionRouterServiceImpl : DefaultPlugSceneConditionRouterService(),
    IPlugSceneConditionRouter {


    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("launcherTimerActivity(context, param, resultLauncher)")
    )
    /**
     * The older overload forwards to the three-argument version with a null launcher, so no result
     * launcher reaches TimerActivity on this path.
     */
    override fun launchTimerActivity(
        context: Context,
        param: TimerConditionRouter
    ): PlugSceneResponse<Boolean> {

        return launchTimerActivity(context, param, null)

    }

    override fun launchTimerActivity(
        context: Context,
        param: TimerConditionRouter,
        resultLauncher: ActivityResultLauncher<Intent>?
    ): PlugSceneResponse<Boolean> {
        // The bean fields are passed in the helper's order: index, condition, the isFromRn flag,
        // then bizType, with the optional launcher last.
        TimerActivity.launchTimer(
            context,
            param.index,
            param.timerCondition,
            param.isFromRn,
            param.bizType,
            resultLauncher
        )
        // PROCESSED is returned whatever the helper did with the request.
        return PlugSceneResponse.PROCESSED
    }

    override fun launchChooseCity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>,
        param: ChooseCityRouter
    ): PlugSceneResponse<Boolean> {
        // Only the launcher and context reach the helper, with the launcher first; the
        // ChooseCityRouter argument is not read here.
        ChooseCityActivity.launchChooseCity(resultLauncher, context)
        return PlugSceneResponse.PROCESSED

    }

    override fun launchGeofencingModeActivity(
        context: Context,
        param: GeofencingModeRouter
    ): PlugSceneResponse<Boolean> {
        // This signature takes no result launcher, so only the index and source reach the
        // geofencing screen.
        GeofencingModeActivity.launchGeofencingMode(context, param.index, param.source)
        return PlugSceneResponse.PROCESSED
    }


    override fun launchLockMemberActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: LockMemberRouter
    ): PlugSceneResponse<Boolean> {
        // The device id and the index are passed before the launcher, which may be null.
        LockMemberActivity.launchLockMember(
            context, param.deviceId, param.index, resultLauncher
        )
        return PlugSceneResponse.PROCESSED
    }


    override fun launchTimerOptionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: TimerOptionRouter
    ): PlugSceneResponse<Boolean> {

        // The helper receives the loops and type values from the bean together with the optional
        // launcher.
        TimerOptionActivity.launchTimerOption(context, param.loops, param.type, resultLauncher)
        return PlugSceneResponse.PROCESSED
    }

    override fun launchWeatherDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: WeatherDetailRouter
    ): PlugSceneResponse<Boolean> {

        // Here the launcher comes fourth, between the index and the condition genre, unlike the
        // other helpers where it is last.
        WeatherDetailActivity.launchWeatherDetail(
            context,
            param.weatherType,
            param.index,
            resultLauncher,
            param.conditionGenre
        )
        return PlugSceneResponse.PROCESSED
    }

    override fun launchWeatherListActivity(
        context: Context,
        param: WeatherListRouter
    ): PlugSceneResponse<Boolean> {
        // Only the condition genre is forwarded, and no launcher is involved for the weather list
        // screen.
        WeatherListActivity.launchWeatherList(context, param.conditionGenre)
        return PlugSceneResponse.PROCESSED
    }
}
