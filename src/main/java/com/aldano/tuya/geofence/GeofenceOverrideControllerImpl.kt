/*
 * Fetches the fences defined on the server through ThingHomeSdk and turns them into Play services
 * geofences. Fences within 50 m of each other are grouped into places, and each place gets an
 * enter radius and a wider exit radius. Each place is registered as two geofences that fire
 * GeofenceTransitionReceiver through one shared broadcast PendingIntent. registerNow and clear
 * both run under mutex and share lastRegisterMillis, so throttled registration and logout teardown
 * never interleave. After a successful add, each place's starting state is seeded from the last
 * known location into GeofenceStateStore, and every process start into the foreground triggers a
 * non-forced sync.
 */
package com.aldano.tuya.geofence

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IRequestCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 서버에서 정의한 fence(중심 + 반경)를 조회해 장소로 묶고 GMS 지오펜스로 등록한다.
 * 트리거는 [GeofenceTransitionReceiver]가 받는다. 등록/정리는 [mutex] 로 직렬화하고,
 * 로그아웃(clear) 시 전부 제거한다.
 */
@Singleton
class GeofenceOverrideControllerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val applicationScope: CoroutineScope,
) : GeofenceOverrideController, DefaultLifecycleObserver {

    /**
     * Posting defers addObserver until after construction finishes. addObserver dispatches the
     * current state at once, so it can call onStart and then registerNow. At that point mutex and
     * the other properties declared below this block must already be assigned.
     */
    init {
        // ProcessLifecycleOwner 는 Main thread 에서 등록해야 하므로 handler 로 위임.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    private val stateStore: GeofenceStateStore by lazy { GeofenceStateStore(context) }

    private val mutex = Mutex()
    /**
     * Holds the elapsedRealtime of the last successful registration or unchanged-skip, and 0 means
     * none. It is written only under mutex, and clear resets it so the next login is never
     * throttled.
     */
    @Volatile private var lastRegisterMillis: Long = 0L

    private val geofencingClient: GeofencingClient by lazy {
        LocationServices.getGeofencingClient(context)
    }

    private val fusedClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * The fixed request code 0 and the fixed intent make every call reuse one PendingIntent
     * identity, which lets clear remove all geofences with removeGeofences(pendingIntent). On S
     * and later the intent must be mutable so location services can attach the transition extras.
     */
    private val pendingIntent: PendingIntent by lazy {
        val intent = Intent(context, GeofenceTransitionReceiver::class.java)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    /** 만료하지 않는 원형 지오펜스를 만든다. */
    private fun buildGeofence(
        id: String,
        place: GeofencePlace,
        radiusM: Int,
        transitions: Int,
    ): Geofence {
        val builder = Geofence.Builder()
            .setRequestId(id)
            .setCircularRegion(place.lat, place.lng, radiusM.toFloat())
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(transitions)
        // This is a bitmask test, so the 120 s loitering delay is set only on geofences that
        // request DWELL.
        if (transitions and Geofence.GEOFENCE_TRANSITION_DWELL != 0) {
            // DWELL 은 2분 머문 뒤에 발생한다.
            builder.setLoiteringDelay(DWELL_LOITERING_MS)
        }
        return builder.build()
    }

    /**
     * 정밀 위치 권한과 (API 29+ 에서는) 백그라운드 위치 권한이 모두 있어야 true 를 반환한다.
     */
    private fun hasLocationPermission(): Boolean {
        val fine = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        // Before Q there is no separate background permission, so fine location alone is enough
        // there.
        val background = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        return fine && background
    }

    /** extraInfo 의 center/radius 로 fence 를 만든다. 값이 유효하지 않으면 null. */
    private fun parseFence(id: String, extra: JSONObject): ParsedFence? {
        val center = extra.optJSONObject("center") ?: return null
        val lat = center.optDouble("latitude", Double.NaN)
        val lng = center.optDouble("longitude", Double.NaN)
        // The radius is rounded to whole meters, so 149.6 becomes 150. A missing radius defaults
        // to 0 and is rejected, as are NaN coordinates.
        val userRadius = extra.optDouble("radius", 0.0).roundToInt()
        if (lat.isNaN() || lng.isNaN() || userRadius <= 0) {
            Timber.w("[Geofence] skip fence %s: invalid extraInfo", id)
            return null
        }
        return ParsedFence(id, lat, lng, userRadius)
    }

    private fun parseFenceList(result: Any?): List<ParsedFence> {
        // A null result is parsed as an empty array, which gives an empty list. Malformed JSON
        // throws here and is turned into null by the runCatching in onSuccess.
        val array = JSONArray(result?.toString() ?: "[]")
        val fences = mutableListOf<ParsedFence>()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i) ?: continue
            val id = obj.optString("fenceId").takeIf { it.isNotBlank() } ?: continue
            // extraInfo may arrive either as a nested object or as a JSON-encoded string. An entry
            // is skipped when neither form parses.
            val extra = obj.optJSONObject("extraInfo")
                ?: obj.optString("extraInfo").takeIf { it.isNotBlank() }
                    ?.let { runCatching { JSONObject(it) }.getOrNull() }
                ?: continue
            parseFence(id, extra)?.let(fences::add)
        }
        return fences
    }

    /**
     * Locale.US keeps a dot as the decimal separator on every device. For example, 37.5 and 127.0
     * give "37.50000_127.00000". Because the key follows the anchor coordinates, moving the anchor
     * fence changes the place's identity and its stored state.
     */
    private fun placeKey(lat: Double, lng: Double): String =
        String.format(Locale.US, "%.5f_%.5f", lat, lng)

    /** fence.query 를 타임아웃 안에서 조회한다. 응답이 없으면 trace 를 남긴다. */
    private suspend fun queryFences(): List<ParsedFence>? {
        // The flag tells a timeout apart from a callback that resumed with null. Both cases return
        // null, but only the timeout is traced here.
        var responded = false
        val fences = withTimeoutOrNull(REQUEST_TIMEOUT_MS) {
            requestFences().also { responded = true }
        }
        if (!responded) {
            Timber.w("[Geofence] fence.query no callback within %dms", REQUEST_TIMEOUT_MS)
            recordTrace("fence-query", "no callback within ${REQUEST_TIMEOUT_MS}ms")
        }
        return fences
    }

    /**
     * Each resume is guarded by isActive because the SDK callback can still arrive after
     * withTimeoutOrNull has cancelled this coroutine.
     */
    private suspend fun requestFences(): List<ParsedFence>? =
        suspendCancellableCoroutine<List<ParsedFence>?> { cont ->
            ThingHomeSdk.getRequestInstance().requestWithApiName(
                "thing.m.linkage.fence.query",
                "2.0",
                HashMap<String, Any>(),
                object : IRequestCallback {
                    override fun onSuccess(result: Any?) {
                        val fences = runCatching { parseFenceList(result) }
                            .onFailure { Timber.w(it, "[Geofence] fence.query parse failed") }
                            .getOrNull()
                        if (cont.isActive) cont.resume(fences)
                    }

                    override fun onFailure(code: String?, error: String?) {
                        Timber.w("[Geofence] fence.query failed code=%s err=%s", code, error)
                        recordTrace("fence-query", "failed code=$code")
                        if (cont.isActive) cont.resume(null)
                    }
                },
            )
        }

    /** 중심 50m 이내 fence 를 하나의 장소로 묶고 장소별 effective 반경을 산출한다. */
    private fun buildPlaces(fences: List<ParsedFence>): List<GeofencePlace> {
        val groups = mutableListOf<MutableList<ParsedFence>>()
        // Sorting by id makes the grouping independent of server order. Each fence joins the first
        // group whose first fence, which is its lowest id and its anchor, lies within 50 m;
        // otherwise it starts a new group. Distance is measured only to the anchor, not to every
        // member.
        fences.sortedBy { it.id }.forEach { fence ->
            val group = groups.firstOrNull { existing ->
                distanceMeters(
                    existing.first().lat,
                    existing.first().lng,
                    fence.lat,
                    fence.lng,
                ) <= PLACE_MERGE_DISTANCE_M
            }
            if (group != null) group.add(fence) else groups.add(mutableListOf(fence))
        }
        val anchors = groups.map { it.first() }
        // The enter radius uses the largest user radius in the group, and it is bounded by the
        // anchors of all other places.
        val enterR = MutableList(groups.size) { index ->
            computeRadius(anchors[index], groups[index].maxOf { it.userRadius }, anchors)
        }
        return groups.mapIndexed { index, group ->
            val anchor = anchors[index]
            val inner = enterR[index]
            // For each other place this is the center distance minus that place's enter radius,
            // which is the room left before reaching its inner circle. The value is null when
            // there is only one place.
            val gapCap = anchors.indices
                .filter { it != index }
                .map { other ->
                    distanceMeters(anchor.lat, anchor.lng, anchors[other].lat, anchors[other].lng)
                        .toInt() - enterR[other]
                }
                .minOrNull()
            // For example, with inner 150 and another place 400 m away whose enter radius is 150,
            // the gap is 250 and the proposed 250 stays 250. With places 300 m apart, the gap is
            // 150, so outer is cut to 150. The final coerceAtLeast ensures outer never falls below
            // inner, even when the gap is smaller.
            val outer = (inner + DEFAULT_HYSTERESIS_M)
                .let { proposed -> gapCap?.let { minOf(proposed, it) } ?: proposed }
                .coerceAtLeast(inner)
            GeofencePlace(
                key = placeKey(anchor.lat, anchor.lng),
                lat = anchor.lat,
                lng = anchor.lng,
                enterRadiusM = inner,
                exitRadiusM = outer,
                fenceIds = group.map { it.id }.toSet(),
            )
        }
    }

    /**
     * 진입 반경: 최소 150m 이되, 다른 장소와의 중간 거리보다 크면 그 거리(단 사용자 반경 이상)로 줄인다.
     */
    private fun computeRadius(anchor: ParsedFence, userRadius: Int, anchors: List<ParsedFence>): Int {
        // The radius starts at the larger of the user radius and 150. With user radius 100 and
        // another place 200 m away, half is 100, which is below 150, so the radius becomes
        // max(100, 100) = 100. With user radius 250 and another place 300 m away, half is 150 but
        // the result stays 250, so a user radius is never shrunk. Identity comparison skips only
        // the place's own anchor.
        var radius = maxOf(userRadius, MIN_ENTER_RADIUS_M)
        for (other in anchors) {
            if (other !== anchor) {
                val half = (distanceMeters(anchor.lat, anchor.lng, other.lat, other.lng) / 2).toInt()
                if (half < radius) {
                    radius = maxOf(half, userRadius)
                }
            }
        }
        return radius.coerceAtLeast(1)
    }

    /**
     * 서버 fence 를 조회해 장소를 만들고, 바뀌었거나 [reRegister] 이면 지오펜스를 다시 등록한다.
     * [force] 가 아니면 마지막 성공 후 60s 안의 호출은 건너뛴다.
     */
    override suspend fun registerNow(
        force: Boolean,
        source: String,
        reRegister: Boolean,
    ): Boolean = mutex.withLock {
        // Calls within 60 s of the last success return true without doing anything. A negative
        // elapsed value falls outside the range and does not throttle.
        if (!force && lastRegisterMillis != 0L) {
            val elapsed = SystemClock.elapsedRealtime() - lastRegisterMillis
            if (elapsed in 0L until REGISTER_MIN_INTERVAL_MS) {
                Timber.d("[Geofence] register throttled (src=%s, %dms since last success)", source, elapsed)
                return@withLock true
            }
        }
        // With no permission, the store is marked unregistered and the call reports true, so
        // callers treat it as done. No cooldown stamp is written.
        if (!hasLocationPermission()) {
            Timber.w("[Geofence] register skipped: location permission not granted")
            recordTrace("register-skip", "src=$source no background location permission")
            stateStore.clearRegistered()
            return@withLock true
        }
        GeofenceProbe.registerPassive(context)
        val user = ThingHomeSdk.getUserInstance()
        // Returning false without stamping lastRegisterMillis lets the first call after login run
        // immediately.
        if (user == null || !user.isLogin) {
            Timber.w("[Geofence] register deferred: not logged in")
            recordTrace("register-skip", "src=$source not logged in")
            // 로그인 전에는 쿨다운을 쌓지 않는다.
            return@withLock false
        }
        // A null result covers a timeout, an SDK failure or a parse error, and all of them report
        // failure without a stamp.
        val fences = queryFences() ?: run {
            recordTrace("register-fail", "src=$source fence.query failed")
            return@withLock false
        }
        // 백엔드를 기다리는 사이 logout 이 발생했다면 등록하지 않는다.
        if (ThingHomeSdk.getUserInstance()?.isLogin != true) {
            Timber.w("[Geofence] register aborted: logged out during fetch")
            return@withLock true
        }
        val places = buildPlaces(fences)
        // These are the request ids the current places should own, compared against what the store
        // last saved.
        val registeredIds = places.flatMap { place ->
            GeofenceRequestIds.requestIdsFor(place.key)
        }.toSet()
        // The add is skipped only when nothing needs to be redone. That means the places are equal
        // as sets regardless of order, the store says registered, and the saved ids match exactly.
        // A reRegister request always re-adds.
        if (
            !reRegister &&
            places.toSet() == stateStore.getPlaces().toSet() &&
            stateStore.hasRegistrationBeenAttempted() &&
            stateStore.getRegisteredFenceIds() == registeredIds
        ) {
            Timber.d("[Geofence] register skipped: places unchanged (src=%s)", source)
            recordTrace("register-skip", "src=$source places unchanged (${places.size})")
            lastRegisterMillis = SystemClock.elapsedRealtime()
            return@withLock true
        }
        val registered = registerGeofences(places, source)
        if (registered) lastRegisterMillis = SystemClock.elapsedRealtime()
        registered
    }

    /**
     * [places] 로 지오펜스를 교체 등록한다. 장소마다 INNER(진입 반경, ENTER/EXIT/DWELL)와
     * OUTER(이탈 반경, ENTER/EXIT) 두 개를 둔다.
     */
    private suspend fun registerGeofences(
        places: List<GeofencePlace>,
        source: String,
    ): Boolean {
        // Every place yields exactly two geofences, INNER and OUTER, so the request holds twice as
        // many geofences as there are places.
        val geofences = places.flatMap { place ->
            listOf(
                buildGeofence(
                    id = GeofenceRequestIds.requestId(place.key, GeofenceRequestIds.Boundary.INNER),
                    place = place,
                    radiusM = place.enterRadiusM,
                    transitions = Geofence.GEOFENCE_TRANSITION_ENTER or
                        Geofence.GEOFENCE_TRANSITION_EXIT or
                        Geofence.GEOFENCE_TRANSITION_DWELL,
                ),
                buildGeofence(
                    id = GeofenceRequestIds.requestId(place.key, GeofenceRequestIds.Boundary.OUTER),
                    place = place,
                    radiusM = place.exitRadiusM,
                    transitions = Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT,
                ),
            )
        }
        val requestIds = geofences.map { it.requestId }.toSet()
        // 현재 장소에 없는 이전 request id 는 먼저 제거한다.
        val orphans = stateStore.getRegisteredFenceIds() - requestIds
        if (orphans.isNotEmpty()) {
            val ok = geofencingClient.removeGeofences(orphans.toList()).awaitSuccess()
            Timber.i("[Geofence] reconcile removed %d orphan fence(s) ok=%b", orphans.size, ok)
        }
        // With no places, every previous id has just been removed as an orphan, so an empty
        // registration is saved and the call counts as success.
        if (geofences.isEmpty()) {
            stateStore.replaceRegistration(emptySet(), emptyList())
            Timber.i("[Geofence] no valid geofences to register")
            return true
        }
        // The store is cleared of its registered flag before the remove-and-add, so a failed add
        // never leaves it claiming registration. The result of the remove is ignored.
        stateStore.clearRegistered()
        geofencingClient.removeGeofences(requestIds.toList()).awaitSuccess()
        // ENTER is deliberately left out of the initial triggers. A device already inside a place
        // gets its state from seedStates, or a DWELL after the loitering delay.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT or GeofencingRequest.INITIAL_TRIGGER_DWELL)
            .addGeofences(geofences)
            .build()
        // The failure listener records either the ApiException status code or the exception class
        // name for the trace. addGeofences can also throw SecurityException synchronously when
        // permission has been revoked.
        var failure: String? = null
        val added = try {
            geofencingClient.addGeofences(request, pendingIntent)
                .addOnFailureListener { e ->
                    failure = (e as? ApiException)?.statusCode?.toString() ?: e.javaClass.simpleName
                }
                .awaitSuccess()
        } catch (e: SecurityException) {
            Timber.w(e, "[Geofence] addGeofences SecurityException")
            failure = "SecurityException"
            false
        }
        if (!added) {
            Timber.w("[Geofence] addGeofences failed (src=%s)", source)
            recordTrace("register-fail", "src=$source addGeofences ${geofences.size} failed code=$failure")
            return false
        }
        // The registration is saved only after a successful add. A seeding failure is logged but
        // does not turn the result into failure.
        stateStore.replaceRegistration(requestIds, places)
        runCatching { seedStates(places) }
            .onFailure { Timber.w(it, "[Geofence] state seed failed") }
        Timber.i(
            "[Geofence] registered %d place(s) / %d geofence(s) (src=%s)",
            places.size,
            geofences.size,
            source,
        )
        recordTrace("register", "src=$source places=${places.size} geofences=${geofences.size}")
        // Each place is traced with its radii, seeded state and sorted fence ids.
        for (place in places) {
            val tag = GeofenceTrace.hashPlaceKey(place.key)
            val state = stateStore.getState(place.key)
            recordTrace(
                "place",
                "$tag r=${place.enterRadiusM}/${place.exitRadiusM}m state=$state fences=${place.fenceIds.sorted()}",
            )
        }
        return true
    }

    /** 마지막 위치로 각 장소의 초기 상태를 정한다. 위치가 없으면 아무것도 하지 않는다. */
    @SuppressLint("MissingPermission")
    private suspend fun seedStates(places: List<GeofencePlace>) {
        // Without a last location, states stay as they are. The age is clamped at 0 in case the
        // fix time is ahead of the wall clock.
        val location = fusedClient.lastLocation.awaitResult() ?: return
        val ageMs = (System.currentTimeMillis() - location.time).coerceAtLeast(0L)
        for (place in places) {
            val fix = createFix(
                location.latitude,
                location.longitude,
                location.accuracyOrMax(),
                ageMs,
                place,
            )
            val current = stateStore.getState(place.key)
            // State is written only when the decider changes it.
            val next = GeofencePlaceDecider.decide(place, fix, current)
            if (next != current) {
                stateStore.saveState(place.key, next)
            }
        }
    }

    private fun recordTrace(event: String, detail: String) {
        GeofenceTrace.recordEvent(context, event, detail)
    }

    /** [registerNow] 를 [applicationScope] 에서 비동기로 실행한다. 실패는 무시한다. */
    override fun sync(source: String, force: Boolean) {
        // This is fire-and-forget. Exceptions and the Boolean result are both discarded, so
        // callers cannot observe whether it succeeded.
        applicationScope.launch {
            runCatching { registerNow(force = force, source = source) }
        }
    }

    /**
     * 등록된 지오펜스, 로컬 상태, 예약 작업과 trace 를 정리한다. 그 사이 다시 로그인했다면 건너뛴다.
     */
    override fun clear() {
        // Taking the mutex makes clear wait for any in-flight registerNow. The throttle is reset
        // before the login check, so a user who logged back in is registered on the next sync
        // without waiting.
        applicationScope.launch {
            mutex.withLock {
                lastRegisterMillis = 0L
                val user = ThingHomeSdk.getUserInstance()
                if (user != null && user.isLogin) {
                    Timber.i("[Geofence] clear skipped: logged in again before clear ran")
                    return@withLock
                }
                runCatching {
                    // awaitSuccess reports failure as false rather than throwing, so a failed
                    // removal does not stop the remaining steps. Any thrown exception, however,
                    // skips everything after it.
                    geofencingClient.removeGeofences(pendingIntent).awaitSuccess()
                    stateStore.clearAll()
                    WorkManager.getInstance(context).cancelUniqueWork("geofence")
                    GeofenceTrace.clear(context)
                    GeofenceProbe.unregisterPassive(context)
                }.onFailure { Timber.w(it, "[Geofence] clear failed") }
            }
        }
    }

    /**
     * The throttle still applies here, so frequent foreground switches trigger at most one
     * registration per 60 s.
     */
    override fun onStart(owner: LifecycleOwner) {
        // 포그라운드 진입 시 동기화한다.
        sync("foreground", false)
    }

    /** 위치 조회 결과. 실패나 취소면 null. */
    private suspend fun Task<Location>.awaitResult(): Location? =
        suspendCancellableCoroutine { cont ->
            addOnSuccessListener { location -> if (cont.isActive) cont.resume(location) }
            // Failure and cancellation both resume with null, which is indistinguishable from
            // having no last location.
            addOnFailureListener { if (cont.isActive) cont.resume(null) }
            addOnCanceledListener { if (cont.isActive) cont.resume(null) }
        }

    /** 성공이면 true, 실패나 취소면 false. */
    private suspend fun Task<Void>.awaitSuccess(): Boolean =
        suspendCancellableCoroutine { cont ->
            addOnSuccessListener { if (cont.isActive) cont.resume(true) }
            // A failure or cancellation resumes with false so callers can branch without handling
            // exceptions.
            addOnFailureListener { if (cont.isActive) cont.resume(false) }
            addOnCanceledListener { if (cont.isActive) cont.resume(false) }
        }

    /**
     * Holds one parsed server fence. userRadius is in whole meters and always positive once
     * parseFence accepts it.
     */
    data class ParsedFence(
        val id: String,
        val lat: Double,
        val lng: Double,
        val userRadius: Int,
    )

    companion object {
        /**
         * This is the dwell delay in milliseconds, 2 minutes.
         */
        private const val DWELL_LOITERING_MS = 120_000
        /**
         * This is the upper bound for the fence.query callback.
         */
        private const val REQUEST_TIMEOUT_MS = 20_000L
        /**
         * This is the minimum spacing between non-forced successful registrations.
         */
        private const val REGISTER_MIN_INTERVAL_MS = 60_000L
        /**
         * Fences whose centers are within this many meters of an anchor are merged into one place.
         */
        private const val PLACE_MERGE_DISTANCE_M = 50f
        /**
         * This is the extra margin from enter radius to exit radius, before the gap cap applies.
         */
        private const val DEFAULT_HYSTERESIS_M = 100
        /**
         * This is the floor for the enter radius, which applies unless it is cut by another
         * place's midpoint.
         */
        private const val MIN_ENTER_RADIUS_M = 150
    }
}
