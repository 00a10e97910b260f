/*
 * Closed set of home change events, each carrying the numeric id of the home affected.
 */
package com.aldano.core.model.tuya

sealed interface TuyaHomeChangeEvent {
    data class HomeAdded(val homeId: Long) : TuyaHomeChangeEvent
    data class HomeRemoved(val homeId: Long) : TuyaHomeChangeEvent
    /**
     * Only the invite event carries a name, and that name may be null.
     */
    data class HomeInvited(val homeId: Long, val homeName: String?) : TuyaHomeChangeEvent
    data class HomeInfoChanged(val homeId: Long) : TuyaHomeChangeEvent
}
