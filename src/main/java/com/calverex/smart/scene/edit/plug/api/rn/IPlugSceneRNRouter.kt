package com.calverex.smart.scene.edit.plug.api.rn

import android.app.Activity
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * A plug-in's own scene pages for the steps RN panels open; UNPROCESSED leaves the step to the
 * app's scene router.
 */
interface IPlugSceneRNRouter {
    fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback): PlugSceneResponse<Boolean>

    fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback): PlugSceneResponse<Boolean>

    fun createAction(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse<Boolean>

    fun createCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse<Boolean>

    fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback): PlugSceneResponse<Boolean>

    fun editAction(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse<Boolean>

    fun editCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse<Boolean>

    fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback): PlugSceneResponse<Boolean>

    fun openPreConditionPage(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse<Boolean>

    fun showColorDialog(activity: Activity, param: Map<String, Any?>?, callback: Callback): PlugSceneResponse<Boolean>
}
