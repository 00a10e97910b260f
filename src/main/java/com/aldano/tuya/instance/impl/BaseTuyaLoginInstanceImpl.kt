/*
 * Runs the shared login lifecycle for the Tuya user SDK. Password login goes through the MFA
 * instance, then a fixed post-login sequence applies the default country, calls the subclass hook
 * and starts FCM token sync. Logout and account cancellation turn SDK callbacks into suspend
 * calls. While logged in, a job in the application scope re-registers the FCM token for each
 * distinct non-null selected country code, and successful logout or cancellation stops it.
 * Subclasses hook in through the open methods and may call upgradeCubeAccountIfNeeded, which moves
 * a non-cube uid to the cube API with up to three online upgrade attempts.
 */
package com.aldano.tuya.instance.impl

import android.content.Context
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.model.tuya.TuyaException
import com.aldano.core.model.tuya.TuyaMfaException
import com.aldano.tuya.instance.Tuya2FALoginResult
import com.aldano.tuya.instance.TuyaFcmInstance
import com.aldano.tuya.instance.TuyaLoginInstance
import com.aldano.tuya.instance.TuyaMfaInstance
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.sdk.api.IThingCubeHttpBridge
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingUser
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

internal abstract class BaseTuyaLoginInstanceImpl(
    private val fcmInstance: TuyaFcmInstance,
    private val dataSource: HejhomeDataSource,
    private val applicationScope: CoroutineScope,
    private val context: Context,
    private val mfaInstance: TuyaMfaInstance,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
) : TuyaLoginInstance {
    /**
     * The SDK user instance is only fetched on the first read of user, not when this object is
     * constructed.
     */
    private val userLazy = lazy { ThingHomeSdk.getUserInstance() }
    protected val user: IThingUser get() = userLazy.value
    /**
     * Holds the running country-code collector, or null when none is active; only
     * startFcmTokenSync and stopFcmTokenSync change it.
     */
    private var syncJob: Job? = null

    override suspend fun loginWithPassword(id: String, password: String, countryCode: String) {
        // Success runs the post-login steps; MfaRequired ends the call with a TuyaMfaException
        // carrying the masked phone and email, with empty strings when they are absent, so callers
        // must catch it to begin the second-factor step.
        when (val result = mfaInstance.loginWithMfa(id, password, countryCode)) {
            is Tuya2FALoginResult.Success -> onLoginSuccess()
            is Tuya2FALoginResult.MfaRequired -> throw TuyaMfaException(
                null,
                null,
                maskedPhone = result.maskedPhone.orEmpty(),
                maskedEmail = result.maskedEmail.orEmpty(),
            )
        }
    }

    override fun getUid(): String? = user.user?.uid

    /**
     * The country is applied before the subclass hook and before token sync starts.
     */
    override fun onLoginSuccess() {
        applyDefaultCountry()
        onLogin()
        startFcmTokenSync()
    }

    protected open fun applyDefaultCountry() {}

    protected open fun onLogin() {}

    protected open fun onLogout(context: Context) {}

    override val isLogin: Boolean get() = user.isLogin

    /**
     * Re-runs the post-login steps only when the SDK still reports a session; otherwise it does
     * nothing.
     */
    override fun restartApp() {
        if (user.isLogin) {
            onLoginSuccess()
        }
    }

    override suspend fun cancelAccount(context: Context) {
        // The sid is never logged itself; the log shows only a mask when it is present.
        Timber.d(
            "cancelAccount called - isLogin=${user.isLogin}, user=${user.user?.uid}, " +
                "sid=${user.user?.sid?.let { "***" }}",
        )
        // Success stops token sync and calls onLogout before resuming; an SDK error resumes with a
        // TuyaException holding the SDK code and message.
        suspendCancellableCoroutine<Unit> { cont ->
            user.cancelAccount(object : IResultCallback {
                override fun onSuccess() {
                    stopFcmTokenSync()
                    onLogout(context)
                    cont.resume(Unit)
                }

                override fun onError(code: String, error: String) {
                    Timber.w("cancelAccount onError, code: $code, error: $error")
                    cont.resumeWithException(TuyaException(code, error))
                }
            })
        }
    }

    override suspend fun logout(context: Context) {
        suspendCancellableCoroutine<Unit> { cont ->
            user.logout(object : ILogoutCallback {
                override fun onError(code: String, error: String) {
                    Timber.w("logout onError, code: $code, error: $error")
                    // A lost session is treated as a completed logout and gets the same cleanup as
                    // onSuccess; any other code is rethrown as TuyaException.
                    if (code == "USER_SESSION_LOSS") {
                        stopFcmTokenSync()
                        onLogout(context)
                        cont.resume(Unit)
                    } else {
                        cont.resumeWithException(TuyaException(code, error))
                    }
                }

                override fun onSuccess() {
                    stopFcmTokenSync()
                    onLogout(context)
                    cont.resume(Unit)
                }
            })
        }
    }

    private fun startFcmTokenSync() {
        // Cancels any earlier collector so repeated calls, such as from restartApp, never
        // leave two syncs running.
        syncJob?.cancel()
        // Unset countries are skipped and repeats are dropped, so emissions "82", "82", "1" give
        // two registerToken calls.
        syncJob = applicationScope.launch {
            dataSource.getSelectedCountryCode()
                .filterNotNull()
                .distinctUntilChanged()
                .collect { fcmInstance.registerToken(it) }
        }
    }

    private fun stopFcmTokenSync() {
        syncJob?.cancel()
        syncJob = null
    }

    /**
     * Returns early without changes when there is no saved user, the uid is null or empty, or the
     * uid is already a cube uid.
     */
    protected open suspend fun upgradeCubeAccountIfNeeded() {
        val savedUser = user.user ?: run { Timber.w("upgradeCubeAccount: user is null, skip"); return }
        val uid = savedUser.uid.takeIf { !it.isNullOrEmpty() } ?: run {
            Timber.w("upgradeCubeAccount: uid is null or empty, skip")
            return
        }
        val cubeHttpBridge = PluginManager.service(IThingCubeHttpBridge::class.java)
        val isCubeUid = cubeHttpBridge.thingCubeHybridUtils().isCubeUid(uid)
        Timber.d("upgradeCubeAccount: uid=$uid, isCubeUid=$isCubeUid")
        if (isCubeUid) return

        val phoneCode = savedUser.phoneCode
        Timber.d(
            "upgradeCubeAccount: migration needed, phoneCode=$phoneCode, " +
                "usernameLength=${savedUser.username?.length ?: 0}, regionCode=${savedUser.domain?.regionCode}",
        )
        // Point the saved account at the cube API before upgrading it online
        savedUser.domain?.mobileApiUrl = "https://a1-cube.cube.example/api.json"
        // Persists the rewritten domain before any upgrade attempt runs.
        user.saveUser(savedUser)

        // Makes at most three attempts with a one-second pause between them and none after the
        // last; the first success returns, and exhausting all attempts is only logged, not thrown.
        repeat(3) { attempt ->
            if (upgradeOnlineUser(savedUser, cubeHttpBridge)) return
            Timber.w("upgradeAlreadyOnlineUser retry ${attempt + 1}/3")
            if (attempt < 2) delay(1_000)
        }
        Timber.w("upgradeAlreadyOnlineUser failed after 3 attempts")
    }

    /**
     * Turns the SDK callback into a Boolean; errors give false instead of an exception, so the
     * retry loop can continue.
     */
    private suspend fun upgradeOnlineUser(
        savedUser: User,
        cubeHttpBridge: IThingCubeHttpBridge,
    ): Boolean = suspendCancellableCoroutine { cont ->
        user.upgradeAlreadyOnlineUser(
            savedUser.phoneCode,
            savedUser.username,
            savedUser.sid,
            savedUser.domain?.regionCode,
            object : IResultCallback {
                override fun onError(code: String, error: String) {
                    Timber.w("upgradeAlreadyOnlineUser error: $code, $error")
                    cont.resume(false)
                }

                override fun onSuccess() {
                    Timber.d("upgradeAlreadyOnlineUser success")
                    // On success the cube hybrid rules are updated and reloaded before true is
                    // reported.
                    with(cubeHttpBridge.cubeHybridConfig) {
                        updateNewCloudRule()
                        loadRules(context)
                    }
                    cont.resume(true)
                }
            },
        )
    }

    companion object
}
