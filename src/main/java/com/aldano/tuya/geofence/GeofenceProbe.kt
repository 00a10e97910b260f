/*
 * Turns raw location updates into per-place pass decisions. registerPassive subscribes a broadcast
 * PendingIntent to fused location updates, and GeofencePassiveReceiver hands each delivered
 * location to onLocation. onLocation compares the location with the last sample stored in
 * GeofenceStateStore, asks GeofencePlaceDecider for a decision and, on Report, records the pass
 * time and enqueues a GeofenceDecisionWorker under a per-place work name. describeLocation builds
 * the log line recorded next to each location. Registering and unregistering build the same
 * PendingIntent, so unregisterPassive removes exactly the subscription that registerPassive
 * created.
 */
package com.aldano.tuya.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.SystemClock
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import java.util.concurrent.TimeUnit

object GeofenceProbe {
    // 로그용 위치 요약 문자열: near 대상 place와 진입 반경 안의 place 목록
    fun describeLocation(context: Context, location: Location): String {
        // Age in whole seconds on the elapsed-realtime clock, so wall-clock changes don't skew it;
        // integer division truncates, so a fix 2.9 s old becomes ageMs 2000 below.
        val ageSec = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000_000
        val stateStore = GeofenceStateStore(context)
        val places = stateStore.getPlaces()
        val fixes = places.map { it to createFix(
            lat = location.latitude, lng = location.longitude,
            accuracyM = location.accuracyOrMax(), ageMs = ageSec * 1000, place = it,
            speedMps = location.speedOrNull(),
        ) }
        val nearest = fixes.minByOrNull { distanceMeters(location.latitude, location.longitude, it.first.lat, it.first.lng) }
        // Inside is judged only by straight-line distance against the enter radius, independent of
        // the decider, and place keys are hashed before they reach the log.
        val inside = places.filter { distanceMeters(location.latitude, location.longitude, it.lat, it.lng) <= it.enterRadiusM }
        val insideDesc = inside.joinToString(",") { GeofenceTrace.hashPlaceKey(it.key) }
        val nearDesc = nearest?.let { (p, fix) -> "near=${GeofenceTrace.hashPlaceKey(p.key)} ${describeFix(fix)}" } ?: "near=none"
        return "src=${location.provider} $nearDesc inside=[$insideDesc]"
    }

    // Passive (다른 앱 발행분 편승) registerPassive/unregisterPassive
    @SuppressLint("MissingPermission")
    fun registerPassive(context: Context) {
        val applicationContext = context.applicationContext
        val request = LocationRequest.create()
            .setPriority(105)
            .setInterval(TimeUnit.MINUTES.toMillis(1))
            .setFastestInterval(TimeUnit.SECONDS.toMillis(15))
        // Any throwable from requesting updates is caught and recorded as a passive trace event
        // instead of propagating to the caller.
        runCatching {
            LocationServices.getFusedLocationProviderClient(applicationContext)
                .requestLocationUpdates(request, passivePendingIntent(applicationContext))
        }.onFailure {
            GeofenceTrace.recordEvent(applicationContext, "passive", "register failed ${it.javaClass.simpleName}")
        }
    }

    private fun pendingFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Since Android 12 the mutability flag must be explicit; mutable lets the location
            // result be attached to the delivered intent, and UPDATE_CURRENT reuses one intent
            // across registrations.
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else PendingIntent.FLAG_UPDATE_CURRENT

    private fun passivePendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, GeofencePassiveReceiver::class.java)
        // The fixed request code and target make every call return an equal PendingIntent, which
        // lets removeLocationUpdates match the earlier registration.
        return PendingIntent.getBroadcast(context, 28177, intent, pendingFlags())
    }

    fun unregisterPassive(context: Context) {
        val applicationContext = context.applicationContext
        // Failures while unregistering are swallowed without any trace event.
        runCatching {
            LocationServices.getFusedLocationProviderClient(applicationContext)
                .removeLocationUpdates(passivePendingIntent(applicationContext))
        }
    }

    // 직전 샘플과 비교해 place별 통과 여부를 판정하고, 통과면 결정 worker를 예약
    fun onLocation(context: Context, location: Location) {
        val ctx = context.applicationContext
        val stateStore = GeofenceStateStore(ctx)
        val sample = GeofencePlaceDecider.Sample(
            location.latitude, location.longitude,
            location.accuracyOrMax(), location.time,
        )
        val prev = stateStore.getLastSample()
        // A sample whose timestamp is not newer than the stored one is dropped, so duplicates and
        // out-of-order deliveries never move the baseline backwards.
        if (prev != null && sample.timeMs <= prev.timeMs) return
        stateStore.saveLastSample(sample)
        if (prev == null) return // 첫 샘플: 기준점만 저장
        val workManager = WorkManager.getInstance(ctx)
        for (place in stateStore.getPlaces()) {
            val path = GeofencePlaceDecider.pathMeters(place, prev, sample)
            // Places whose path value exceeds the enter radius by more than 300 m are skipped;
            // with enterRadiusM 200, a path of 550 m is skipped while 450 m goes on to the
            // decider.
            if (path > place.enterRadiusM + 300) continue
            // An inner-boundary signal at or after the previous sample's time blocks a pass for
            // this segment and takes precedence over the cooldown.
            val innerBlocked = stateStore.getInnerAt(place.key) >= prev.timeMs
            val blockedReason = when {
                innerBlocked -> "inner boundary signalled"
                // Cooldown of 600000 ms, ten minutes, since the last reported pass; for example,
                // passAt 1000000 and a sample time of 1400000 differ by 400000, so the pass is
                // blocked.
                sample.timeMs - stateStore.getPassAt(place.key) < 600_000L -> "recently passed"
                else -> null
            }
            val decision = GeofencePlaceDecider.decide(
                prior = stateStore.getState(place.key),
                place = place, prev = prev, curr = sample,
                passBlockedReason = blockedReason,
            )
            GeofenceTrace.recordEvent(
                ctx, "track",
                "place=${GeofenceTrace.hashPlaceKey(place.key)} path=${path.toInt()}m " +
                    "r=${place.enterRadiusM} gap=${(sample.timeMs - prev.timeMs) / 1000}s " +
                    "acc=${prev.accuracy.toInt()}/${sample.accuracy.toInt()} -> $decision",
            )
            if (decision is GeofencePlaceDecider.Decision.Report) {
                // Stored before scheduling so that the next sample's cooldown check already sees
                // this pass.
                stateStore.setPassAt(place.key, sample.timeMs)
                val workId = GeofenceDecisionWorker.request(
                    GeofenceDecisionWorker.inputs(
                        place.key, "track_pass", System.currentTimeMillis(), location,
                    ),
                )
                val workKey = GeofenceDecisionWorker.passKey(place.key)
                // passKey derives the work name from the place key, so each place gets its own
                // name, paired here with ExistingWorkPolicy.REPLACE.
                workManager.enqueueUniqueWork(workKey, ExistingWorkPolicy.REPLACE, workId)
            }
        }
    }
}
