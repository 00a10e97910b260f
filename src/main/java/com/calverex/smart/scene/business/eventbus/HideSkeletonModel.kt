package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.constant.SceneType

/** Posted once a scene list of [sceneType] has its first list: its loading placeholder goes. */
data class HideSkeletonModel(val sceneType: SceneType)

/** Receives [HideSkeletonModel] from the event bus. */
interface IHideSkeletonEvent {
    fun onEvent(model: HideSkeletonModel)
}
