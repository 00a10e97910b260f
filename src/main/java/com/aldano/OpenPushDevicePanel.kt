/*
 * Opens a device panel from a push tap while showing a loading indicator. It resolves a target
 * deep link from a bounded lookup, then waits for uiState before navigating or deferring.
 */
package com.aldano

import androidx.lifecycle.Lifecycle
import com.aldano.core.model.deeplink.DeepLink
import com.aldano.deeplink.PushPanelTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * 푸시 탭 → 해당 기기 패널 열기.
 * 로딩 표시 중 최대 15초 동안 [isPushPanelFound] 로 패널을 찾고, 결과(true / false / 시간 초과 null)에 따라
 * [PushPanelTarget] 이 이동할 딥링크를 정한다(패널을 못 열면 MessageCenter).
 * 화면이 아직 STARTED 가 아니면 원래 딥링크를 보류해 두고, 아니면 바로 이동한다.
 */
suspend fun CoroutineScope.openPushDevicePanel(activity: MainActivity, devId: String, deepLink: DeepLink.DevicePanel) {
    // Runs as a child job so the lookup below can proceed while it shows, and it is cancelled once
    // a result exists.
    val loading = launch { openPushPanelLoading(activity) }
    val target = try {
        // found is Boolean?, so a 15-second expiry yields null rather than an exception, giving
        // three cases: true, false and null.
        val found = withTimeoutOrNull(15_000) { isPushPanelFound(activity, devId) }
        if (found != true) Timber.w("[NotificationTarget] push panel not opened (${if (found == null) "timeout" else "not found"}) → MessageCenter dev=${devId.take(8)}")
        PushPanelTarget.resolvePanelTarget(deepLink, found)
    } catch (e: Throwable) {
        // On any failure or cancellation, the loading job and splash flag are cleared before
        // rethrowing, so the indicator never stays up.
        loading.cancel()
        activity.splashStateFlow.value = false
        throw e
    }
    // The success path repeats the same teardown before waiting on uiState.
    loading.cancel()
    activity.splashStateFlow.value = false
    // uiState 가 조건을 만족할 때까지 대기한 뒤 이동한다.
    getMainViewModelFor(activity).uiState.first(openPushPanelCollector())
    if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        // The original deepLink is stored, not the resolved target, so the lookup result is not
        // carried into the deferred navigation.
        setPendingDeepLink(activity, deepLink)
        return
    }
    // Only the first 8 characters of devId are logged.
    Timber.i("[NotificationTarget] push → $target dev=${devId.take(8)}")
    dispatchDeepLinkFor(activity, target)
}
