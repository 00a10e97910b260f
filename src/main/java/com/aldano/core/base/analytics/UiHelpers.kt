package com.aldano.core.base.analytics

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * **CompositionLocal 설계 의도**
 *
 * 전역 제공은 가능하지만, **사용 권장은 "Feature(화면) 단위 재사용"에 한정**합니다.
 * - 컴포넌트 내부에서 직접 불러 쓰는 방식(Tight Coupling)**은 지양**하고, 액션 콜백/UI State 기반 설계를 유지해 재사용성과 테스트 용이성을 확보합니다.
 * - 주요 역할  
 *     1. **화면 단위로 Analytics를 일관되게 주입** (LocalAnalyticsHelper) — 화면(컴포지션 루트)에서 `CompositionLocalProvider`로 감싸 하위 컴포저블이 공통적으로 사용.  
 *     2. (선택) **전역 설정/피처 플래그 주입** — 필요 시 별도 CompositionLocal을 추가하되, 공용 UI 컴포넌트 내부에서의 "직접 참조"는 가급적 피하고 콜백/파라미터로 전달.
 *
 * **해도 되는 것(권장)**
 * - 각 화면의 루트에서 Analytics Helper를 CompositionLocal로 제공하고, 그 하위에 있는 화면-특화 컴포넌트들이 함께 사용.
 *
 * **하지 않는 것(지양)**
 * - 버튼/입력창 같은 공용 컴포넌트 내부에서 `LocalAnalyticsHelper.current` 등을 직접 읽어 클릭/뷰 이벤트를 로깅**하지 말 것**.  
 *   → 대신 `onClick = { analytics.logEvent("name") }` 처럼 콜백으로 상위에서 주입.  
 *   → 컴포넌트 독립성/재사용성/테스트성 저하 방지.
 *
 * 즉, “어디서든 바로 쓰는” 방식은 잘못된 방법이 아닙니다. 다만 강한 결합을 막기 위해, **CompositionLocal은 화면 단위 제공 + 필요한 최소 범위 사용**을 원칙으로 삼습니다.
 */
val LocalAnalyticsHelper: ProvidableCompositionLocal<AnalyticsHelper> =
    compositionLocalOf<AnalyticsHelper> {
        // Provider 하지 않으면 에러 발생
        error("Any AnalyticsHelper Did Not Provided")
    }
