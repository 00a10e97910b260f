/*
 * Decides when a home banner counts as seen and reports it once per banner per round. Callers push
 * host visibility, app foreground state, banner changes and on-screen visibility into the gate.
 * Each push re-runs evaluate, which starts a dwell timer only while every gate is open. The
 * impression fires only if no later call cancels that timer. A round counter forms a key with the
 * banner id: an impression for a key is reported once, and bumping the round allows the same
 * banner to be reported again.
 */
package com.aldano.feature.main.home.analytics

import android.os.SystemClock
import com.aldano.core.model.banner.Banner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerImpressionGate(
    private val scope: CoroutineScope,
    private val dwellMillis: Long = 500,
    private val elapsedRealtime: () -> Long = SystemClock::elapsedRealtime,
    private val onImpression: (Banner) -> Unit,
) {
    private var currentBanner: Banner? = null
    private var visible = false
    private var hostShown = false
    private var foreground = true
    private var round = 0
    private var hideReason: HomeHideReason? = null
    private var hideTimeMillis = 0L
    private var skipNextRound = false
    private var shownKey: Key? = null
    private var pendingKey: Key? = null
    private var evaluateJob: Job? = null

    fun cancelEvaluation() {
        evaluateJob?.cancel()
        evaluateJob = null
        pendingKey = null
    }

    fun evaluate() {
        val banner = currentBanner
        if (banner == null) {
            cancelEvaluation()
            return
        }

        val key = Key(bannerId = banner.id, round = round)
        // Drop any pending timer when this round's banner was already reported or any gate is
        // closed.
        if (key == shownKey || !visible || !hostShown || !foreground) {
            cancelEvaluation()
            return
        }
        // Repeated calls with the same key must not restart the dwell timer.
        if (key == pendingKey && evaluateJob?.isActive == true) return

        cancelEvaluation()
        pendingKey = key
        // The impression is reported only after the banner stayed visible for the dwell time.
        evaluateJob = scope.launch {
            delay(dwellMillis)
            shownKey = key
            pendingKey = null
            // Updates that keep the same banner id leave the job running, so the newest banner
            // object is reported.
            onImpression(currentBanner ?: banner)
        }
    }

    fun onForegroundChanged(isForeground: Boolean) {
        // Going to background shortly after the host stopped keeps the current round on return.
        if (!isForeground && !hostShown && hideReason == HomeHideReason.HOST_STOPPED) {
            val elapsedSinceHide = elapsedRealtime() - hideTimeMillis
            // Example: hidden at 10_000 and backgrounded at 11_500 gives 1_500, within 2_000, so
            // the round is kept.
            if (elapsedSinceHide <= FOREGROUND_RESTORE_GRACE_MILLIS) {
                skipNextRound = true
            }
        }
        foreground = isForeground
        evaluate()
    }

    fun onBannerChanged(banner: Banner?) {
        if (banner?.id != currentBanner?.id) round++
        currentBanner = banner
        evaluate()
    }

    fun advanceRound() {
        round++
        evaluate()
    }

    fun onHidden(reason: HomeHideReason) {
        if (!hostShown) return
        hostShown = false
        hideReason = reason
        hideTimeMillis = elapsedRealtime()
        // A host stop while already in background also keeps the round on the next show.
        skipNextRound = reason == HomeHideReason.HOST_STOPPED && !foreground
        evaluate()
    }

    fun onShown() {
        if (hostShown) return
        // Keeping the round leaves the shown key in place, so a config change or a quick
        // background return reports nothing new.
        if (hideReason != HomeHideReason.CONFIG_CHANGE && !skipNextRound) round++
        hideReason = null
        skipNextRound = false
        hostShown = true
        evaluate()
    }

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        evaluate()
    }

    private data class Key(
        val bannerId: String,
        val round: Int,
    )

    private companion object {
        const val FOREGROUND_RESTORE_GRACE_MILLIS = 2_000L
    }
}
