package com.calverex.smart.ipc.panel.api.playback.bean

/**
 * A day's query of recorded pieces: whether it went well, whether the day is empty, whether any
 * day is cached, whether there is a piece being played, and the piece to play.
 */
class PlayBackDataQueryResult<T>(
    private val isSuccess: Boolean,
    private val isEmpty: Boolean,
    private val isModified: Boolean,
    private val hasTimePiece: Boolean,
    private val timePieceData: T?
) {
    fun isSuccess() = isSuccess

    fun isEmpty() = isEmpty

    fun isHasCache() = isModified

    fun isFromCurrentData() = hasTimePiece

    fun getData(): T? = timePieceData

    override fun toString() = "PlayBackDataQueryResult(success=$isSuccess, empty=$isEmpty, data=$timePieceData)"
}
