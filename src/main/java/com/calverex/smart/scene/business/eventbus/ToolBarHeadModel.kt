package com.calverex.smart.scene.business.eventbus

/** Posted on the event bus when the scene toolbar's home changes: its id and name. */
data class ToolBarHeadModel(val relationPair: Pair<Long, String>)

/** Receives [ToolBarHeadModel] from the event bus. */
interface ToolBarHeadEvent {
    fun onEvent(event: ToolBarHeadModel)
}
