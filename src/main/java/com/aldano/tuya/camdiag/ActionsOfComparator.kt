/*
 * Orders playback actions ascending by their sortKey, using compareValues on the two keys.
 */
package com.aldano.tuya.camdiag

private class ActionsOfComparator : Comparator<CameraSessionJudge.PlaybackAction> {
    override fun compare(a: CameraSessionJudge.PlaybackAction, b: CameraSessionJudge.PlaybackAction) =
        compareValues(a.sortKey, b.sortKey)
}
