package com.calverex.smart.scene.business.service

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction

/**
 * Scene editing steps that RN panels open and answer through a Callback.
 */
abstract class SceneRNRouterService : MicroService() {

    private val callbacks = HashMap<String, Callback?>()

    /** The actions an RN page handed over with its last action request. */
    private var tempActionList: List<SceneAction> = emptyList()

    /** Keeps the caller's callback under [key] until a page answers it. */
    fun saveCallback(key: String, callback: Callback?) {
        callbacks[key] = callback
    }

    /**
     * Answers the caller waiting under [key]; the RN page owns the scene from here, so the edited
     * scene is let go. Without a caller waiting (the native editor) nothing happens.
     */
    fun callbackSuccess(key: String, vararg args: Any?) {
        if (!callbacks.containsKey(key)) return
        callbackSuccessWithoutClearEditScene(key, *args)
        MicroServiceUtil.getConstructService()?.clearEditScene()
    }

    fun callbackSuccessWithoutClearEditScene(key: String, vararg args: Any?) {
        callbacks.remove(key)?.success(*args)
    }

    fun setTempActionList(actions: List<SceneAction>) {
        tempActionList = actions
    }

    fun getTempActionList(): List<SceneAction> = tempActionList

    /** An RN page asked for an action and waits for its answer. */
    fun isRNEnter(): Boolean =
        callbacks.containsKey("key_create_action_router") || callbacks.containsKey("key_edit_action_router")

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
        tempActionList = emptyList()
    }
}
