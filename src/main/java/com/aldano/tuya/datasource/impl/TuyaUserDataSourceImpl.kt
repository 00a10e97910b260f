/*
 * Wraps the account calls of the ThingHomeSdk user instance as cancellable suspend functions. Each
 * resumes with Unit on success and throws TuyaException with the SDK code and message on error.
 * The SDK handle is fetched lazily and shared by every method. Temperature-unit changes are
 * mirrored into SceneBizTempUnitSync in two cases: after a successful SDK update, or from the unit
 * already stored on the user.
 */
package com.aldano.tuya.datasource.impl

import com.aldano.core.model.tuya.TuyaException
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.android.user.api.IReNickNameCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingUser
import com.calverex.smart.sdk.enums.TempUnitEnum
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class TuyaUserDataSourceImpl @Inject constructor() : TuyaUserDataSource {

    /**
     * ThingHomeSdk is not asked for the user instance until a method first touches it; the handle
     * is then reused for the lifetime of this object.
     */
    private val userApi: IThingUser by lazy { ThingHomeSdk.getUserInstance() }

    /**
     * No cancellation handler is registered, so cancelling the caller does not stop the SDK
     * request. A later callback that resumes a cancelled continuation is ignored.
     */
    override suspend fun setUserName(name: String): Unit = suspendCancellableCoroutine { cont ->
        userApi.updateNickName(name, object : IReNickNameCallback {
            override fun onError(code: String?, error: String?) {
                Timber.w("updateNickName onError, errorCode: $code, errorMessage: $error")
                cont.resumeWithException(TuyaException(code, error))
            }

            override fun onSuccess() {
                cont.resume(Unit)
            }
        })
    }

    /**
     * Uploads file as the account avatar; success carries no value, only completion.
     */
    override suspend fun uploadAvatar(file: File): Unit = suspendCancellableCoroutine { cont ->
        userApi.uploadUserAvatar(file, object : IBooleanCallback {
            override fun onError(code: String?, error: String?) {
                Timber.w("updateAvatar onError, errorCode: $code, errorMessage: $error")
                cont.resumeWithException(TuyaException(code, error))
            }

            override fun onSuccess() {
                cont.resume(Unit)
            }
        })
    }

    override suspend fun setTimezone(timezoneId: String): Unit = suspendCancellableCoroutine { cont ->
        userApi.updateTimeZone(timezoneId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                Timber.w("updateTimeZone onError, errorCode: $code, errorMessage: $error")
                cont.resumeWithException(TuyaException(code, error))
            }

            override fun onSuccess() {
                cont.resume(Unit)
            }
        })
    }

    override suspend fun setTemperatureUnit(isCelsius: Boolean) {
        suspendCancellableCoroutine<Unit> { cont ->
            val unit = if (isCelsius) TempUnitEnum.Celsius else TempUnitEnum.Fahrenheit
            userApi.setTempUnit(unit, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Timber.w("setTempUnit onError, errorCode: $code, errorMessage: $error")
                    cont.resumeWithException(TuyaException(code, error))
                }

                override fun onSuccess() {
                    // The scene unit changes only after the SDK accepts the new unit, so a failed
                    // call leaves SceneBizTempUnitSync untouched.
                    SceneBizTempUnitSync.setTemperatureUnit(isCelsius)
                    cont.resume(Unit)
                }
            })
        }
    }

    /**
     * Completes when the SDK's updateUserInfo request succeeds; afterwards the user property reads
     * whatever the SDK then holds.
     */
    override suspend fun refreshUser(): Unit = suspendCancellableCoroutine { cont ->
        userApi.updateUserInfo(object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                Timber.w("updateUserInfo onError, errorCode: $code, errorMessage: $error")
                cont.resumeWithException(TuyaException(code, error))
            }

            override fun onSuccess() {
                cont.resume(Unit)
            }
        })
    }

    // Syncs the scene temperature unit with the unit stored on the user (1 = Celsius, 2 = Fahrenheit).
    override fun clearUser() {
        // A null user, or any tempUnit other than 1 or 2, leaves SceneBizTempUnitSync unchanged.
        userApi.user?.let { user ->
            when (user.tempUnit) {
                1 -> SceneBizTempUnitSync.setTemperatureUnit(true)
                2 -> SceneBizTempUnitSync.setTemperatureUnit(false)
            }
        }
    }

    /**
     * Reads through to the SDK on every access, so it is null whenever the SDK holds no user.
     */
    override val user: User?
        get() = userApi.user
}
