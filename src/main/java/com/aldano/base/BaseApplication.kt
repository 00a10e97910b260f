/*
 * Sets up the Application process by process: a worker process whose name ends in ":DotDogWorker"
 * only initializes push, and the main process alone gets alarm bridges, session-event observers,
 * whitelist refresh and push-language sync. All processes get locale and fontScale handling,
 * logging, SDK setup and lifecycle guards. The process name is looked up once and cached, and
 * nearly every branch depends on it. The saved language is applied first to the base context in
 * attachBaseContext, then to app resources in onCreate and on configuration changes, and then to
 * each tracked Activity through lifecycle callbacks. Long-running collectors run in one
 * process-wide coroutine scope.
 */
package com.aldano.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.webkit.WebView

import com.google.firebase.perf.FirebasePerformance
import com.aldano.BuildConfig
import com.aldano.alarm.AlarmPopupPresenter
import com.aldano.base.diag.CameraDiagRecorder
import com.aldano.base.observability.ObservabilityConfigFetcher
import com.aldano.core.base.WebViewPool
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.base.analytics.trackLogout
import com.aldano.core.base.util.AppLocaleState
import com.aldano.core.base.util.localeForTag
import com.aldano.core.base.util.normalizeLanguage
import com.aldano.core.designsystem.util.SecureScreenConfig
import com.aldano.core.firebase.fcm.FcmTokenSynchronizer
import com.aldano.core.firebase.initFirebase
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.alarm.AlarmWarnLevelStore
import com.aldano.core.model.error.SessionExpirationBridge
import com.aldano.core.repository.PanelRepository
import com.aldano.core.repository.PushRepository
import com.aldano.core.repository.SystemRepository
import com.aldano.core.repository.WhitelistRepository
import com.aldano.core.repository.session.SessionEvent
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.security.DebuggingGuard
import com.aldano.util.BuildEnv
import com.aldano.widget.LegacyWidgetAliasVisibility
import com.dordavel.channel.plugin.android.ChannelIO

import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp

import io.sentry.android.core.performance.AppStartMetrics

