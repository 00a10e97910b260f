package com.aldano.core.base.error

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 네트워크 에러 발생을 [errorEvents] 로 흘리는 인터페이스.
 */
interface NetworkErrorNotifier {
    /**
     * Shared flow; each event goes to every collector active at emission.
     */
    val errorEvents: SharedFlow<Unit>

    /** 네트워크 에러 이벤트를 [errorEvents] 로 발행. */
    fun notifyNetworkError()

    /** Session expiry, from the SDK or a failed call; dialogs that end the session on purpose hold it off. */
    val sessionExpired: Flow<Unit>
}
