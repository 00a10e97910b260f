/*
 * Events are handled one at a time, since the next is not delivered until emit returns; both
 * branches stop the running sync job first.
 */
package com.aldano.core.repository.impl

import com.aldano.core.repository.session.SessionEvent
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector

/**
 * 세션 이벤트 처리:
 * - LoggedOut → 진행 중인 sync job 취소 후 초기화 (현재 홈 ID 0)
 * - LoggedIn → 진행 중인 sync job 취소 후 새 sync job 시작, 홈 목록 다시 불러오기
 */
class SessionEventCollector(private val impl: HomeRepositoryImpl) : FlowCollector<SessionEvent> {
    override suspend fun emit(value: SessionEvent) {
        when (value) {
            SessionEvent.LoggedOut -> {
                impl.currentJob?.cancelAndJoin()
                impl.currentJob = null
                impl.currentHomeIdSource.value = 0L
            }
            SessionEvent.LoggedIn -> {
                // Joining the old job before starting a new one keeps two sync jobs from
                // overlapping here.
                impl.currentJob?.cancelAndJoin()
                impl.currentJob = impl.launchSessionScopedListeners()
                impl.prefetchHomes()
            }
        }
    }
}
