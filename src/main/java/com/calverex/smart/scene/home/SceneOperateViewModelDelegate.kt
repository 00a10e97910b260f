/*
 * Contract for the scene operations a view model exposes, which are enabling, clicking and
 * executing scenes and opening their detail. Results that need UI are emitted as
 * SceneNavigationAction values.
 */
package com.calverex.smart.scene.home

import android.content.Context

import kotlinx.coroutines.flow.Flow

/**
 * Scene operate view model delegate.
 */
interface SceneOperateViewModelDelegate {

    /**
     * Collectors call navigation on each emitted action with their own Context and
     * FragmentManager.
     */
    val navigationActions: Flow<SceneNavigationAction>

    fun switchEnable(sceneId: String)

    fun validateSwitchEnable(sceneId: String)

    fun clickScene(activity: Context, sceneId: String, source: String = "")

    /**
     * Because it is deprecated with level HIDDEN, this overload cannot be called from Kotlin
     * source. Callers use the overload that takes a Context instead.
     */
    @Deprecated("Multi-window mode has poor compatibility, not recommend to use.", ReplaceWith("clickScene(activity, sceneId, source)"), level = DeprecationLevel.HIDDEN)
    fun clickScene(sceneId: String, source: String = "")

    fun validateExecuteData(activity: Context, sceneId: String, source: String = "")

    @Deprecated("Multi-window mode has poor compatibility, not recommend to use.", ReplaceWith("validateExecuteData(activity, sceneId, source)"), level = DeprecationLevel.HIDDEN)
    fun validateExecuteData(sceneId: String, source: String = "")

    fun launchSceneDetail(sceneId: String)
}
