/*
 * Keeps a published snapshot of the signed-in user in a StateFlow and passes profile, password and
 * MFA changes to the Tuya sources. Each profile change calls the user data source and then
 * clearSession, which publishes the source's current user as an HUser and then clears that
 * source's cached user. refreshUserInfo is serialised by a mutex and a version counter, so callers
 * that queue up behind a refresh that succeeds skip their own. Timezone and temperature unit are
 * also written to the local hejhome source. Most failures are logged and rethrown, but
 * refreshUserInfo only logs them.
 */
package com.aldano.core.repository.impl

import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.model.ui.HUser
import com.aldano.core.repository.AccountRepository
import com.aldano.tuya.datasource.TuyaUserDataSource
import com.aldano.tuya.instance.TuyaBindingInstance
import com.aldano.tuya.instance.TuyaLoginInstance
import com.aldano.tuya.instance.TuyaMfaSettingInstance
import com.aldano.tuya.mapper.toHUser
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Account Repository 구현체.
 * Tuya 데이터 소스를 사용하여 유저 데이터를 관리합니다.
 */
@Singleton
class AccountRepositoryImpl @Inject constructor(
    private val loginInstance: TuyaLoginInstance,
    private val bindingInstance: TuyaBindingInstance,
    private val userDataSource: TuyaUserDataSource,
    private val mfaSettingInstance: TuyaMfaSettingInstance,
    private val hejhomeDataSource: HejhomeDataSource
) : AccountRepository {

    // region Private Properties

    private val userState = MutableStateFlow<HUser?>(null)

    /**
     * Read-only view of userState, which only clearSession and refreshUser write.
     */
    override val user: Flow<HUser?> = userState.asStateFlow()

    /**
     * Built once from the hejhome source's last-selected-timezone flow and returned unchanged by
     * observeAccessToken.
     */
    private val accessTokenFlow: Flow<String> = hejhomeDataSource.getLastSelectedTimezone()

    // endregion

    init {
        // Runs before refreshMutex and userVersion are initialised, which works because
        // clearSession touches only userState and the data source.
        clearSession()
    }

    private val refreshMutex = Mutex()

    /**
     * Volatile so the read outside the lock in refreshUserInfo sees increments made by other
     * threads.
     */
    @Volatile
    private var userVersion = 0L

    // region AccountRepository Implementation

    override suspend fun updateName(name: String) {
        try {
            userDataSource.setUserName(name)
            clearSession()
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed to update nickname: $name")
            throw e
        }
    }

    override suspend fun uploadAvatar(file: File) {
        try {
            userDataSource.uploadAvatar(file)
            clearSession()
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed to update avatar")
            throw e
        }
    }

    override suspend fun updateTimezone(timezoneId: String) {
        try {
            userDataSource.setTimezone(timezoneId)
            clearSession()
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed to update timezone: $timezoneId")
            throw e
        }
    }

    override suspend fun setTemperatureUnit(isCelsius: Boolean) {
        try {
            userDataSource.setTemperatureUnit(isCelsius)
            userDataSource.refreshUser()
            clearSession()
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed to set temp unit")
            throw e
        }
    }

    override suspend fun syncTimezone(timezoneId: String) {
        hejhomeDataSource.setLastSelectedTimezone(timezoneId)
    }

    override suspend fun changePassword(password: String) {
        try {
            val user = userDataSource.user
            val email = user?.email
            // A user with a non-empty email goes through sendPasswordReset; a null user or a
            // missing email falls back to setPassword.
            if (user != null && !email.isNullOrEmpty()) {
                bindingInstance.sendPasswordReset(password)
            } else {
                bindingInstance.setPassword(password)
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed to check password")
            throw e
        }
    }

    /**
     * Order matters: the cached user is mapped and published first, and only then cleared.
     */
    override fun clearSession() {
        userState.value = userDataSource.user?.toHUser()
        userDataSource.clearUser()
    }

    override val isMfaEnabled: Boolean
        get() = mfaSettingInstance.isMfaEnabled

    override val isMfaSupported: Boolean
        get() = mfaSettingInstance.isMfaSupported

    override suspend fun setMfaEnabled(enabled: Boolean): Result<Unit> {
        return mfaSettingInstance.setMfaEnabled(enabled)
    }

    override fun refreshUser() {
        // Empties the published snapshot without fetching anything.
        userState.value = null
    }

    override fun observeAccessToken(): Flow<String> {
        return accessTokenFlow
    }

    override suspend fun refreshUserInfo() {
        // Read before locking so callers that waited on a refresh which already finished skip it.
        val version = userVersion
        refreshMutex.withLock {
            // Example: two callers both read version 0, and the first refreshes and raises it to
            // 1. The second then sees 1, not 0, and skips. A failed refresh leaves the version
            // unchanged, so a waiter retries.
            if (userVersion == version) {
                try {
                    userDataSource.refreshUser()
                    clearSession()
                    syncTempUnit()
                    userVersion++
                } catch (e: Exception) {
                    timber.log.Timber.e(e, "Failed to refresh user info")
                }
            }
        }
    }

    // endregion

    // region Private Methods

    private suspend fun syncTempUnit() {
        // Only tempUnit values 1 and 2 are copied to the hejhome source. A missing user or any
        // other value leaves the stored unit as it is.
        val user = userDataSource.user ?: return
        when (user.tempUnit) {
            1, 2 -> hejhomeDataSource.setTemperatureUnit(user.tempUnit)
        }
    }

    // endregion
}