import java.io.BufferedReader
import java.io.FileReader
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication() {

    @Inject lateinit var systemRepository: SystemRepository
    /**
     * Wrapped in Lazy, so the repository is only created when the public-cloud screen trigger
     * first runs its lambda.
     */
    @Inject lateinit var panelRepository: Lazy<PanelRepository>
    @Inject lateinit var observabilityStateInitializer: ObservabilityStateInitializer
    @Inject lateinit var analyticsHelper: AnalyticsHelper
    @Inject lateinit var whitelistRepository: WhitelistRepository
    @Inject lateinit var fcmTokenSynchronizer: FcmTokenSynchronizer
    @Inject lateinit var pushRepository: PushRepository
    @Inject lateinit var sessionEventBus: SessionEventBus

    @Inject lateinit var observabilityConfigFetcher: ObservabilityConfigFetcher

    // 프로세스 스코프 — BaseApplication 라이프사이클과 동일 (cancel 호출 없음)
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Set once by initializeApp, so the full SDK setup runs at most once even when the foreground
     * path and the first-Activity callback both reach it.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Stays null until the first lookup; if that lookup also gives null, the next call looks
     * again.
     */
    private var cachedProcessName: String? = null

    // 생성된 Activity 를 약한 참조로 추적 (로케일 재적용 대상)
    private val activities: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap())

    override fun onCreate() {
        // Called before super.onCreate() so that the start measurement also covers Hilt injection.
        AppStartMetrics.onApplicationCreate(this)  // Sentry 앱 시작 측정 시작
        super.onCreate()

        // DotDogWorker 서브프로세스: 푸시 초기화 후 즉시 종료
        if (isDotDogWorkerProcess()) {
            // The worker process returns here, so none of the main-process setup, locale handling
            // or SDK setup below runs in it.
            systemRepository.initPush(this)
            AppStartMetrics.onApplicationPostCreate(this)
            return
        }

        if (isMainProcess()) {
            initFirebase(this)
            observeLoginForFcmTokenRefresh()  // 로그인 시 FCM 토큰 동기화
            observeLogoutForAnalytics()       // SessionEvent.LoggedOut → Logout GA 이벤트
            AlarmPopupBridge.install(this)
            AlarmPopupPresenter.install(this, coroutineScope)
            AlarmWarnLevelStore.restore(this)
        }

        // Updates the app resources and AppLocaleState; attachBaseContext has already set the
        // locale on the base context.
        applyAppLocale()
        registerActivityLifecycleTracking()
        SentryInitializer.init(this)
        plantDebugTree()
        if (isMainProcess()) {
            observabilityConfigFetcher.refreshInBackground()
            refreshWhitelist()
            DebuggingGuard.install(this, analyticsHelper)
        }
        disableSecureScreen()
        if (isMainProcess()) {
            disableFirebasePerformance()
        }
        // Either performs the full SDK setup now or postpones it until the first Activity,
        // depending on process and foreground state.
        initForProcess()

        // Collectors start after initForProcess, so the first registerPushToken call happens once
        // SDK setup has at least begun.
        observeLocaleForPushLanguageSync()

        initChannelIo()

        // Registers the expiration handler right away and registers it again on every later login
        // event.
        setupSessionExpiredListener()

        loadSqlCipherLibraries()

        // Receives the shared scope, so any work it launches lives as long as the process.
        observabilityStateInitializer.initialize(this, coroutineScope)

        WebViewPool.prewarm(this)
        BizBundleScreenTracker(analyticsHelper).start(this)
        // PublicCloudListScreen 진입 시 tuya_screen 플래그 해제
        if (isMainProcess()) {
            // The flag update runs in the main process only, and only when the trigger fires.
            PublicCloudListScreenTrigger(
                { panelRepository.get().setFlag("tuya_screen", false) },
            ).start(this)
        }
        CameraFoldLandscapeGuard().register(this)

        CameraPadLandscapeGuard().register(this)

        // 메인 프로세스에서만 등록
        if (isMainProcess()) {
            DeletedSceneGuard(applicationContext).install(this)
        }

        LegacyWidgetAliasVisibility.update(this)

        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * The context gets the saved locale and a fontScale of 1 before the framework attaches it.
     */
    override fun attachBaseContext(base: Context) {
        // WebView 가 생성되기 전에 DataDirectorySuffix 를 설정해야 하므로 즉시 호출
        val localized = wrapContextWithLocale(base)
        super.attachBaseContext(localized)
        // Must follow super.attachBaseContext, because reading packageName needs an attached base
        // context.
        setWebViewDataDirectorySuffix()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyAppLocale()
    }

    /**
     * Example: a process named "pkg:DotDogWorker" matches, while "pkg" does not.
     */
    private fun isDotDogWorkerProcess(): Boolean = getCachedProcessName()?.endsWith(":DotDogWorker") == true

    private fun isAppInForeground(): Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        // Lower importance numbers mean higher priority, so only IMPORTANCE_FOREGROUND or more
        // important values count as foreground.
        return appProcessInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    private fun isMainProcess(): Boolean {
        val processName = getCachedProcessName()
        // An unknown process name is treated as the main process, so main-only setup still runs
        // when every lookup fails.
        return processName == null || processName == packageName
    }

    /** 프로세스당 1회 계산 후 재사용 — ActivityManager IPC 중복 호출 방지 */
    private fun getCachedProcessName(): String? = cachedProcessName ?: resolveProcessName().also { cachedProcessName = it }

    /**
     * WebView needs a distinct data directory in each process that uses it, and the suffix can
     * only be set before the first WebView in that process.
     */
    private fun setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val currentProcess = getCachedProcessName()
            if (currentProcess != null && currentProcess != packageName) {
                // Only non-main processes get a suffix; for example, "pkg:remote" becomes
                // "pkg_remote". runCatching absorbs the exception WebView throws when the suffix
                // is set too late.
                runCatching { WebView.setDataDirectorySuffix(currentProcess.replace(':', '_')) }
            }
        }
    }

    /**
     * Tries each library name in order and stops at the first one that loads; each failed name is
     * only logged.
     */
    private fun loadSqlCipherLibraries() {
        try {
            val libraries = listOf("sqlcipher", "sqlcipher_android")
            for (lib in libraries) {
                try {
                    System.loadLibrary(lib)
                    break
                } catch (e: UnsatisfiedLinkError) {
                    Timber.e("Failed to load $lib")
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Tries cmdline first because it needs no IPC; it falls back to the platform API on Android P
     * and later, or to ActivityManager on older versions.
     */
    private fun resolveProcessName(): String? {
        readProcessNameFromCmdline()?.let { return it }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            getProcessNameFromActivityManager()
        }
    }

    private fun readProcessNameFromCmdline(): String? = runCatching {
        BufferedReader(FileReader("/proc/self/cmdline")).use { reader ->
            reader.readLine()
                ?.trim()
                ?.replace("\u0000", "")
                ?.takeIf { it.isNotEmpty() }
        }
    }.getOrNull()

    private fun getProcessNameFromActivityManager(): String? {
        val currentPid = Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        // Finds this pid among the running processes; it gives null if the list is null or this
        // pid is not in it.
        return activityManager.runningAppProcesses
            ?.firstOrNull { it.pid == currentPid }
            ?.processName
    }

    private fun initChannelIo() {
        ChannelIO.initialize(this)
        ChannelIO.hideChannelButton()
    }

    /**
     * Runs the SDK setup, then clears all stored data, then restarts and flushes logs in the main
     * process only.
     */
    private fun initializeApp(isDebug: Boolean) {
        if (initialized.compareAndSet(false, true)) {
            systemRepository.initTuyaSdk(this, isDebug)
            initializeSystem()
            if (isMainProcess()) {
                systemRepository.restartApp()
                systemRepository.flushLogs()
            }
        }
    }

    /**
     * 시스템 초기화
     */
    private fun initializeSystem() {
        systemRepository.clearAllData()
    }

    private fun initForProcess() {
        val isDebug = BuildEnv.current() != BuildEnv.PROD

        // A main process started in the background only gets the minimal SDK setup here; the full
        // setup waits for the first Activity.
        if (isMainProcess() && !isAppInForeground()) {
            // 백그라운드 cold start: SDK 최소 초기화 후 첫 Activity 생성 시 전체 초기화
            systemRepository.initSdk(this, isDebug)
            registerFirstActivityCallback(isDebug)
            Timber.i("[GP2-80] background cold start — Tuya 최소 초기화만 수행")
            return
        }
        // 포그라운드 실행 또는 메인 외 프로세스는 즉시 초기화
        initializeApp(isDebug)
    }

    private fun registerFirstActivityCallback(isDebug: Boolean) {
        // Both the pre-create and the create hooks call initOnce, because onActivityPreCreated
        // exists only on newer API levels.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = initOnce()
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) = initOnce()
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityPaused(activity: Activity) {}

            // 초기화 후 콜백을 해제하여 한 번만 실행
            private fun initOnce() {
                initializeApp(isDebug)
                // After the first call the callback is removed, and the AtomicBoolean makes any
                // repeat call a no-op.
                unregisterActivityLifecycleCallbacks(this)
            }
        })
    }

    /**
     * Firebase 성능 모니터링 비활성화.
     */
    private fun disableFirebasePerformance() {
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = false
    }

    /**
     * 화면 보안(FLAG_SECURE)을 비활성화한다.
     */
    private fun disableSecureScreen() {
        SecureScreenConfig.setSecureEnabled(false)
    }

    /**
     * 화이트리스트를 갱신한다.
     */
    private fun refreshWhitelist() {
        // Runs off the main thread; a failure is only logged and does not stop startup.
        coroutineScope.launch {
            runCatching { whitelistRepository.refresh() }
                .onFailure { Timber.w(it, "[Whitelist] refresh failed at startup") }
        }
    }

    /**
     * 저장된 언어로 로케일을 고정하고 fontScale 을 1 로 맞춘 [Context] 를 만든다.
     */
    private fun wrapContextWithLocale(base: Context): Context {
        // This is a separate copy of readSavedLanguage's logic, because at this point the
        // Application's own context is not attached yet.
        val sharedPreferences = base.getSharedPreferences("hejhome_app_language", MODE_PRIVATE)
        val language = normalizeLanguage(sharedPreferences.getString("locale", null))
        val locale = localeForTag(language)
        // Sets the JVM default locale, so locale-dependent formatting follows the saved language
        // from the earliest point.
        Locale.setDefault(locale)
        val configuration = Configuration().apply {
            setLocale(locale)
            fontScale = 1f
        }
        return base.createConfigurationContext(configuration)
    }

    private fun resolveLocale(): Locale {
        val language = readSavedLanguage()
        return localeForTag(language)
    }

    private fun readSavedLanguage(): String {
        val sharedPreferences = getSharedPreferences("hejhome_app_language", MODE_PRIVATE)
        return normalizeLanguage(sharedPreferences.getString("locale", null))
    }

    private fun applyAppLocale() {
        val language = readSavedLanguage()
        val locale = localeForTag(language)
        Locale.setDefault(locale)
        applyLocale(resources, locale)
        AppLocaleState.updateLocale(language)
    }

    private fun observeLocaleForPushLanguageSync() {
        if (!isMainProcess()) return
        // Calls registerPushToken for every value localeFlow emits; a failed call is logged and
        // collection goes on.
        coroutineScope.launch {
            AppLocaleState.locale.collect { tag ->
                runCatching { pushRepository.registerPushToken() }
                    .onFailure { e -> Timber.w(e, "Push language sync failed (tag=$tag)") }
            }
        }
    }

    private fun plantDebugTree() {
        if (BuildConfig.DEBUG) {
            Timber.plant(TimberDebugTree())
        }
    }

    private fun applyLocale(resources: Resources, locale: Locale) {
        val config = resources.configuration
        // Returns early when the first locale and fontScale already match, so resumes and stops
        // that repeat often do not update the configuration again.
        if (config.locales[0] == locale && config.fontScale == 1f) return // 변화없으면 스킵(idempotent)

        // 기존 config를 변경하여 적용
        config.setLocale(locale)
        // Forces fontScale to 1 each time, so the system font-size setting never reaches app text.
        config.fontScale = 1f
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * Applies the current saved locale to every tracked Activity that is not finishing.
     */
    private fun refreshForegroundActivities() {
        val locale = resolveLocale()

        // 각 Activity 리소스에 적용
        activities.forEach { activity ->
            if (!activity.isFinishing) {
                applyLocale(activity.resources, locale)
            }
        }
    }

    /**
     * Activity 를 추적하고 각 Activity 리소스에 앱 로케일을 적용한다.
     */
    private fun registerActivityLifecycleTracking() {
        // Pre-create applies the locale before the Activity builds its views, and resume applies
        // it again. Stop and destroy push it to the remaining tracked Activities.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Activity가 생성되기 전 로케일 선적용
                activities.add(activity)
                applyLocale(activity.resources, resolveLocale())
            }

            override fun onActivityResumed(activity: Activity) {
                // 재개 시점에 다시 한번 정합성 확보
                applyLocale(activity.resources, resolveLocale())
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                refreshForegroundActivities()
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Removing it explicitly keeps destroyed Activities out of later refreshes; the
                // weak keys only drop them once they are garbage-collected.
                activities.remove(activity)
                refreshForegroundActivities()
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        })
    }

    private fun observeLoginForFcmTokenRefresh() {
        // On each login event it records camera diagnostics first and then syncs the FCM token.
        coroutineScope.launch {
            sessionEventBus.events.collect { event ->
                if (event is SessionEvent.LoggedIn) {
                    CameraDiagRecorder.onLoggedIn(this@BaseApplication)
                    fcmTokenSynchronizer.refreshAndStore()
                }
            }
        }
    }

    // SessionEvent.LoggedOut 관측 시 GA Logout 이벤트 전송
    private fun observeLogoutForAnalytics() {
        // This collector subscribes to events() on its own, separately from the login collectors.
        coroutineScope.launch {
            sessionEventBus.events.collect { event ->
                if (event is SessionEvent.LoggedOut) {
                    analyticsHelper.trackLogout()
                }
            }
        }
    }

    private fun setupSessionExpiredListener() {
        // 앱 시작 시점에 세션 만료 핸들러 등록
        registerSessionExpiredCallback()

        // 로그인할 때마다 핸들러 재등록
        coroutineScope.launch {
            sessionEventBus.events.collect { event ->
                if (event is SessionEvent.LoggedIn) {
                    registerSessionExpiredCallback()
                }
            }
        }
    }

    private fun registerSessionExpiredCallback() {
        // Replaces any earlier handler; when a session expires, cleanup goes through
        // SessionExpirationBridge.
        systemRepository.setLoginHandler {
            // 세션 만료 시 Bridge 를 통해 세션 정리
            SessionExpirationBridge.clearSession()
        }
    }
}
