/*
 * The rules that turn a geofence signal and a location fix into a presence decision for one
 * place. A fix counts as inside only when its whole accuracy circle lies within the enter radius,
 * and as outside only when it lies wholly beyond the exit radius; anything between, or a fix that
 * is too old, is inconclusive. Only a change between INSIDE and OUTSIDE is reported to the server;
 * leaving the UNKNOWN state only sets the stored state, except for an arrival, which is always
 * reported.
 */
package com.aldano.tuya.geofence

import kotlin.math.cos
import kotlin.math.sqrt

object GeofencePlaceDecider {

    /** Stored presence of the user at one place. */
    enum class State { UNKNOWN, INSIDE, OUTSIDE }

    /** A location measured from a place's centre. */
    data class Fix(
        val distanceM: Float,
        val accuracy: Double,
        val ageMs: Long,
        val bearing: Double? = null,
        val speedMps: Double? = null,
    )

    /** One tracked location, kept to compare with the next one. */
    data class Sample(
        val lat: Double,
        val lng: Double,
        val accuracy: Double,
        val timeMs: Long,
    )

    sealed class Decision {
        /** Nothing changes. */
        data class Ignore(val reason: String) : Decision()

        /** The fix could not decide; the caller may fetch another one. */
        data class Recheck(val reason: String) : Decision()

        /** The state changes and [action] ("enter", "exit" or "pass") is reported. */
        data class Report(val action: String, val state: State) : Decision()

        /** The state changes without a report. */
        data class SetState(val state: State) : Decision()
    }

    enum class NetworkResend { SEND, EXPIRED, STATE_CHANGED }

    /** A signal handled this long after its event is late. */
    private const val LATE_AFTER_MS = 5 * 60 * 1000L

    /** Older fixes never decide on their own. */
    private const val MAX_FIX_AGE_MS = 60 * 1000L

    /** An unsent report older than this is dropped instead of resent. */
    private const val RESEND_EXPIRY_MS = 30 * 60 * 1000L

    /** Two tracked samples further apart than this are not joined into a pass. */
    private const val MAX_PASS_GAP_MS = 10 * 60 * 1000L

    fun isLate(delayMs: Long): Boolean = delayMs > LATE_AFTER_MS

    private fun isUsable(fix: Fix?): Boolean = fix != null && fix.ageMs <= MAX_FIX_AGE_MS

    private fun isSurelyInside(place: GeofencePlace, fix: Fix): Boolean =
        fix.distanceM + fix.accuracy <= place.enterRadiusM

    private fun isSurelyOutside(place: GeofencePlace, fix: Fix): Boolean =
        fix.distanceM - fix.accuracy >= place.exitRadiusM

    private fun exit(state: State): Decision =
        if (state == State.INSIDE) Decision.Report("exit", State.OUTSIDE) else Decision.SetState(State.OUTSIDE)

    private fun enter(state: State): Decision =
        if (state == State.INSIDE) Decision.Ignore("already inside") else Decision.Report("enter", State.INSIDE)

    /**
     * The event's own fix decides an exit when it is fresh and conclusive; null leaves the
     * decision to a fresh fix.
     */
    fun decideFromTrigger(state: State, place: GeofencePlace, fix: Fix?): Decision? {
        if (fix == null || !isUsable(fix)) return null
        return when {
            isSurelyOutside(place, fix) -> exit(state)
            isSurelyInside(place, fix) -> Decision.Ignore("trigger fix inside")
            else -> null
        }
    }

    /**
     * Decides an exit from a fresh fix. Without [allowRecheck] the call has to decide: an
     * inconclusive fix then counts as outside once its centre is beyond the exit radius.
     */
    fun decideLeft(state: State, place: GeofencePlace, fix: Fix?, allowRecheck: Boolean): Decision {
        if (fix != null && isUsable(fix)) {
            if (isSurelyOutside(place, fix)) return exit(state)
            if (isSurelyInside(place, fix)) return Decision.Ignore("fresh fix inside")
        }
        if (allowRecheck) return Decision.Recheck(if (fix == null) "no fix" else "fix inconclusive")
        return if (fix != null && fix.distanceM >= place.exitRadiusM) exit(state) else Decision.Ignore("exit not confirmed")
    }

