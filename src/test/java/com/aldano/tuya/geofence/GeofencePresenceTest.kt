package com.aldano.tuya.geofence

import com.aldano.tuya.geofence.GeofencePlaceDecider.Decision
import com.aldano.tuya.geofence.GeofencePlaceDecider.State
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Geofence presence sync: the decisions a geofence signal leads to, and the pass report
 * that keeps the fences the server refused for a resend.
 */
@RunWith(RobolectricTestRunner::class)
class GeofencePresenceTest {

    private val place = GeofencePlace("home-1", 37.5665, 126.9780, 150, 300, setOf("f1", "f2"))

    @Test
    fun arrivalAndExitDecisions() {
        val inside = createFix(37.5665, 126.9781, 20.0, 5_000, place)
        val outside = createFix(37.5765, 126.9780, 30.0, 5_000, place)
        val edge = createFix(37.5665 + 200.0 / 110_540, 126.9780, 40.0, 5_000, place)

        assertEquals(Decision.Report("enter", State.INSIDE), GeofencePlaceDecider.decideArrival(State.OUTSIDE, place, inside, null))
        assertEquals(Decision.Report("exit", State.OUTSIDE), GeofencePlaceDecider.decideLeft(State.INSIDE, place, outside, allowRecheck = true))
        // Leaving an unknown state is stored without a report.
        assertEquals(Decision.SetState(State.OUTSIDE), GeofencePlaceDecider.decideLeft(State.UNKNOWN, place, outside, allowRecheck = true))
        assertEquals(Decision.Recheck("fix inconclusive"), GeofencePlaceDecider.decideLeft(State.INSIDE, place, edge, allowRecheck = true))
        assertEquals(Decision.Ignore("exit not confirmed"), GeofencePlaceDecider.decideLeft(State.INSIDE, place, edge, allowRecheck = false))
        // A late run keeps the new state but sends nothing.
        assertEquals(Decision.SetState(State.OUTSIDE), GeofencePlaceDecider.asLate(Decision.Report("exit", State.OUTSIDE)))
        assertEquals(GeofencePlaceDecider.NetworkResend.EXPIRED, GeofencePlaceDecider.networkResend("enter", 31 * 60_000L, State.INSIDE))
        assertEquals(GeofencePlaceDecider.NetworkResend.STATE_CHANGED, GeofencePlaceDecider.networkResend("enter", 60_000L, State.OUTSIDE))
    }

    @Test
    fun passThroughPlaceIsReported() {
        // Two tracked samples 400 m south and north of the centre, one minute apart.
        val south = GeofencePlaceDecider.Sample(37.5665 - 400.0 / 110_540, 126.9780, 20.0, 0L)
        val north = GeofencePlaceDecider.Sample(37.5665 + 400.0 / 110_540, 126.9780, 20.0, 60_000L)

        assertEquals(Decision.Report("pass", State.OUTSIDE), GeofencePlaceDecider.decide(State.OUTSIDE, place, south, north, null))
        assertEquals(Decision.Ignore("recently passed"), GeofencePlaceDecider.decide(State.OUTSIDE, place, south, north, "recently passed"))
    }

    @Test
    fun refusedFenceStaysUnsent() = runBlocking {
        val store = GeofenceStateStore(RuntimeEnvironment.getApplication())
        val unsent = GeofenceUnsent("enter", setOf("f1", "f2"), 1_000L)
        store.saveStateAndUnsent(place.key, State.INSIDE, unsent)
        val reported = mutableListOf<String>()
        val reporter = object : GeofenceReportSender.Port {
            override fun isUserLoggedIn() = true
            override suspend fun report(fenceId: String, action: String): String? {
                reported += "$fenceId:$action"
                return if (fenceId == "f2") "NETWORK_ERROR" else null
            }
        }
        val sender = GeofenceReportSender(store, reporter, { 2_000L }, Mutex(), Mutex())

        assertEquals(GeofenceReportSender.Outcome.KEPT, sender.send(place.key, unsent))
        assertEquals(listOf("f1:enter", "f2:enter"), reported)
        assertEquals(setOf("f2"), store.getUnsent(place.key)?.fenceIds)

        // The resend delivers the rest and clears the stored report.
        val failedNoMore = object : GeofenceReportSender.Port by reporter {
            override suspend fun report(fenceId: String, action: String): String? = null
        }
        val resend = GeofenceReportSender(store, failedNoMore, { 3_000L }, Mutex(), Mutex())
        assertEquals(GeofenceReportSender.Outcome.SENT, resend.flushUnsent(place.key, "enter"))
        assertNull(store.getUnsent(place.key))
    }

    @Test
    fun flushWaitingForASendReportsNoFenceTwice() = runBlocking {
        val store = GeofenceStateStore(RuntimeEnvironment.getApplication())
        val unsent = GeofenceUnsent("enter", setOf("f1", "f2"), 1_000L)
        store.saveStateAndUnsent(place.key, State.INSIDE, unsent)
        val reported = mutableListOf<String>()
        val answer = CompletableDeferred<Unit>()
        val reporter = object : GeofenceReportSender.Port {
            override fun isUserLoggedIn() = true
            override suspend fun report(fenceId: String, action: String): String? {
                answer.await()
                reported += "$fenceId:$action"
                return if (fenceId == "f2" && reported.size <= 2) "NETWORK_ERROR" else null
            }
        }
        val sender = GeofenceReportSender(store, reporter, { 2_000L }, Mutex(), Mutex())

        // The fresh send holds the resend lock while the flush of the same report comes in.
        val fresh = async { sender.send(place.key, unsent) }
        yield()
        val flush = async { sender.flushUnsent(place.key, "enter") }
        yield()
        answer.complete(Unit)

        assertEquals(GeofenceReportSender.Outcome.KEPT, fresh.await())
        assertEquals(GeofenceReportSender.Outcome.SENT, flush.await())
        assertEquals(listOf("f1:enter", "f2:enter", "f2:enter"), reported)
        assertNull(store.getUnsent(place.key))
    }
}
