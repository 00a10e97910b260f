package com.aldano.core.base.error

import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.PermissionDeniedBridge
import com.aldano.core.model.error.SessionExpirationBridge
import com.aldano.core.network.NetworkManager
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 네트워크 / Tuya 에러를 [AppResult]로 변환해 [ErrorReporter]에 보고하는 중앙 게이트.
 *
 * 실패 시 converter 가 만든 [AppError]를 unknownFallback 치환 → normalize →
 * [ErrorReporter] 보고 → cross-cutting Bridge 신호 → [AppResult.Failure] 패키징 순으로 처리한다.
 * `SessionExpired` / `PermissionError.Denied` 분기는 [catching] / [catchingTuya] 모두 이곳에서 처리.
 * 두 경로의 차이는 reporter 호출 1곳뿐이다.
 *
 * `CancellationException` 은 그대로 다시 던져 코루틴 취소를 보존한다.
 *
 * @see ErrorReporter 에러 종류별 로그 레벨 라우팅과 `[Tag] case=… message=… context=…` 포맷.
 * @see NetworkManager normalize 단계의 오프라인 → `AppError.Network` 덮어쓰기 로직.
 * @see SessionExpirationBridge 세션 만료 cross-cutting 채널 정의.
 * @see PermissionDeniedBridge Permission Denied cross-cutting 채널 정의.
 */
@Singleton
class ErrorCatcher @Inject constructor(
    private val networkManager: NetworkManager,
    private val errorReporter: ErrorReporter,
) {
    /**
     * 일반 네트워크 호출을 [AppResult]로 감싸는 진입점. 실패 시 [converter] / [unknownFallback] /
     * [normalizeForNetwork] 3단계로 [AppError]를 결정한 뒤 [ErrorReporter.reportError]로 보고.
     * 세션 만료 / `PermissionError.Denied` 는 reportError 직후 cross-cutting Bridge 로 즉시
     * 전파.
     *
     * @param context 호출 문맥 (예: `"로그인"`, `"기기 삭제"`). 로그 라인 `context=[…]`로 출력.
     * @param converter throwable → [AppError] 매핑 함수.
     * @param unknownFallback [AppError.Unknown]으로 떨어진 케이스를 치환할 에러. `null` 이면 치환하지 않음.
     * @param block suspend 생산자.
     */
    suspend fun <T> catching(
        context: String,
        converter: (Throwable) -> AppError,
        unknownFallback: AppError?,
        block: suspend () -> T,
    ): AppResult<T> =
        try {
            AppResult.Success(block())
        } catch (e: CancellationException) {
            // Caught before Throwable so coroutine cancellation propagates instead of becoming a
            // reported Failure.
            throw e
        } catch (e: Throwable) {
            // Fallback runs first and only replaces the converter's Unknown; normalize then
            // overrides any result except Cancelled while offline, so a fallback never survives
            // offline.
            val appError = normalizeForNetwork(applyFallback(converter(e), unknownFallback))
            // Reported before either bridge fires, so the log line precedes any session or
            // permission reaction.
            errorReporter.reportError(appError, e, context)
            if (appError is AppError.SessionExpired) {
                SessionExpirationBridge.notifyExpired()
            }
            // Only the Denied permission kind is broadcast; other PermissionError kinds just
            // become a Failure.
            if (appError is AppError.PermissionError && appError.permission is AppError.Permission.Denied) {
                PermissionDeniedBridge.emit()
            }
            // The Failure carries the same normalized error that was reported.
            AppResult.Failure(appError)
        }

    /**
     * Tuya SDK 코루틴 호출 전용. 일반 [catching]과 동일한 normalize / 보고 / 세션 만료 신호를
     * 타지만, 보고는 [ErrorReporter.reportTuyaError]로 위임되어 `[Tuya-Error] ... code=…` 포맷으로 라우팅된다.
     *
     * @param context 호출 문맥 (예: `"기기 제어"`).
     * @param converter throwable → [AppError] 매핑 함수. 일반 [catching] converter와 시그니처 호환.
     * @param unknownFallback [AppError.Unknown]으로 떨어진 케이스를 치환할 에러. 기본값 `null`.
     * @param block suspend 생산자.
     */
    suspend fun <T> catchingTuya(
        context: String,
        converter: (Throwable) -> AppError,
        unknownFallback: AppError? = null,
        block: suspend () -> T,
    ): AppResult<T> =
        try {
            AppResult.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val appError = normalizeForNetwork(applyFallback(converter(e), unknownFallback))
            // The only difference from catching: Tuya reporting also captures critical Server
            // errors.
            errorReporter.reportTuyaError(appError, e, context)
            if (appError is AppError.SessionExpired) {
                SessionExpirationBridge.notifyExpired()
            }
            if (appError is AppError.PermissionError && appError.permission is AppError.Permission.Denied) {
                PermissionDeniedBridge.emit()
            }
            AppResult.Failure(appError)
        }

    /**
     * 오프라인 상태면 컨버터가 어떤 결과를 냈든 `AppError.Network`로 통일.
     * cancelled는 그대로 둬 코루틴 시그널이 변질되지 않게 한다.
     */
    internal fun normalizeForNetwork(e: AppError): AppError =
        when {
            e is AppError.Cancelled -> e
            // Online state is read at failure time, not when block started.
            !networkManager.isOnline() -> AppError.Network
            else -> e
        }

    // fallback으로 치환할 진단 사유가 없을 때(`unknownFallback == null`)를 `Unknown` 분기 앞에
    // 둬서 의도를 먼저 드러낸다.
    private fun applyFallback(
        e: AppError,
        fallback: AppError?,
    ): AppError =
        when {
            // No fallback keeps Unknown as Unknown. With fallback Timeout, Unknown becomes Timeout
            // while Server stays Server.
            fallback == null -> e
            e !is AppError.Unknown -> e
            else -> fallback
        }
}
