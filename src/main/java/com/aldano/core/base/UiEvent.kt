package com.aldano.core.base

/**
 * MVI 패턴의 UI Event 인터페이스
 *
 * - 사용자 일회성 액션을 표현 (Intent)
 * - State를 바꾸지 않는 일회성 요청
 * - 예: 버튼 클릭, Refresh 요청
 *
 * ## 분할 Event 예시
 * ```kotlin
 * sealed interface SomeListEvent {
 *     data object Load : SomeListEvent       // 초기 로드
 *     data object Refresh : SomeListEvent    // 초기화 후 재로드
 *     data object Retry : SomeListEvent      // 실패 후 즉시 재시도
 *     data object LoadMore : SomeListEvent   // 추가 페이지 로드
 *     data class TapItem(val id: String) : SomeListEvent
 * }
 *
 * class SomeListViewModel : BaseViewModel<SomeListState, SomeListEvent>() {
 *     fun handleEvent(event: SomeListEvent) {
 *         when (event) {
 *             is SomeListEvent.Refresh -> refresh()
 *             is SomeListEvent.Retry -> retry()
 *             // ...
 *         }
 *     }
 * }
 * ```
 */
interface UiEvent
