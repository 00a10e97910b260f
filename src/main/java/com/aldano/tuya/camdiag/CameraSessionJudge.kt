/*
 * Holds the playback actions seen in a camera session; ActionsOfComparator orders them by sortKey.
 */
package com.aldano.tuya.camdiag

internal object CameraSessionJudge {
    /** One playback action of a session; sortKey is the time it was recorded. */
    data class PlaybackAction(val sortKey: Long)
}
