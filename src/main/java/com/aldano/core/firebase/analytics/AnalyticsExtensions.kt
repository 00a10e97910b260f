package com.aldano.core.firebase.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.aldano.core.base.analytics.AnalyticsEvent
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.analytics.LocalAnalyticsHelper
import com.aldano.core.base.analytics.ScreenCategory
import com.aldano.core.base.analytics.ScreenSpec

/**
 * 화면 진입 시 screen_view 이벤트를 기록한다.
 *
 * `DisposableEffect(screenName)` 로 감싸 컴포지션 진입 시와 [screenName] 이 바뀔 때마다 1회 기록한다.
 *
 * 매개변수:
 * - [screenName] 기록할 화면 스펙.
 * - [params] 함께 기록할 화면 파라미터 (기본 빈 목록).
 * - [helper] AnalyticsHelper 인스턴스 (기본 [LocalAnalyticsHelper]).
 */
@Composable
fun trackScreenViewEvent(
    screenName: ScreenSpec,
    params: List<AnalyticsEvent.Param> = emptyList(),
    helper: AnalyticsHelper = LocalAnalyticsHelper.current,
) {
    // Keyed on screenName only. Recompositions with an equal spec do not log again, and a change
    // to params alone is not logged.
    DisposableEffect(screenName) {
        helper.logScreenView(screenName, params)

        // DisposableEffect requires an onDispose. The log is one-shot, so there is nothing to
        // undo.
        onDispose { }
    }
}

/**
 * 문자열 키로 화면 진입을 기록 — [AnalyticsScreenName.findScreenByKey] 기반.
 * 정의되지 않은 키면 `webviewScreen` 의 screenClass 와 [ScreenCategory.COMMON] 으로 스펙을 만든다.
 */
@Composable
fun trackScreenViewEventByName(
    screenName: String,
    helper: AnalyticsHelper = LocalAnalyticsHelper.current,
) {
    DisposableEffect(screenName) {
        // Unknown keys are still logged under the raw key, borrowing webviewScreen's screenClass.
        val screenSpec = AnalyticsScreenName.findScreenByKey(screenName) ?: ScreenSpec(
            name = screenName,
            id = AnalyticsScreenName.webviewScreen.id,
            category = ScreenCategory.COMMON,
        )

        helper.logScreenView(screenSpec)

        onDispose { }
    }
}
