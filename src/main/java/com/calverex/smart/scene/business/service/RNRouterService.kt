package com.calverex.smart.scene.business.service

import android.app.Activity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction

/**
 * The older RN router of scene editing: pages answer the RN caller's callback, kept by key.
 */
abstract class RNRouterService : MicroService() {

    private val callbacks = HashMap<String, Callback?>()

    /** The actions an RN page handed over with its last action request. */
    private var tempActionList: List<SceneAction> = emptyList()

    fun setTempActionList(actions: List<SceneAction>) {
        tempActionList = actions
    }

    fun getTempActionList(): List<SceneAction> = tempActionList

    fun saveCallback(key: String, callback: Callback?) {
        callbacks[key] = callback
    }

    fun callbackSuccess(key: String, vararg args: Any?) {
        callbacks.remove(key)?.success(*args)
    }

    fun callbackFailure(key: String, vararg args: Any?) {
        callbacks.remove(key)?.failure(*args)
    }

    abstract fun editCondition(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    abstract fun createCondition(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    abstract fun editAction(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    abstract fun createAction(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    abstract fun showColorDialog(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    abstract fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback?)

    abstract fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    abstract fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    abstract fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    abstract fun openPreConditionPage(activity: Activity, param: Map<String, Any>?, callback: Callback?)

    abstract fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback?)
}