    /** An inner boundary exit gets no retry rounds, so it is decided like the last exit round. */
    fun decideInnerExit(state: State, place: GeofencePlace, fix: Fix?): Decision =
        decideLeft(state, place, fix, allowRecheck = false)

    /** Decides an arrival from a fresh fix, falling back to the event's own fix. */
    fun decideArrival(state: State, place: GeofencePlace, fix: Fix?, trigger: Fix?): Decision {
        val used = fix?.takeIf { isUsable(it) } ?: trigger?.takeIf { isUsable(it) }
            ?: return Decision.Recheck("no fix")
        return when {
            isSurelyInside(place, used) -> enter(state)
            isSurelyOutside(place, used) -> Decision.Ignore("fix outside")
            else -> Decision.Recheck("fix inconclusive")
        }
    }

    /** The system's dwell signal is trusted when no fix could decide. */
    fun assumeArrival(state: State): Decision = enter(state)

    /** A late decision still updates the state, but its report is no longer sent. */
    fun asLate(decision: Decision): Decision =
        if (decision is Decision.Report) Decision.SetState(decision.state) else decision

    /** Whether an unsent report should still go out once the network is back. */
    fun networkResend(action: String, ageMs: Long, state: State): NetworkResend {
        if (ageMs > RESEND_EXPIRY_MS) return NetworkResend.EXPIRED
        val expected = if (action == "exit" || action == "pass") State.OUTSIDE else State.INSIDE
        return if (state == expected) NetworkResend.SEND else NetworkResend.STATE_CHANGED
    }

    /**
     * The closest the straight path from [prev] to [curr] comes to the place's centre, in metres,
     * on a flat projection around the centre.
     */
    fun pathMeters(place: GeofencePlace, prev: Sample, curr: Sample): Double {
        val metersPerDegLat = 110_540.0
        val metersPerDegLng = 111_320.0 * cos(Math.toRadians(place.lat))
        val ax = (prev.lng - place.lng) * metersPerDegLng
        val ay = (prev.lat - place.lat) * metersPerDegLat
        val bx = (curr.lng - place.lng) * metersPerDegLng
        val by = (curr.lat - place.lat) * metersPerDegLat
        val dx = bx - ax
        val dy = by - ay
        val lengthSq = dx * dx + dy * dy
        // The projection of the centre onto the segment, clamped to its ends.
        val t = if (lengthSq == 0.0) 0.0 else (-(ax * dx + ay * dy) / lengthSq).coerceIn(0.0, 1.0)
        val px = ax + t * dx
        val py = ay + t * dy
        return sqrt(px * px + py * py)
    }

    /**
     * Detects a pass through the place between two tracked samples that both lie outside it, which
     * the system geofence may miss. A pass is reported as a Report with action "pass".
     */
    fun decide(
        prior: State,
        place: GeofencePlace,
        prev: Sample,
        curr: Sample,
        passBlockedReason: String?,
    ): Decision {
        if (passBlockedReason != null) return Decision.Ignore(passBlockedReason)
        if (prior == State.INSIDE) return Decision.Ignore("already inside")
        if (curr.timeMs - prev.timeMs > MAX_PASS_GAP_MS) return Decision.Ignore("samples too far apart")
        if (prev.accuracy > place.enterRadiusM || curr.accuracy > place.enterRadiusM) {
            return Decision.Ignore("samples inaccurate")
        }
        val prevDistance = distanceMeters(prev.lat, prev.lng, place.lat, place.lng)
        val currDistance = distanceMeters(curr.lat, curr.lng, place.lat, place.lng)
        // A sample inside the place is left to the geofence's own enter and exit signals.
        if (prevDistance <= place.enterRadiusM || currDistance <= place.enterRadiusM) {
            return Decision.Ignore("sample inside")
        }
        return if (pathMeters(place, prev, curr) <= place.enterRadiusM) {
            Decision.Report("pass", State.OUTSIDE)
        } else {
            Decision.Ignore("path outside")
        }
    }

    /** The state a fix establishes for a place, or [current] when the fix cannot decide. */
    fun decide(place: GeofencePlace, fix: Fix, current: State): State = when {
        !isUsable(fix) -> current
        isSurelyInside(place, fix) -> State.INSIDE
        isSurelyOutside(place, fix) -> State.OUTSIDE
        else -> current
    }
}
