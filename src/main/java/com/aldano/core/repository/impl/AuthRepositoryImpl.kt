/*
 * Runs the account lifecycle on top of the Tuya login, register and push SDK wrappers: login,
 * registration, password reset, account deletion and logout. A successful login and a registration
 * both clear the previous user's session, set default push settings, and emit LoggedIn on the
 * session event bus. Login also broadcasts the new auth state. Deletion and logout clear device,
 * home, local and alarm state, refresh the user, broadcast and emit LoggedOut, all between a
 * SessionExpirationBridge acquire/release pair. Login, register, reset and delete return AppResult
 * through ErrorCatcher, while logout lets exceptions reach its caller.
 */
package com.aldano.core.repository.impl

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.alarm.AlarmWarnLevelStore
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.SessionExpirationBridge
import com.aldano.core.model.tuya.TuyaMfaException
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.core.repository.LoginOutcome
import com.aldano.core.repository.session.SessionEvent
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.error.TuyaErrorConverter
import com.aldano.tuya.instance.TuyaLoginInstance
import com.aldano.tuya.instance.TuyaPushInstance
import com.aldano.tuya.instance.TuyaRegisterInstance
import com.calverex.smart.sdk.bean.privacy.AuthorizationType
import com.calverex.smart.sdk.bean.push.PushType
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import timber.log.Timber
import javax.inject.Inject

