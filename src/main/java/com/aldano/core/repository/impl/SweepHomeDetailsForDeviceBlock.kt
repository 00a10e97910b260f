package com.aldano.core.repository.impl

import com.aldano.core.model.alarm.AlarmTargetInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 모든 홈을 별도 코루틴에서 병렬 조회한 뒤, 디바이스를 가진 첫 홈만 골라 즉시 반환한다.
 * 일부 홈 조회에 실패해도 다른 홈 결과로 회복 가능. 한 홈 내에서는 failure 발생 시
 * 최대 2회 retry. 모든 홈이 매칭 실패하거나 모두 실패하면 null.
 */
internal fun sweepHomeDetailsForDeviceBlock(
    homeNames: Map<Long, String>,
    impl: HomeRepositoryImpl,
    devId: String
): suspend CoroutineScope.() -> AlarmTargetInfo? = {
    if (homeNames.isEmpty()) null
    else {
        // Completes once; the first home holding the device wins and later completions are
        // ignored.
        val gate = CompletableDeferred<AlarmTargetInfo?>()
        val jobs = homeNames.map { (homeId, homeName) ->
            launch {
                repeat(3) { attempt ->
                    runCatching {
                        val home = impl.tuyaHomeDataSource.getHome(homeId)
                        val own = home.deviceList.orEmpty()
                        val shared = home.sharedDeviceList.orEmpty()
                        (own + shared).firstOrNull { it.devId == devId }?.name
                    }.onSuccess { name ->
                        if (name != null) {
                            gate.complete(AlarmTargetInfo(deviceName = name, homeName = homeName))
                        }
                        // A successful lookup ends this home even without a match; only failures
                        // retry.
                        return@launch
                    }.onFailure { e ->
                        Timber.w(e, "[Alarm][Resolve] sweep 홈 조회 실패. homeId=$homeId attempt=$attempt")
                        if (attempt < 2) delay(1000L)
                    }
                }
            }
        }
        launch {
            jobs.joinAll()
            // Null only after every home job ends without a match.
            gate.complete(null)
        }
        val resolved = gate.await()
        // Stops remaining lookups and the fallback once an answer exists.
        coroutineContext.cancelChildren()
        resolved
    }
}
