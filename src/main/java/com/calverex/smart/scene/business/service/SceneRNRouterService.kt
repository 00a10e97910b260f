package com.calverex.smart.scene.business.service

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/**
 * Scene editing steps that RN panels open and answer through a Callback.
 */
abstract class SceneRNRouterService : MicroService() {

    private val callbacks = HashMap<String, Callback?>()

    /** Keeps the caller's callback under [key] until a page answers it. */
    fun saveCallback(key: String, callback: Callback?) {
        callbacks[key] = callback
    }

    fun callbackSuccess(key: String, vararg args: Any?) {
        callbacks.remove(key)?.success(*args)
    }

    fun callbackFailure(key: String, vararg args: Any?) {
        callbacks.remove(key)?.failure(*args)
    }

    abstract fun saveIrAction(activity: Activity, bundle: Bundle, callback: Callback?)

    abstract fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback?)

    abstract fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    abstract fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    abstract fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    abstract fun createAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun editAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun createCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun editCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openPreConditionPage(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun showColorDialog(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback?)

    /** The caller (an RN page or a plugin) is gone: no page answers it any more. */
    override fun onDestroy() {
        callbacks.clear()
    }
}
