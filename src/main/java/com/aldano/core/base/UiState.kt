package com.aldano.core.base

/**
 * MVI 패턴의 UI State 인터페이스
 *
 * - UI가 가지는 상태를 표현
 * - StateFlow로 관리됨
 *
 * ## 사용 예시
 * ```kotlin
 * data class SomeListState(
 *     val isRefreshing: Boolean = false,
 *     val isLoadingMore: Boolean = false,
 *     val items: List<SomeFeedItem> = emptyList(),
 *     val currentListKey: String = "",
 *     val error: Throwable? = null,
 * ) : UiState
 * ```
 *
 * ## Initial State 관리
 * - BaseViewModel이 `getInitialState()` 제공
 * - Reset/Retry 시 신규 state 생성 대신 사용
 */
interface UiState