class AuthRepositoryImpl @Inject constructor(
    private val loginInstance: TuyaLoginInstance,
    private val registerInstance: TuyaRegisterInstance,
    private val deviceDataSource: TuyaDeviceDataSource,
    private val pushInstance: TuyaPushInstance,
    private val homeDataSource: HomeDataSource,
    private val hejhomeDataSource: HejhomeDataSource,
    private val accountRepository: Lazy<AccountRepository>,
    private val countryCodeRepository: CountryCodeRepository,
    private val errorCatcher: ErrorCatcher,
    private val sessionEventBus: SessionEventBus,
    @ApplicationContext private val appContext: Context,
) : AuthRepository {

    /**
     * 인증 상태 변경 브로드캐스트 전송 (앱 패키지 한정)
     * @param isLoggedIn true: 로그인, false: 로그아웃/회원탈퇴
     */
    private fun sendAuthChangedBroadcast(isLoggedIn: Boolean) {
        // Any receiver must match this exact action string and read the flag from the
        // "is_logged_in" extra.
        val intent = Intent("com.aldano.widget.ACTION_AUTH_CHANGED").apply {
            setPackage(appContext.packageName)
            putExtra("is_logged_in", isLoggedIn)
        }
        appContext.sendBroadcast(intent)
    }

    // ===== 인증 (Auth) =====

    override suspend fun login(
        id: String,
        password: String,
        countryCode: String,
    ): AppResult<LoginOutcome> = runAuthCatching(LOGIN_ERROR_CONTEXT) {
        // Only TuyaMfaException is caught here. Returning MfaRequired skips applyPostLoginEffects,
        // so this path sends no broadcast and no LoggedIn. Any other exception leaves the block,
        // and runAuthCatching turns it into an AppResult.
        try {
            loginInstance.loginWithPassword(id, password, countryCode)
        } catch (e: TuyaMfaException) {
            // MFA 요구 — 마스킹된 연락처와 함께 반환
            return@runAuthCatching LoginOutcome.MfaRequired(
                maskedPhone = e.maskedPhone,
                maskedEmail = e.maskedEmail,
            )
        }
        applyPostLoginEffects()
        LoginOutcome.Success
    }

    /**
     * The value returned is the SDK's uid, taken straight from the login instance.
     */
    override fun getAccessToken(): String? = loginInstance.getUid()

    override suspend fun confirmPasswordReset(
        account: String,
        password: String,
        verificationCode: String,
    ): AppResult<Unit> = runAuthCatching(RESET_PASSWORD_ERROR_CONTEXT) {
        // 선택된 국가의 code 사용
        val countryCode = countryCodeRepository.selectedCountry.value.code
        // The country is read from the repository's current selection when the call runs, unlike
        // login, where the caller passes it in.
        registerInstance.resetPassword(account, password, verificationCode, countryCode)
    }

    /**
     * Each early return leaves push settings untouched: when the SDK reports no login, or when the
     * privacy policy was already accepted.
     */
    override suspend fun initializeDefaultPushSettingsIfNeeded() {
        if (!loginInstance.isLogin) return

        // If reading the stored flag fails, the failure counts as "not accepted", so push setup
        // still goes ahead.
        val isPrivacyPolicyAccepted = runCatching {
            hejhomeDataSource.getPrivacyPolicyAccepted().first()
        }.getOrDefault(false)
        if (isPrivacyPolicyAccepted) return

        // 3가지 푸시 타입을 모두 시도하되, 하나라도 성공하면 데이터 접근 활성화
        var anyPushSucceeded = false
        // Each type is tried on its own, and a failure is only logged. Example: ALARM fails,
        // FAMILY succeeds, NOTIFY fails, so anyPushSucceeded ends true.
        listOf(PushType.PUSH_ALARM, PushType.PUSH_FAMILY, PushType.PUSH_NOTIFY)
            .forEach { type ->
                runCatching { pushInstance.setPushEnabled(type, true) }
                    .onSuccess {
                        Timber.i("initializeDefaultPushSettings: setPushStatusByType success, type=$type")
                        anyPushSucceeded = true
                    }
                    .onFailure { e ->
                        Timber.w(e, "initializeDefaultPushSettings: setPushStatusByType failed, type=$type")
                    }
            }

        // If all three types fail, the data-access flag keeps its current stored value.
        if (anyPushSucceeded) {
            runCatching { hejhomeDataSource.setDataAccessEnabled(true) }
                .onFailure { e -> Timber.w(e, "initializeDefaultPushSettings: failed to persist flag") }
        }
    }

    /**
     * Steps run in order, and any throwing step stops the ones after it. The SDK registration runs
     * first, then the session reset, push defaults, privacy defaults and LoggedIn. Push init may
     * store data access as true, but the privacy defaults then write false, so after registration
     * the local flag is false. Unlike login, no auth broadcast is sent here.
     */
    override suspend fun register(
        account: String,
        password: String,
        verificationCode: String,
    ): AppResult<Unit> = runAuthCatching(REGISTER_ERROR_CONTEXT) {
        val countryCode = countryCodeRepository.selectedCountry.value.code
        registerInstance.registerAccount(account, password, verificationCode, countryCode)
        // 회원가입 완료 후 이전 사용자 상태 초기화
        accountRepository.get().clearSession()
        // 신규 사용자 기본 푸시 설정 초기화
        initializeDefaultPushSettingsIfNeeded()
        // 신규 사용자 데이터 권한/마케팅 PUSH 기본값 (false, true) 세팅
        initializeDefaultPrivacyAuthorizationForNewUser()
        // 회원가입 성공 후 LoggedIn emit
        sessionEventBus.emit(SessionEvent.LoggedIn)
    }

    /**
     * The SDK cancel runs first. If it throws, no local data is cleared and no LoggedOut is
     * emitted, but the bridge is still released.
     */
    override suspend fun deleteAccount(): AppResult<Unit> = runAuthCatching(CANCEL_ACCOUNT_ERROR_CONTEXT) {
        // 회원탈퇴 중 세션 만료 팝업을 억제한다.
        // 억제 범위는 데이터 정리 완료까지(finally).
        SessionExpirationBridge.acquire()
        try {
            loginInstance.cancelAccount(appContext)
            deviceDataSource.clearDeviceCache()
            homeDataSource.clearHomes()
            hejhomeDataSource.clearAllData()
            // 경보 관련 로컬 상태 초기화
            clearAlarmState()
            accountRepository.get().refreshUser()
            sendAuthChangedBroadcast(isLoggedIn = false)
            sessionEventBus.emit(SessionEvent.LoggedOut)
        } finally {
            // 데이터 정리 완료 후 해제
            SessionExpirationBridge.release()
        }
    }

    // ===== 인증 상태 (Auth) =====

    /**
     * 로그인 직후 세션 상태 초기화.
     * 포함 시퀀스: clearSession / initialize default push / broadcast / emit LoggedIn.
     */
    override suspend fun onLoggedIn() {
        // Runs the same post-login sequence that login runs after a password login with no MFA
        // step.
        applyPostLoginEffects()
    }

    /**
     * This call is not wrapped in runAuthCatching, so a failure is thrown to the caller after
     * release. Local data is cleared before the SDK logout. If that SDK call throws, the local
     * data is already gone, but no broadcast or LoggedOut is sent.
     */
    override suspend fun logout() {
        // 로그아웃 중 세션 만료 팝업 억제
        SessionExpirationBridge.acquire()
        try {
            deviceDataSource.clearDeviceCache()
            homeDataSource.clearHomes()
            hejhomeDataSource.clearAllData()
            // 경보 관련 로컬 상태 초기화
            clearAlarmState()
            accountRepository.get().refreshUser()
            loginInstance.logout(appContext)
            sendAuthChangedBroadcast(isLoggedIn = false)
            sessionEventBus.emit(SessionEvent.LoggedOut)
        } finally {
            SessionExpirationBridge.release()
        }
    }

    /**
     * Reads the SDK state on every access, with no cached value.
     */
    override val isLogin: Boolean get() = loginInstance.isLogin

    /**
     * Exposes the bridge's shared expiration flow as is.
     */
    override val sessionExpired: Flow<Unit> = SessionExpirationBridge.expirations

    // ===== private helper =====

    /**
     * 로그인 직후 효과들. login 과 onLoggedIn 에서 사용.
     */
    private suspend fun applyPostLoginEffects() {
        // The reset happens before the broadcast and the LoggedIn event are sent, so both go out
        // only after the old session is cleared.
        accountRepository.get().clearSession()
        // 기본 푸시 설정 (이미 수락된 경우 no-op)
        initializeDefaultPushSettingsIfNeeded()
        sendAuthChangedBroadcast(isLoggedIn = true)
        sessionEventBus.emit(SessionEvent.LoggedIn)
    }

    /**
     * Tags errors with the given context string and maps them with TuyaErrorConverter::authError.
     * The block's value becomes the success result.
     */
    private suspend fun <T> runAuthCatching(
        context: String,
        block: suspend () -> T,
    ): AppResult<T> = errorCatcher.catching(context, TuyaErrorConverter::authError, null, block)

    /**
     * 시스템 트레이 알림 모두 제거.
     */
    private fun cancelAllNotifications() {
        // The safe cast gives null if the service is not a NotificationManager, and then nothing
        // is cancelled. Any exception is logged and not rethrown.
        runCatching {
            val notifManager =
                appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notifManager?.cancelAll()
        }.onFailure { Timber.w(it, "cancelAllNotifications failed") }
    }

    /**
     * 알람 관련 로컬 상태 초기화 (AlarmWarnLevelStore / AlarmPopupBridge / 시스템 알림).
     */
    private fun clearAlarmState() {
        // Clears the stored warn levels, then the popup session, then the tray notifications. None
        // of these steps suspends.
        AlarmWarnLevelStore.clearAll()
        AlarmPopupBridge.clearSession()
        cancelAllNotifications()
    }

    /**
     * 신규 가입 사용자의 데이터 권한(false)/마케팅 PUSH(true) 를 명시적으로 세팅.
     * 호출자: AuthRepositoryImpl.register. 각 세팅은 best-effort.
     */
    private suspend fun initializeDefaultPrivacyAuthorizationForNewUser() {
        // Each authorization is sent on its own, and a failure is only logged, so one failure does
        // not block the other.
        listOf(
            AuthorizationType.DATA_AUTHORIZATION to false,
            AuthorizationType.MARKETING_PUSH to true,
        ).forEach { (type, enable) ->
            runCatching { pushInstance.setAuthorization(type, enable) }
                .onSuccess {
                    Timber.i("initializeDefaultPrivacyAuthorizationForNewUser: success type=$type value=$enable")
                }
                .onFailure { e ->
                    Timber.w(
                        e,
                        "initializeDefaultPrivacyAuthorizationForNewUser: failed type=$type value=$enable",
                    )
                }
        }
        // 로컬 플래그 저장
        runCatching { hejhomeDataSource.setDataAccessEnabled(false) }
            .onFailure { e -> Timber.w(e, "updateDataAccessEnabled(false) failed") }
        runCatching { hejhomeDataSource.setMarketingPushEnabled(true) }
            .onFailure { e -> Timber.w(e, "updateMarketingPushEnabled(true) failed") }
    }

    /**
     * These strings label errors passed to ErrorCatcher, one for each public operation that
     * returns an AppResult.
     */
    private companion object {
        const val LOGIN_ERROR_CONTEXT = "auth.login"
        const val REGISTER_ERROR_CONTEXT = "auth.register"
        const val RESET_PASSWORD_ERROR_CONTEXT = "auth.resetPassword"
        const val CANCEL_ACCOUNT_ERROR_CONTEXT = "auth.cancelAccount"
    }
}
