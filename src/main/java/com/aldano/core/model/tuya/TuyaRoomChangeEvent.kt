/*
 * Closed set of room change events; the add and delete events pair a string home id with a numeric
 * room id.
 */
package com.aldano.core.model.tuya

sealed interface TuyaRoomChangeEvent {
    data class RoomAdded(val homeId: String, val roomId: Long) : TuyaRoomChangeEvent
    data class RoomDeleted(val homeId: String, val roomId: Long) : TuyaRoomChangeEvent
    /**
     * Carries no home id, only the room and its new name.
     */
    data class RoomNameChanged(val roomId: Long, val name: String) : TuyaRoomChangeEvent
    /**
     * Has no payload, so it does not say which rooms moved or to what order.
     */
    data object RoomOrderChanged : TuyaRoomChangeEvent
}
