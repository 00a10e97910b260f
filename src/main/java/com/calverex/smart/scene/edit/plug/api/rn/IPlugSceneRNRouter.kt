package com.calverex.smart.scene.edit.plug.api.rn

import android.app.Activity
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * A plug-in's own scene pages for the steps RN panels open; UNPROCESSED leaves the step to the
 * app's scene router.
 */
interface IPlugSceneRNRouter {
    fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback): PlugSceneResponse

    fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback): PlugSceneResponse

    fun createAction(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse

    fun createCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse

    fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback): PlugSceneResponse

    fun editAction(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse

    fun editCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse

    fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback): PlugSceneResponse

    fun openPreConditionPage(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse

    fun showColorDialog(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse
}
