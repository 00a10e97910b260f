/*
 * Runs one geofence signal for one place as a WorkManager job. doWork reads the place, signal and
 * event time from the input Data, and decide sends it down the resend, inner-exit, pass or
 * enter/exit path. Each path may fetch a fresh fused-location fix before asking
 * GeofencePlaceDecider for a Decision. applyDecision writes the new state and any unsent report
 * under stateMutex, and only while the stored state still equals the state the decision was based
 * on. deliverUnsent then hands the report to GeofenceReportSender; if the sender keeps it,
 * scheduleResend queues a network-constrained network_resend job of this same worker.
 */
package com.aldano.tuya.geofence

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.hasKeyWithValueOfType
import com.aldano.core.tuya.R
import com.aldano.tuya.geofence.GeofencePlaceDecider.Decision
import com.aldano.tuya.geofence.GeofencePlaceDecider.Fix
import com.aldano.tuya.geofence.GeofencePlaceDecider.State
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Decides one geofence signal for a place in the background: checks the stored state, confirms
 * it with fresh location fixes where needed, applies the decision and delivers the resulting
 * report. Every step is recorded to [GeofenceTrace].
 */
class GeofenceDecisionWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Both are created on first use. The sender gets the companion's stateMutex and resendMutex,
     * so its store writes take the same state lock as applyDecision in every run within this
     * process.
     */
    private val stateStore: GeofenceStateStore by lazy { GeofenceStateStore(applicationContext) }
    private val sender: GeofenceReportSender by lazy {
        GeofenceReportSender(
            stateStore = stateStore,
            reporter = GeofenceReporter,
            now = System::currentTimeMillis,
            stateMutex = stateMutex,
            resendMutex = resendMutex
        )
    }

    /**
     * A missing place or signal fails the job without a retry. A missing event time falls back to
     * now, which makes the delay 0 and the run not late. Cancellation is traced with the system's
     * stop reason and rethrown, so WorkManager still sees the run as stopped.
     */
    override suspend fun doWork(): Result {
        val place = inputData.getString(KEY_PLACE) ?: return Result.failure()
        val signal = inputData.getString(KEY_SIGNAL) ?: return Result.failure()
        val eventAt = inputData.getLong(KEY_EVENT_AT, System.currentTimeMillis())
        return try {
            decide(place, signal, eventAt)
        } catch (e: CancellationException) {
            trace("stopped", "signal=$signal reason=${stopReasonText()}")
            throw e
        }
    }

    /**
     * The order of checks matters: unregistered place, then network resend, then lateness, then
     * the pass window, inner exit and tracked pass, and only then the plain enter and exit
     * signals.
     */
    private suspend fun decide(placeKey: String, signal: String, eventAt: Long): Result {
        val place = stateStore.getPlace(placeKey)
        // A place removed after the job was queued ends in success so WorkManager does not retry
        // it.
        if (place == null) {
            Timber.i("[Geofence] decide skipped: place %s no longer registered", placeKey)
            trace("skip", "signal=$signal place no longer registered")
            return Result.success()
        }

        // Resend jobs branch off before lateness is computed, because scheduleResend sets their
        // eventAt to the decision time, which can be long past.
        if (signal == SIGNAL_NETWORK_RESEND) {
            return resendOnNetwork(placeKey, place)
        }

        // A late run skips flushing old reports, gets no recheck rounds in decideLeft, and has its
        // decision passed through asLate before it is applied.
        val late = GeofencePlaceDecider.isLate(System.currentTimeMillis() - eventAt)
        trace("start", "signal=$signal state=${stateStore.getState(placeKey)} delay=${(System.currentTimeMillis() - eventAt) / 1000}s late=$late attempt=$runAttemptCount ${deviceStateText()}")

        // Exits are ignored while a pass through this place is being tracked.
        if ((signal == SIGNAL_LEFT || signal == SIGNAL_INNER_LEFT) &&
            System.currentTimeMillis() - stateStore.getPassAt(placeKey) < PASS_REPORT_WINDOW_MS
        ) {
            // Example: with a pass stored at time t, an exit at t+90 s is under the 120 s window
            // and ignored, while one at t+150 s falls through.
            trace("decide", "signal=$signal -> Ignore(pass in progress)")
            return Result.success()
        }

        // Inner exits and tracked passes always end in success whatever they decide. Only left,
        // arrived and arrive_check reach the code below.
        if (signal == SIGNAL_INNER_LEFT) {
            decideInnerExit(placeKey, place, late)
            return Result.success()
        }

        if (signal == SIGNAL_TRACK_PASS) {
            reportPass(placeKey, place, late)
            return Result.success()
        }

        // This read is not locked. applyDecision reads the state again under stateMutex, so if
        // another run changes it in between, the apply is skipped.
        val state = stateStore.getState(placeKey)
        // The location that came with the geofence event, or null when inputs got none.
        val trigger = fixFromInput(place)

        // Already in the signalled state: at most a report left unsent is still to be delivered.
        if (state == (if (signal == SIGNAL_LEFT) State.OUTSIDE else State.INSIDE) && !late) {
            // A null outcome falls through to the when below, which then ignores the signal
            // because the state already matches it. Late runs never flush here.
            val outcome = resendUnsent(placeKey, signal)
            if (outcome != null) {
                trace("resend", "signal=$signal $outcome")
                return Result.success()
            }
        }

        // A signal other than the four known ones fails the job.
        val decision = when (signal) {
            SIGNAL_LEFT -> {
                if (state == State.OUTSIDE) {
                    Decision.Ignore("already outside")
                } else {
                    decideLeft(place, state, trigger, late)
                }
            }

            // When the fresh fix is inconclusive, arrived assumes the arrival through
            // assumeArrival, while arrive_check ignores it and leaves the decision to a later
            // dwell signal.
            SIGNAL_ARRIVED, SIGNAL_ARRIVE_CHECK -> {
                if (state == State.INSIDE) {
                    Decision.Ignore("already inside")
                } else {
                    val fresh = withFreshFix(place) { GeofencePlaceDecider.decideArrival(state, place, it, trigger = trigger) }
                    if (fresh is Decision.Recheck) {
                        if (signal == SIGNAL_ARRIVED) GeofencePlaceDecider.assumeArrival(state) else Decision.Ignore("${fresh.reason} → wait for dwell")
                    } else {
                        fresh
                    }
                }
            }

            else -> return Result.failure()
        }
        trace("decide", "signal=$signal trigger=${describeFix(trigger)} -> $decision")
        // Ignore ends the run without touching the stored state or any unsent report.
        if (decision is Decision.Ignore) {
            return Result.success()
        }

        // The state read above is passed as the expected value. The result is null when there is
        // nothing to send or the state moved on.
        val unsent = applyDecision(placeKey, place, state, decision, late)
        if (unsent != null) deliverUnsent(placeKey, unsent)
        return Result.success()
    }

    /** Reports a tracked pass through the place as an enter followed by an exit. */
    private suspend fun reportPass(placeKey: String, place: GeofencePlace, late: Boolean) {
        // The enter is applied against OUTSIDE and delivered before the exit is applied against
        // INSIDE. So the exit only takes effect if the stored state is INSIDE by then, and the
        // enter report is always sent first.
        val enterDecision = Decision.Report("enter", State.INSIDE)
        // This check is not locked. applyDecision repeats it under the lock.
        if (stateStore.getState(placeKey) != State.OUTSIDE) {
            trace("decide", "pass report skipped: state ${stateStore.getState(placeKey)}")
            return
        }
        val enterUnsent = applyDecision(placeKey, place, State.OUTSIDE, enterDecision, late)
        if (enterUnsent != null) deliverUnsent(placeKey, enterUnsent, passExit = true)
        // An enter report the sender kept still holds the single unsent slot, so the exit is not
        // applied over it: its network resend applies the exit once the enter is done with.
        if (enterUnsent != null && stateStore.getUnsent(placeKey)?.decidedAt == enterUnsent.decidedAt) {
            trace("decide", "pass exit waits: enter report still unsent")
            return
        }
        val exitDecision = Decision.Report("exit", State.OUTSIDE)
        val exitUnsent = applyDecision(placeKey, place, State.INSIDE, exitDecision, late)
        if (exitUnsent != null) deliverUnsent(placeKey, exitUnsent)
    }

    /** Flushes the unsent report of an already decided transition through the sender. */
    private suspend fun resendUnsent(placeKey: String, signal: String): GeofenceReportSender.Outcome? {
        // arrived and arrive_check map to enter, and both exit signals map to exit.
        val action = when (signal) {
            SIGNAL_LEFT, SIGNAL_INNER_LEFT -> "exit"
            else -> "enter"
        }
        val outcome = sender.flushUnsent(placeKey, action)
        // KEPT means the sender still holds the report. The resend is scheduled from whatever
        // unsent report is stored now.
        if (outcome == GeofenceReportSender.Outcome.KEPT) {
            stateStore.getUnsent(placeKey)?.let { scheduleResend(placeKey, it) }
        }
        return outcome
    }

    /** Sends the report scheduled by [scheduleResend], unless it was sent, superseded or is no longer valid. */
    private suspend fun resendOnNetwork(placeKey: String, place: GeofencePlace): Result {
        // decidedAt ties this job to one stored report. If a newer decision was stored with
        // another decidedAt, this job does nothing, and the newer report relies on its own resend.
        val decidedAt = inputData.getLong(KEY_DECIDED_AT, 0L)
        val unsent = stateStore.getUnsent(placeKey)?.takeIf { it.decidedAt == decidedAt }
        if (unsent == null) {
            trace("resend", "src=network nothing unsent (sent or superseded)")
            return Result.success()
        }
        val age = System.currentTimeMillis() - unsent.decidedAt
        val ageText = "age=${age / 1000}s"
        val state = stateStore.getState(placeKey)
        // networkResend weighs the report's action, its age and the current state. Each branch
        // returns, so the when covers every outcome.
        when (GeofencePlaceDecider.networkResend(unsent.action, age, state)) {
            GeofencePlaceDecider.NetworkResend.EXPIRED -> {
                // Cleared under stateMutex so it cannot interleave with applyDecision writing a
                // new report.
                stateMutex.withLock { stateStore.clearUnsentIfDecided(placeKey, unsent.decidedAt) }
                trace("resend", "src=network EXPIRED action=${unsent.action} $ageText")
                applyPassExit(placeKey, place, late = true)
                return Result.success()
            }

            GeofencePlaceDecider.NetworkResend.STATE_CHANGED -> {
                stateMutex.withLock { stateStore.clearUnsentIfDecided(placeKey, unsent.decidedAt) }
                trace("resend", "src=network STATE_CHANGED action=${unsent.action} state=$state $ageText")
                return Result.success()
            }

            GeofencePlaceDecider.NetworkResend.SEND -> {
                // KEPT returns retry, so WorkManager reruns this same job under its network
                // constraint and backoff instead of queuing a new one.
                val outcome = sender.send(placeKey, unsent, System.currentTimeMillis())
                trace("resend", "src=network $outcome action=${unsent.action} $ageText attempt=$runAttemptCount")
                if (outcome == GeofenceReportSender.Outcome.KEPT) return Result.retry()
                applyPassExit(placeKey, place, late = false)
                return Result.success()
            }
        }
    }

    /**
     * The exit of a tracked pass whose enter report waited for the network, applied once that
     * enter is sent or expired; [late] stores the exit without a report.
     */
    private suspend fun applyPassExit(placeKey: String, place: GeofencePlace, late: Boolean) {
        if (!inputData.getBoolean(KEY_PASS_EXIT, false)) return
        val exitUnsent = applyDecision(placeKey, place, State.INSIDE, Decision.Report("exit", State.OUTSIDE), late)
        if (exitUnsent != null) deliverUnsent(placeKey, exitUnsent)
    }

    /** Sends a decided report and schedules a network-bound retry when it could not be delivered. */
    private suspend fun deliverUnsent(placeKey: String, unsent: GeofenceUnsent, passExit: Boolean = false) {
        // Called right after a report is stored, so the first send attempt happens in the same run
        // as the decision.
        trace("report", "action=${unsent.action} fences=${unsent.fenceIds.size}")
        val outcome = sender.send(placeKey, unsent)
        trace("report-done", "action=${unsent.action} $outcome")
        // Only a kept report is rescheduled. Other outcomes need no network retry from here.
        if (outcome == GeofenceReportSender.Outcome.KEPT) {
            scheduleResend(placeKey, unsent, passExit)
        }
    }

    /** Handles the exit of an inner place, resending a pending report if the place is already left. */
    private suspend fun decideInnerExit(placeKey: String, place: GeofencePlace, late: Boolean) {
        // The state is read once and passed as the expected value to applyDecision.
        val state = stateStore.getState(placeKey)
        if (state == State.OUTSIDE) {
            // As in decide, late runs do not flush an old report.
            val outcome = if (late) null else resendUnsent(placeKey, SIGNAL_INNER_LEFT)
            trace("decide", "signal=$SIGNAL_INNER_LEFT already outside resend=$outcome")
            return
        }
        // The event's own fix is tried first. A fresh fix is fetched only when decideFromTrigger
        // returns null.
        val decision = GeofencePlaceDecider.decideFromTrigger(state, place, fixFromInput(place))
            ?: withFreshFix(place) { GeofencePlaceDecider.decideInnerExit(state, place, it) }
        trace("decide", "signal=$SIGNAL_INNER_LEFT -> $decision")

        // Only Report and SetState change the state. Ignore and Recheck end here, since inner
        // exits get no retry rounds.
        if (decision !is Decision.Report && decision !is Decision.SetState) {
            return
        }
        val unsent = applyDecision(placeKey, place, state, decision, late)
        if (unsent != null) deliverUnsent(placeKey, unsent)
    }

    /**
     * Decides an exit. An inconclusive fresh fix is retried after each of [RETRY_DELAYS_MS],
     * counted from the first fetch; the last round has to decide and falls back to the trigger fix.
     */
    private suspend fun decideLeft(place: GeofencePlace, state: State, trigger: Fix?, late: Boolean): Decision {
        // A conclusive trigger fix avoids any location request.
        GeofencePlaceDecider.decideFromTrigger(state, place, trigger)?.let { return it }
        // Delays are measured on elapsed realtime from before the first fetch. This way fetch time
        // counts toward each delay and changes to the wall clock do not.
        val startedAt = SystemClock.elapsedRealtime()
        var decision = withFreshFix(place) { GeofencePlaceDecider.decideLeft(state, place, it, allowRecheck = true) }
        // A late run gets one fetch only. An inconclusive result becomes Ignore rather than
        // waiting.
        if (late) return if (decision is Decision.Recheck) Decision.Ignore("late run, ${decision.reason}") else decision

        for ((round, delayMs) in RETRY_DELAYS_MS.withIndex()) {
            if (decision !is Decision.Recheck) break
            // Example: if the first fetch times out after 30 s, round 0 waits 45−30 = 15 s. If its
            // fetch ends at 55 s, round 1 waits 90−55 = 35 s. A fetch that overruns the target
            // does not wait at all.
            delay((delayMs - (SystemClock.elapsedRealtime() - startedAt)).coerceAtLeast(0L))
            // The last round forbids Recheck, and when its fresh fetch fails it falls back to the
            // trigger fix.
            val isLast = round == RETRY_DELAYS_MS.lastIndex
            decision = withFreshFix(place) {
                GeofencePlaceDecider.decideLeft(state, place, if (isLast && it == null) trigger else it, allowRecheck = !isLast)
            }
        }
        return decision
    }

    /** Fetches a fresh fix, records it and passes it (or null) to [decide]. */
    private suspend fun withFreshFix(place: GeofencePlace, decide: (Fix?) -> Decision): Decision {
        // A timeout or failure in freshFix gives a null fix, which is traced and still passed to
        // the decider.
        val fix = freshFix()?.let { locationToFix(it, place) }
        trace("fix", describeFix(fix))
        return decide(fix)
    }

    /**
     * Saves [reported] only if the stored state is still [expected]. Runs to completion under the
     * state lock even when the worker is cancelled.
     */
    private suspend fun applyDecision(
        placeKey: String,
        place: GeofencePlace,
        expected: State,
        reported: Decision,
        late: Boolean
    ): GeofenceUnsent? {
        // asLate is applied before the lock, so the comparison and the write both use the changed
        // decision.
        val decision = if (late) GeofencePlaceDecider.asLate(reported) else reported
        // NonCancellable keeps a cancelled worker from stopping between the state check and the
        // write, and lets the mutex be released normally.
        return withContext(NonCancellable) {
            stateMutex.withLock {
                // This works as a compare-and-set. A state that no longer equals the one the
                // decision was computed from drops the decision.
                if (stateStore.getState(placeKey) != expected) {
                    trace("apply-skip", "state changed from $expected to ${stateStore.getState(placeKey)}")
                } else {
                    if (decision is Decision.Report) {
                        // The current time becomes decidedAt, which later identifies this report
                        // to resendOnNetwork.
                        val unsent = GeofenceUnsent(decision.action, place.fenceIds, System.currentTimeMillis())
                        // The new state and its unsent report are stored in one call under the
                        // lock.
                        stateStore.saveStateAndUnsent(placeKey, decision.state, unsent)
                        return@withLock unsent
                    }
                    if (decision is Decision.SetState) {
                        // SetState passes null as the unsent report.
                        stateStore.saveStateAndUnsent(placeKey, decision.state, null)
                    }
                }
                // Null covers a changed state, SetState, and any other decision type.
                null
            }
        }
    }

    /** Retries an undelivered report once the network is available. */
    private fun scheduleResend(placeKey: String, unsent: GeofenceUnsent, passExit: Boolean = false) {
        // eventAt is set to decidedAt as well, so the resend run's trace shows the delay since the
        // decision.
        val data = Data.Builder()
            .putString(KEY_PLACE, placeKey)
            .putString(KEY_SIGNAL, SIGNAL_NETWORK_RESEND)
            .putLong(KEY_EVENT_AT, unsent.decidedAt)
            .putLong(KEY_DECIDED_AT, unsent.decidedAt)
            .putBoolean(KEY_PASS_EXIT, passExit)
            .build()
        // Unlike request, this job is not expedited and waits for a connected network.
        val request = OneTimeWorkRequestBuilder<GeofenceDecisionWorker>()
            .setInputData(data)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag(TAG)
            .build()
        // Unique per place, and REPLACE lets a newer schedule supersede a pending one.
        // resendOnNetwork's decidedAt check covers a run already started.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(resendKey(placeKey), ExistingWorkPolicy.REPLACE, request)
        trace("resend", "src=network scheduled action=${unsent.action}")
    }

    /**
     * Rebuilds the trigger fix that inputs stored with the event.
     */
    private fun fixFromInput(place: GeofencePlace): Fix? {
        // A Double under the latitude key is the sign that inputs got a location.
        if (!inputData.hasKeyWithValueOfType<Double>(KEY_FIX_LAT)) return null
        val lat = inputData.getDouble(KEY_FIX_LAT, Double.NaN)
        val lng = inputData.getDouble(KEY_FIX_LNG, Double.NaN)
        // Missing accuracy reads as Double.MAX_VALUE, the same value inputs writes for a location
        // without accuracy.
        val accuracy = inputData.getDouble(KEY_FIX_ACCURACY, Double.MAX_VALUE)
        // fixTime is the location's wall-clock time, so its age is taken against
        // currentTimeMillis. A missing value of 0 makes the age equal the whole current epoch
        // time.
        val fixTime = inputData.getLong(KEY_FIX_TIME, 0L)
        if (lat.isNaN() || lng.isNaN()) return null
        return createFix(lat, lng, accuracy, System.currentTimeMillis() - fixTime, place)
    }

    /**
     * The age comes from elapsed-realtime nanoseconds, for example 2,500,000,000 ns / 1,000,000 =
     * 2,500 ms.
     */
    private fun locationToFix(location: Location, place: GeofencePlace): Fix =
        createFix(
            location.latitude,
            location.longitude,
            location.accuracyOrMax(),
            (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000,
            place,
            location.speedOrNull()
        )

    /** The first location delivered after the request started, or null on failure or timeout. */
    @SuppressLint("MissingPermission")
    private suspend fun freshFix(timeoutMs: Long = FRESH_FIX_TIMEOUT_MS): Location? {
        val client = LocationServices.getFusedLocationProviderClient(applicationContext)
        // Locations stamped before this moment are skipped, so a cached fix is never returned as
        // fresh.
        val since = SystemClock.elapsedRealtimeNanos()
        // Asks for high accuracy every second with no lower limit on the interval, to get a first
        // fix fast.
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000L)
            .setFastestInterval(0L)
        // On timeout the coroutine is cancelled, the cancellation handler removes the updates, and
        // null is returned.
        return withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine { cont ->
                val callback = object : LocationCallback() {
                    override fun onLocationResult(result: LocationResult) {
                        // Ignores results that arrive after the coroutine was resumed or
                        // cancelled.
                        if (!cont.isActive) return
                        // A batch holding only older locations is ignored and the wait goes on.
                        val fresh = result.locations.firstOrNull { it.elapsedRealtimeNanos >= since } ?: return
                        // Updates are removed before resuming so the callback stops firing once it
                        // has a result.
                        client.removeLocationUpdates(this)
                        cont.resume(fresh)
                    }
                }
                // A synchronous throw or a failed task both resolve to null right away instead of
                // waiting out the timeout.
                runCatching {
                    client.requestLocationUpdates(request, callback, Looper.getMainLooper())
                        .addOnFailureListener { if (cont.isActive) cont.resume(null) }
                }.onFailure {
                    if (cont.isActive) cont.resume(null)
                }
                cont.invokeOnCancellation { client.removeLocationUpdates(callback) }
            }
        }
    }

    /**
     * WorkManager asks for this when it has to run the expedited request as foreground work. The
     * minimum-importance channel is created only if it does not exist yet.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val manager = applicationContext.getSystemService(NotificationManager::class.java)
        val name = applicationContext.getString(R.string.geofence_check_channel)
        if (manager?.getNotificationChannel(CHANNEL_ID) == null) manager?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_MIN)
        )
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(name)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .build()
        return ForegroundInfo(FOREGROUND_NOTIFICATION_ID, notification)
    }

    /**
     * Every trace record gets a label of the place from the input data.
     */
    private fun trace(event: String, detail: String) {
        val place = inputData.getString(KEY_PLACE) ?: ""
        GeofenceTrace.recordEvent(applicationContext, event, "place=${GeofenceTrace.hashPlaceKey(place)} $detail")
    }

    /** Why the system cancelled this run, read while the reason is still current. */
    @Suppress("NewApi")
    private fun stopReasonText(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) runCatching { stopReason.toString() }.getOrDefault("?") else "-"

    /**
     * Records the standby bucket (API 28+), doze, battery saver and the battery-optimization
     * exemption. "-" marks an API level without the value, and "?" marks a missing service.
     */
    private fun deviceStateText(): String {
        val power = applicationContext.getSystemService(PowerManager::class.java)
        val bucket = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            applicationContext.getSystemService(UsageStatsManager::class.java)
                ?.appStandbyBucket?.toString() ?: "?"
        } else {
            "-"
        }
        return "bucket=$bucket idle=${power?.isDeviceIdleMode} saver=${power?.isPowerSaveMode} " +
            "ignoreOpt=${power?.isIgnoringBatteryOptimizations(applicationContext.packageName)}"
    }

    /**
     * The keys are shared by inputs, scheduleResend and the reads in this worker, so they must
     * stay in step.
     */
    companion object {
        const val KEY_PLACE = "place"
        const val KEY_SIGNAL = "signal"
        const val KEY_EVENT_AT = "eventAt"
        const val KEY_DECIDED_AT = "decidedAt"
        const val KEY_PASS_EXIT = "passExit"
        const val KEY_FIX_LAT = "lat"
        const val KEY_FIX_LNG = "lng"
        const val KEY_FIX_ACCURACY = "acc"
        const val KEY_FIX_TIME = "fixTime"

        /**
         * The signal values choose the branch in decide and resendUnsent.
         */
        const val SIGNAL_LEFT = "left"
        const val SIGNAL_INNER_LEFT = "inner_left"
        const val SIGNAL_ARRIVED = "arrived"
        const val SIGNAL_ARRIVE_CHECK = "arrive_check"
        const val SIGNAL_TRACK_PASS = "track_pass"
        const val SIGNAL_NETWORK_RESEND = "network_resend"

        const val TAG = "geofence"
        const val CHANNEL_ID = "geofence_check"
        const val FOREGROUND_NOTIFICATION_ID = 0x6E0F

        /** How long after a tracked pass exits of the place are ignored. */
        private const val PASS_REPORT_WINDOW_MS = 2 * 60 * 1000L

        /**
         * The most freshFix waits per fetch before giving up with null.
         */
        private const val FRESH_FIX_TIMEOUT_MS = 30_000L

        /**
         * Offsets from the start of the first fetch in decideLeft, not gaps between rounds.
         */
        private val RETRY_DELAYS_MS = listOf(45_000L, 90_000L)

        /** Guards reads and writes of the stored place state. */
        private val stateMutex = Mutex()
        /**
         * Only handed to the sender. It is held in the companion so that all runs in the process
         * share it.
         */
        private val resendMutex = Mutex()

        /**
         * Per-place unique work names. Only resendKey is used inside this worker.
         */
        fun innerKey(placeKey: String) = "geofence-inner-$placeKey"

        fun resendKey(placeKey: String) = "geofence-resend-$placeKey"

        fun passKey(placeKey: String) = "geofence-pass-$placeKey"

        fun decideKey(placeKey: String) = "geofence-decide-$placeKey"

        /**
         * The fix keys are written only for a non-null location. Accuracy becomes Double.MAX_VALUE
         * when the location has none, and fixTime is wall-clock time, matching how fixFromInput
         * computes the age.
         */
        fun inputs(placeKey: String, signal: String, eventAt: Long, location: Location?): Data {
            val builder = Data.Builder()
                .putString(KEY_PLACE, placeKey)
                .putString(KEY_SIGNAL, signal)
                .putLong(KEY_EVENT_AT, eventAt)
            if (location != null) {
                builder.putDouble(KEY_FIX_LAT, location.latitude)
                    .putDouble(KEY_FIX_LNG, location.longitude)
                    .putDouble(KEY_FIX_ACCURACY, if (location.hasAccuracy()) location.accuracy.toDouble() else Double.MAX_VALUE)
                    .putLong(KEY_FIX_TIME, location.time)
            }
            return builder.build()
        }

        /**
         * Runs as expedited work and falls back to normal work when the expedited quota is used
         * up. Unlike resends, it has no network constraint.
         */
        fun request(input: Data): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<GeofenceDecisionWorker>()
                .setInputData(input)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .addTag(TAG)
                .build()
    }
}
