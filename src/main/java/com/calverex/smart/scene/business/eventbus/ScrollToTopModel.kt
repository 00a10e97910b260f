package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.constant.SceneType

/** Posted to scroll a scene list of [sceneType] to its top, e.g. after a scene was saved from [source]. */
data class ScrollToTopModel(val sceneType: SceneType, val source: String? = null)

/** Receives [ScrollToTopModel] from the event bus. */
interface IscrollToTopEvent {
    fun onEvent(model: ScrollToTopModel)
}
