package com.calverex.smart.scene.business.eventbus

/** Posted when the scene lists' filter (rooms, device categories) has been chosen. */
class FilterCompleteModel

/** Receives [FilterCompleteModel] from the event bus. */
interface IFilterCompleteEvent {
    fun onEvent(completeModel: FilterCompleteModel)
}
