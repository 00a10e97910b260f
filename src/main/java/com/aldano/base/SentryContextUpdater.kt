/*
 * Keeps Sentry's user and scope tags in step with runtime state. initUser persists a random
 * anonymous ID in a private SharedPreferences file and caches it in memory. setUserId later
 * switches between a masked real uid and that cached ID. applyCachedUser does nothing until
 * initUser has run. Each tag setter writes through configureScope.
 */
package com.aldano.base

import android.content.Context
import io.sentry.Sentry
import io.sentry.protocol.User
import java.util.UUID

/**
 * Sentry 컨텍스트를 런타임에 업데이트하는 유틸.
 */
object SentryContextUpdater {

    object Keys {
        const val APP_STATE = "app_state"
        const val NETWORK_TYPE = "network_type"
        const val REGION = "region"
        const val SDK_VERSION = "tuya_sdk_version"
        const val SESSION_VALID = "tuya_session_valid"
        const val ANONYMOUS_ID = "anonymous_id"
        const val PREFS_NAME = "sentry"
    }

    /**
     * Volatile, so an ID cached by initUser on one thread is seen by applyCachedUser on another.
     */
    @Volatile private var cachedAnonymousId: String? = null

    fun getOrCreateAnonymousId(context: Context): String {
        val prefs = context.getSharedPreferences(Keys.PREFS_NAME, Context.MODE_PRIVATE)
        // The first call generates a UUID and stores it. Later calls return the stored value for
        // as long as the preferences file keeps it.
        return prefs.getString(Keys.ANONYMOUS_ID, null)
            ?: UUID.randomUUID().toString().also { uuid ->
                prefs.edit().putString(Keys.ANONYMOUS_ID, uuid).apply()
            }
    }

    /**
     * 익명 ID 를 캐시하고 Sentry 사용자로 설정한다.
     */
    fun initUser(context: Context) {
        val anonymousId = getOrCreateAnonymousId(context)
        cachedAnonymousId = anonymousId
        Sentry.setUser(User().apply { setId(anonymousId) })
    }

    fun applyCachedUser() {
        cachedAnonymousId?.let { id ->
            Sentry.setUser(User().apply { setId(id) })
        }
    }

    fun setAppState(state: String) {
        Sentry.configureScope { scope ->
            scope.setTag(Keys.APP_STATE, state)
        }
    }

    fun setNetworkType(type: String) {
        Sentry.configureScope { scope ->
            scope.setTag(Keys.NETWORK_TYPE, type)
        }
    }

    fun setRegion(region: String) {
        Sentry.configureScope { scope ->
            scope.setTag(Keys.REGION, region)
            // This constant tag is written together with the region, so it appears only after
            // setRegion has been called.
            scope.setTag(Keys.SDK_VERSION, "fusion 5.0")
        }
    }

    fun setSessionValid(isValid: Boolean) {
        Sentry.configureScope { scope ->
            scope.setTag(Keys.SESSION_VALID, "$isValid")
        }
    }

    /**
     * uid 가 있으면 마스킹된 사용자 ID 를, 없으면 캐시된 익명 ID 를 설정한다.
     */
    fun setUserId(uid: String?) {
        // If uid is null and initUser has never run, the current Sentry user is left unchanged.
        if (uid != null) setMaskedUserId(uid) else applyCachedUser()
    }

    fun setMaskedUserId(userId: String) {
        // Only the last four characters are kept. "user12345" (9 characters) becomes "***2345",
        // while an ID of four characters or fewer, such as "abcd", becomes just "***".
        val masked = if (userId.length > 4) "***${userId.takeLast(4)}" else "***"
        Sentry.setUser(
            User().apply { setId(masked) },
        )
    }
}
