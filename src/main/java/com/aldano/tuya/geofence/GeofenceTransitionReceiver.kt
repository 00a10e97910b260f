/*
 * Turns a GMS geofencing broadcast into per-fence decision work. An error event is traced, and on
 * GEOFENCE_NOT_AVAILABLE the stored registration is cleared and re-registration is queued.
 * Otherwise each triggering request id is parsed into a fence id and boundary. Each fence is
 * traced with a fix against its stored place. Its boundary and transition pair then maps to a
 * phase that becomes unique WorkManager work.
 */
package com.aldano.tuya.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import timber.log.Timber

/**
 * GMS geofence transition 을 받아 fenceId 별 decision Worker 로 넘긴다.
 */
class GeofenceTransitionReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Returns silently when the intent carries no geofencing event.
        val event = GeofencingEvent.fromIntent(intent) ?: return
        if (event.hasError()) {
            Timber.w("[Geofence] transition event error: %d", event.errorCode)
            GeofenceTrace.recordEvent(context, "event-error", "code=${event.errorCode}")
            if (event.errorCode == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
                // Geofence 1000: GMS가 fence를 잃었을 수 있음 -> 다시 register해야 함.
                // - clearRegistered 먼저
                // - ExistingWorkPolicy.KEEP: 이미 ENQUEUED/RUNNING 이면 no-op
                GeofenceStateStore(context).clearRegistered()
                GeofenceRegisterWorker.enqueue(context, reason = "geofence not available", ExistingWorkPolicy.KEEP)
            }
            // Error events never reach the per-fence routing below.
            return
        }

        val transition = event.geofenceTransition
        val triggeringGeofences = event.triggeringGeofences
        // Null and empty fence lists both return early, since there is nothing to route.
        if (triggeringGeofences.isNullOrEmpty()) return
        val location = event.triggeringLocation
        // One timestamp is shared by every fence in this event, for fix age, the INNER fallback
        // time and the work input.
        val now = System.currentTimeMillis()
        val workManager = WorkManager.getInstance(context.applicationContext)
        val store = GeofenceStateStore(context)

        // Ids that fail to parse are dropped. Sorting by boundary makes fences from one event run
        // in a fixed boundary order rather than the order GMS delivered them.
        triggeringGeofences
            // parse 후 boundary 순으로 정렬 -> enqueue.
            .mapNotNull { fence ->
                val parsed = GeofenceRequestIds.parse(fence.requestId)
                if (parsed == null) Timber.d("[Geofence] ignore legacy fence %s", fence.requestId)
                parsed
            }.sortedBy { (_, boundary) -> boundary }
            .forEach { (fenceId, boundary) ->
                val target = store.getPlace(fenceId)
                // The fix needs both a stored place and a location; without either, the trace
                // records trigger=null.
                val trigger =
                    if (target != null && location != null) {
                        createFix(
                            location.latitude,
                            location.longitude,
                            location.accuracyOrMax(),
                            now - location.time,
                            target,
                            location.speedOrNull(),
                        )
                    } else {
                        null
                    }
                GeofenceTrace.recordEvent(
                    context,
                    "signal",
                    // fenceId 는 SHA-256 앞 6 hex 자로만 남김.
                    "place=${GeofenceTrace.hashPlaceKey(fenceId)} $boundary ${transitionName(transition)} trigger=${trigger?.let { describeFix(it) }}",
                )

                // INNER 경계 신호 시각 기록.
                when (boundary) {
                    // Prefers the location's own time, so a late broadcast records the fix time
                    // rather than the delivery time.
                    GeofenceRequestIds.Boundary.INNER -> store.setInnerAt(fenceId, location?.time ?: now)
                    GeofenceRequestIds.Boundary.OUTER -> Unit
                }
                // 경계(Boundary)별 OS phase 모델 라우팅. state-only phase 는 work 0.
                val phase =
                    when (boundary to transition) {
                        GeofenceRequestIds.Boundary.INNER to Geofence.GEOFENCE_TRANSITION_ENTER -> "arrive_check" // 불확정
                        GeofenceRequestIds.Boundary.INNER to Geofence.GEOFENCE_TRANSITION_DWELL -> "arrived" // 완료
                        GeofenceRequestIds.Boundary.INNER to Geofence.GEOFENCE_TRANSITION_EXIT -> "inner_left"
                        GeofenceRequestIds.Boundary.OUTER to Geofence.GEOFENCE_TRANSITION_EXIT -> "left"
                        else -> {
                            Timber.d("[Geofence] state-only transition %d on %s", transition, GeofenceRequestIds.requestId(fenceId, boundary))
                            return@forEach
                        }
                    }
                // inner_left 는 innerKey, 나머지는 decideKey 로 unique work 를 REPLACE.
                val uniqueName = if (phase == "inner_left") GeofenceDecisionWorker.innerKey(fenceId) else GeofenceDecisionWorker.decideKey(fenceId)
                // Because inner_left has its own key, an INNER exit does not replace a pending
                // decision for the same fence. A later ENTER, DWELL or OUTER EXIT replaces the
                // earlier one under the shared decide key.
                workManager.enqueueUniqueWork(
                    uniqueName,
                    ExistingWorkPolicy.REPLACE,
                    GeofenceDecisionWorker.request(
                        GeofenceDecisionWorker.inputs(fenceId, phase, now, location),
                    ),
                )
            }
    }

    /**
     * Unknown codes print as T plus the number, e.g. 8 becomes T8.
     */
    private fun transitionName(transition: Int): String =
        when (transition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "ENTER"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "EXIT"
            Geofence.GEOFENCE_TRANSITION_DWELL -> "DWELL"
            else -> "T$transition"
        }
}
