package com.calverex.smart.scene.business.eventbus

/** Posted on the event bus to close the scene-creation guide. */
class CloseConstructModel

/** Receives [CloseConstructModel] from the event bus. */
interface IcloseConstructEvent {
    fun onEvent(model: CloseConstructModel)
}
