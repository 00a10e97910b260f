/*
 * Decides whether a push tap can open the device panel. It optionally refreshes first, then
 * performs a lookup that ignores cancellation, and finally makes one online check.
 */
package com.aldano

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import androidx.lifecycle.lifecycleScope

/**
 * 푸시 대상 기기의 패널을 찾았는지를 Boolean 으로 반환.
 * 이미 패널이 있으면 먼저 "push" 갱신을 요청하고, 조회 자체는 activity 의 lifecycleScope 에서
 * [NonCancellable] 로 실행해 호출자가 취소돼도 끝까지 진행된다.
 * 찾았고 패널이 있으면 [isPanelDeviceOnline] 을 한 번 호출한 뒤 조회 결과를 그대로 반환한다.
 */
suspend fun CoroutineScope.isPushPanelFound(activity: MainActivity, devId: String): Boolean {
    val reg = activity.panelRepository.hasPanel(devId)
    if (reg) activity.panelRepository.requestRefresh("push", true)
    // The lookup still runs to completion if the caller is cancelled, so its side effects are not
    // cut off halfway.
    val opened = activity.lifecycleScope.async(NonCancellable) { openPushPanelDevice(activity, devId) }.await()
    // The lookup ignored cancellation, so a cancellation of the caller, such as the 15-second
    // timeout, surfaces here and skips the online check.
    ensureActive()
    // Because of the short-circuit, hasPanel is queried again only when no panel existed before
    // the lookup. The online check's result is not used.
    if (opened && (reg || activity.panelRepository.hasPanel(devId))) activity.panelRepository.isPanelDeviceOnline(devId)
    return opened
}
