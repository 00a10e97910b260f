/*
 * Sends analytics through Firebase Analytics and remembers which screens were already seen on this
 * install. Screen views become ordinary events carrying screen metadata and a first-visit flag,
 * then go through logEvent, which turns typed params into a bundle. Every read of the analytics
 * property triggers a one-time report of app version and OS level as user properties. All user
 * properties pass through a cache that drops repeated values. Visited screens persist in private
 * SharedPreferences, so the first-visit flag survives restarts.
 */
package com.aldano.core.firebase.impl

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.aldano.core.base.analytics.AnalyticsEvent
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.base.analytics.ScreenSpec
import com.aldano.core.base.analytics.SentryUserBridge
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 *
 * 클래스명: AnalyticsHelperImpl
 * 파일명: AnalyticsHelperImpl.kt
 * 패키지: com.aldano.core.firebase.impl
 *
 */
@Singleton
class AnalyticsHelperImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val firebaseAnalyticsLazy: Lazy<FirebaseAnalytics>,
) : AnalyticsHelper {

    /**
     * Firebase Analytics 인스턴스를 가져옴
     * 접근할 때마다 앱 버전/OS 정보 설정 여부를 확인
     */
    private val analytics: FirebaseAnalytics
        get() = firebaseAnalyticsLazy.get().also {
            // 최초 접근 시 앱 버전/OS 정보 설정
            reportAppVersion()
        }

    companion object {
        private const val PREF_NAME = "hejhome_ga_first_visit"
        private const val PREF_KEY_VISITED_SCREENS = "visited_screens"
    }

    /**
     * Holds the last value sent for each user property name. It lives only in memory, so it
     * empties on each process start and every value is sent again once after a restart.
     */
    private val userProperties = mutableMapOf<String, String?>()

    /**
     * SharedPreferences를 lazy로 초기화하여 필요할 때만 로드
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 방문한 화면 목록을 lazy로 초기화하여 필요할 때만 로드
     */
    private val visitedScreens: HashSet<String> by lazy {
        // Copied into a new HashSet, so later additions do not change the set SharedPreferences
        // returned. A missing or null stored set starts empty.
        HashSet(sharedPreferences.getStringSet(PREF_KEY_VISITED_SCREENS, emptySet()) ?: emptySet())
    }

    override fun setUserId(userId: String?) {
        Timber.d("[Analytics] setUserId: $userId")
        analytics.setUserId(userId)
        // The id is also sent as the user_id property, which goes through the same dedupe cache as
        // any other property.
        setUserProperty("user_id", userId)
    }

    override fun logScreenView(spec: ScreenSpec, extras: List<AnalyticsEvent.Param>) {
        // Recorded before logging, so the flag reflects earlier visits only: the first call for a
        // given name yields true and every later call yields false, across restarts too. Visits
        // are keyed by spec.name, not by screenName.
        val isFirst = recordScreenVisit(spec.name)
        logEvent(
            AnalyticsEvent(
                spec.name,
                buildList {
                    add(
                        AnalyticsEvent.Param.createText(
                            "screen_name",
                            spec.displayName,
                        ),
                    )
                    add(
                        AnalyticsEvent.Param.createText(
                            "screen_id",
                            spec.id,
                        ),
                    )
                    add(
                        AnalyticsEvent.Param.createText(
                            "screen_category",
                            spec.category.value,
                        ),
                    )
                    add(
                        AnalyticsEvent.Param.createText(
                            "is_first_visit",
                            isFirst.toString(),
                        ),
                    )
                    // Caller extras are added after the four fixed params. An extra with the same
                    // key overwrites the fixed one, because the builder writes every param into
                    // one bundle.
                    addAll(extras)
                },
            ),
        )
    }

    override fun logEvent(event: AnalyticsEvent) {
        Timber.d("[Analytics] logEvent: ${event.type}, params: ${event.extras}")

        analytics.logEvent(
            event.type,
            ParametersBuilder().apply {
                event.extras.forEach {
                    // Each subtype goes to the builder overload for its value type; a param that
                    // is none of these three adds nothing.
                    when (it) {
                        is AnalyticsEvent.Param.Text -> param(it.key, it.value)
                        is AnalyticsEvent.Param.Number -> param(it.key, it.value)
                        is AnalyticsEvent.Param.Decimal -> param(it.key, it.value)
                    }
                }
            }.bundle,
        )
    }

    // Skip sending when the value equals the last one sent for this property
    override fun setUserProperty(name: String, value: String?) {
        // A name that was never set also reads as null, so a first call with a null value is not
        // sent.
        if (userProperties[name] == value) return
        userProperties[name] = value
        Timber.d("[Analytics] setUserProperty: $name=$value")
        analytics.setUserProperty(name, value)
    }

    override fun setUserIdentity(uid: String?) {
        // Only forwards the uid to SentryUserBridge. Nothing here reaches Firebase Analytics or
        // the user_id property.
        SentryUserBridge.dispatchUserId(uid)
    }

    /**
     * Synchronized so the add and the write of the whole set happen as one step. Only a name not
     * seen before triggers a write, and apply writes asynchronously.
     */
    @Synchronized
    private fun recordScreenVisit(screenName: String): Boolean = visitedScreens.add(screenName)
        .also { isNewVisit ->
            if (isNewVisit) {
                sharedPreferences.edit()
                    .putStringSet(PREF_KEY_VISITED_SCREENS, visitedScreens)
                    .apply()
            }
        }

    /**
     * Reports the app version and OS type only once, on the first Analytics access
     */
    @Volatile
    private var appVersionSet = false

    private fun reportAppVersion() {
        if (appVersionSet) return
        // Set before any work because setUserProperty below reads analytics again, which calls
        // back into this method; the early return stops that recursion.
        appVersionSet = true

        // If the package lookup throws, only app_version is skipped and os_type is still sent.
        runCatching {
            setUserProperty(
                "app_version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            )
        }

        // For example, API level 34 gives android_34.
        setUserProperty("os_type", "android_${Build.VERSION.SDK_INT}")
    }
}
