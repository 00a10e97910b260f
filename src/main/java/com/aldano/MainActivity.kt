/*
 * Hosts the single Compose UI and routes whatever can open the app: notification taps, safety
 * alarms, shortcuts and deep links. onCreate and onNewIntent only parse intents into
 * pendingDeepLink or pendingShortcut. applyPendingDeepLink and applyPendingShortcut release them
 * once the splash is ready, the user is logged in and, for some targets, the nav graph has called
 * onStartDestinationReady or onMainReady. startSplash runs startup in a coroutine and waits up to
 * 3 seconds for the composition to set splashStateFlow. Permission requests reach suspend code
 * through CompletableDeferred fields that the launcher callbacks complete and clear.
 */
package com.aldano

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.base.analytics.LocalAnalyticsHelper
import com.aldano.core.base.diag.CameraDiagBridge
import com.aldano.core.base.error.NetworkErrorNotifier
import com.aldano.core.base.performance.LocalPerformanceTracer
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.base.util.isTablet
import com.aldano.core.base.util.localeForTag
import com.aldano.core.base.util.maskValue
import com.aldano.core.base.util.normalizeLanguage
import com.aldano.core.base.util.urlWithoutQuery
import com.aldano.core.designsystem.theme.DefaultSystemBarColor
import com.aldano.core.designsystem.theme.MainNavigationBarColor
import com.aldano.core.designsystem.util.BottomBarInsetController
import com.aldano.core.designsystem.util.ErrorPresenter
import com.aldano.core.designsystem.util.LocalBottomBarInset
import com.aldano.core.designsystem.util.LocalSystemBarColorController
import com.aldano.core.designsystem.util.SystemBarColorController
import com.aldano.core.model.alarm.AlarmPopupData
import com.aldano.core.model.alarm.SafetyAlarmClassifier
import com.aldano.core.model.deeplink.DeepLink
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelHomeRouteBridge
import com.aldano.core.model.tuya.Shortcut
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.PanelRepository
import com.aldano.core.repository.SystemRepository
import com.aldano.core.repository.WhitelistRepository
import com.aldano.deeplink.DeepLinkDispatcher
import com.aldano.deeplink.PushDeepLinkParser
import com.aldano.feature.main.MainRoute
import com.aldano.util.DeviceIconPrefetcher
import com.dordavel.channel.plugin.android.ChannelIO
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Injected fields are filled during super.onCreate, so they cannot be used in attachBaseContext,
 * which reads its preference file directly instead.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var whitelistRepository: WhitelistRepository

    companion object {
        /**
         * Formats one extra as key=value for logging. The untyped Bundle.get prints any extra type
         * through toString, and a missing bundle prints null.
         */
        private fun describeExtra(
            intent: Intent,
            key: String,
        ): String = "$key=${intent.extras?.get(key)}"

        /**
         * Resolves the pending Bluetooth request with true only if every requested permission was
         * granted. An empty map also counts as granted, because all() over no values is true. The
         * slot is cleared afterwards so a later request starts fresh.
         */
        private fun handleBluetoothPermissionResult(
            activity: MainActivity,
            permissions: Map<String, Boolean>,
        ) {
            val allGranted = permissions.values.all { it }
            activity.bluetoothPermissionDeferred?.complete(allGranted)
            activity.bluetoothPermissionDeferred = null
            if (allGranted) {
                Timber.i("Bluetooth permissions granted.")
            } else {
                Timber.w("Bluetooth permissions denied.")
            }
        }

        /**
         * Same contract as the Bluetooth handler, applied to the location deferred.
         */
        private fun handleLocationPermissionResult(
            activity: MainActivity,
            permissions: Map<String, Boolean>,
        ) {
            val allGranted = permissions.values.all { it }
            activity.locationPermissionDeferred?.complete(allGranted)
            activity.locationPermissionDeferred = null
            if (allGranted) {
                Timber.i("Location permissions granted.")
            } else {
                Timber.w("Location permissions denied.")
            }
        }

        /**
         * Completes the suspended requestPermissionAndAwait call with the single grant flag, then
         * empties the slot. With no request pending, the safe call leaves only the log line.
         */
        private fun handleNotificationPermissionResult(
            activity: MainActivity,
            granted: Boolean,
        ) {
            activity.notificationPermissionDeferred?.complete(granted)
            activity.notificationPermissionDeferred = null
            if (granted) {
                Timber.i("Notification permission granted.")
            } else {
                Timber.w("Notification permission denied.")
            }
        }
    }

    /**
     * Applies the saved app language before any resource is loaded. The stored tag (null when
     * nothing was saved) is parsed, set as the JVM default locale and put into a configuration
     * context that wraps the base context, so string lookups in this activity use it.
     */
    override fun attachBaseContext(newBase: Context) {
        val storedLocale =
            newBase
                .getSharedPreferences("hejhome_app_language", Context.MODE_PRIVATE)
                .getString("locale", null)
        val locale = localeForTag(normalizeLanguage(storedLocale))
        java.util.Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var panelRepository: PanelRepository

    @Inject
    lateinit var homeRepository: HomeRepository

    @Inject
    lateinit var deviceIconPrefetcher: DeviceIconPrefetcher

    @Inject
    lateinit var performanceTracer: PerformanceTracer

    @Inject
    lateinit var systemRepository: SystemRepository

    @Inject
    lateinit var networkErrorNotifier: NetworkErrorNotifier

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var errorPresenter: ErrorPresenter

    /**
     * Consumed only by applyPendingShortcut, which clears it just before opening the panel.
     */
    private var pendingShortcut: Shortcut? = null
    /**
     * Single-slot queue for the next navigation target. A newer intent or alarm tap replaces an
     * undelivered link rather than queuing behind it.
     */
    private var pendingDeepLink: DeepLink? = null

    // 진행 중인 push 단말 패널 진입 Job. 새 패널 진입이나 다른 deep link dispatch 전에 cancel 한다.
    private var devicePanelJob: Job? = null

    // NavHost 준비 시 [onNavControllerReady] 로 전달받아 pending deep link dispatch 에 사용.
    private var navController: NavController? = null

    // Main 도달 신호와 startDestination 첫 composition 완료 신호.
    // 신호 전에는 SettingAccount / WebView deep link 를 보류한다.
    private var mainReady: Boolean = false
    private var startDestinationReady: Boolean = false

    // 직전 [onResume] 의 [SystemClock.elapsedRealtime].
    private var resumeTime: Long = 0L

    /**
     * Activity-scoped MainViewModel. startSplash asks it through showSplash whether to run the
     * startup sequence, and its splash state gates both pending queues.
     */
    internal val viewModelLazy by viewModels<MainViewModel>()

    // startSplash 가 최대 3초 기다리는 준비 신호.
    internal val splashStateFlow = MutableStateFlow(false)

    // 알람 알림 탭 extra 를 읽고 지운 뒤 알람 라우팅으로 넘긴다.
    private fun handleAlarmIntent(intent: Intent) {
        // Both the device id and the alarm id are required. If either is missing, the method
        // returns before removing anything.
        val alarmDevId = intent.getStringExtra("alarm_dev_id") ?: return
        val alarmId = intent.getStringExtra("alarm_id") ?: return
        // A missing type becomes an empty string, and a missing time falls back to now. For
        // example, a tap without alarm_time is stamped with the moment of the tap.
        val alarmType = intent.getStringExtra("alarm_type").orEmpty()
        val alarmTime = intent.getLongExtra("alarm_time", System.currentTimeMillis())
        val pushUid = intent.getStringExtra("alarm_uid")
        val tapKey = intent.getStringExtra("alarm_tap_key")
        // Removing the keys means a later pass over the same Intent object finds nothing and does
        // not route the alarm twice.
        intent.removeExtra("alarm_dev_id")
        intent.removeExtra("alarm_id")
        intent.removeExtra("alarm_type")
        intent.removeExtra("alarm_time")
        intent.removeExtra("alarm_uid")
        intent.removeExtra("alarm_tap_key")
        val alarm =
            AlarmPopupData(
                devId = alarmDevId,
                typeContent = alarmType,
                occurredAtMillis = alarmTime,
                alarmId = alarmId,
            )
        // pushRecordId and ts are not among the removed keys, so diagnostics can still read them
        // here.
        reportPushDiagnostics(intent)
        routeAlarmNotificationTap(alarm, pushUid, tapKey)
    }

    // resume 직후 300ms 안에 들어온 back 입력은 무시한다.
    private val staleBackGuard =
        object : OnBackPressedCallback(enabled = false) {
            override fun handleOnBackPressed() {
                // Fires at most once per resume: the guard disables itself first. After 300 ms it
                // re-dispatches the event to the next callback. Example: resume at 10,000 ms and
                // back at 10,120 gives 120 < 300, so the event is dropped; back at 10,500 passes
                // through.
                val sinceResume = SystemClock.elapsedRealtime() - resumeTime
                isEnabled = false
                if (sinceResume < 300) {
                    Timber.d("[Back] stale back swallowed ($sinceResume" + "ms after resume)")
                    return
                }
                // isEnabled is already false, so this re-dispatch skips the guard and cannot loop
                // back into it.
                onBackPressedDispatcher.onBackPressed()
            }
        }

    // 권한 요청 결과를 기다리는 deferred. 결과 콜백에서 complete 후 null 로 비운다.
    private var notificationPermissionDeferred: CompletableDeferred<Boolean>? = null
    private var bluetoothPermissionDeferred: CompletableDeferred<Boolean>? = null
    private var locationPermissionDeferred: CompletableDeferred<Boolean>? = null

    /**
     * Assigned in onCreate before startSplash runs and must not be read earlier.
     */
    private lateinit var splashScreen: SplashScreen

    /**
     * Launchers are created during construction because the Activity Result API needs them
     * registered before the activity starts. Results go to the companion handlers, which receive
     * this activity explicitly.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            handleNotificationPermissionResult(this, isGranted)
        }

    private val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            handleBluetoothPermissionResult(this, permissions)
        }

    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            handleLocationPermissionResult(this, permissions)
        }

    /**
     * Returns null when the intent has no extras or the classifier finds no safety alarm. Only on
     * a match is pushMsgTypeEnum removed, so the same intent is not classified again.
     */
    private fun parseSafetyAlarm(intent: Intent): AlarmPopupData? {
        val extras = intent.extras ?: return null
        val alarm = SafetyAlarmClassifier.parsePopupData(extras) ?: return null
        intent.removeExtra("pushMsgTypeEnum")
        return alarm
    }

    /**
     * Phones are locked to portrait and tablets to landscape. This is called in onCreate before
     * the content is set.
     */
    private fun lockOrientation() {
        requestedOrientation =
            if (!isTablet(this)) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
    }

    /**
     * The guard is removed and then added back because the dispatcher tries the most recently
     * added callback first. This keeps the guard ahead of any callbacks the UI registered since
     * the previous resume.
     */
    private fun armStaleBackGuard() {
        resumeTime = SystemClock.elapsedRealtime()
        staleBackGuard.remove()
        onBackPressedDispatcher.addCallback(staleBackGuard)
        staleBackGuard.isEnabled = true
    }

    /**
     * Called from the composition once the root NavController exists. A pending link may now
     * dispatch, though SettingAccount and WebView links still wait for their own readiness flags.
     */
    fun onNavControllerReady(navController: NavController) {
        this.navController = navController
        applyPendingDeepLink()
    }

    /**
     * Suspends until the notification launcher's result arrives. Any earlier outstanding request
     * is cancelled first, so only the newest caller resumes. The grant flag is awaited but not
     * returned, so callers go on the same way whether it was granted or denied.
     */
    private suspend fun requestPermissionAndAwait(permission: String) {
        val deferred = CompletableDeferred<Boolean>()
        notificationPermissionDeferred?.cancel()
        notificationPermissionDeferred = deferred
        notificationPermissionLauncher.launch(permission)
        deferred.await()
    }

    /**
     * Exit-animation listener. On API 31+ it waits out the rest of the system icon animation, then
     * fades the splash over 250 ms before removing it and notifying the view model. The wait is
     * start + duration − now, clamped to [0, duration]: start 1,000, duration 800 and now 1,300
     * give a 500 ms delay. Below API 31 the wait is always 0, so the splash is removed at once
     * without a fade.
     */
    private fun dismissSplash(provider: SplashScreenViewProvider) {
        val sdkInt = Build.VERSION.SDK_INT
        val remaining =
            if (sdkInt >= 31) {
                val start = provider.iconAnimationStartMillis
                val duration = provider.iconAnimationDurationMillis
                if (start > 0L && duration > 0L) {
                    (start + duration - System.currentTimeMillis()).coerceIn(0L, duration)
                } else {
                    0L
                }
            } else {
                0L
            }
        if (remaining == 0L && sdkInt < 31) {
            removeSplashKeepingSystemBars(provider)
            viewModelLazy.markSplashAnimEnded()
            return
        }
        provider.view.postDelayed({
            provider.view
                .animate()
                .alpha(0f)
                .setDuration(250L)
                .withEndAction {
                    removeSplashKeepingSystemBars(provider)
                    viewModelLazy.markSplashAnimEnded()
                }.start()
        }, remaining)
    }

    /**
     * Passes the current whitelist snapshot along with the link. navController is passed as it
     * stands, which may still be null.
     */
    private fun dispatchDeepLink(deepLink: DeepLink) {
        DeepLinkDispatcher.dispatch(
            this,
            panelRepository,
            deepLink,
            navController,
            whitelistRepository.config.value,
        )
    }

    /**
     * API 33 added the PackageInfoFlags overload, and both branches ask for flags 0. A null
     * versionName falls back to a fixed string, which then feeds the update check.
     */
    private fun getAppVersionName(): String {
        val packageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
        return packageInfo.versionName ?: "2.0.7"
    }

    /**
     * Overwrites any earlier pending shortcut, and does so even when parseShortcut finds nothing
     * in this intent.
     */
    private fun handleShortcutIntent(intent: Intent) {
        pendingShortcut = panelRepository.parseShortcut(intent)
    }

    /**
     * Safety alarms take priority. On a classifier match, the alarm is routed with msgId as its
     * tap key, or pushRecordId when msgId is absent, and link and devIds are ignored.
     */
    private fun handleNotificationIntent(intent: Intent) {
        val safetyAlarm = parseSafetyAlarm(intent)
        if (safetyAlarm != null) {
            reportPushDiagnostics(intent)
            val pushUid = intent.getStringExtra("uid")
            val msgId = intent.getStringExtra("msgId")
            routeAlarmNotificationTap(safetyAlarm, pushUid, msgId ?: intent.getStringExtra("pushRecordId"))
            return
        }
        val link = intent.getStringExtra("link")
        val devIds = intent.getStringExtra("devIds")
        val maskedLink = link?.urlWithoutQuery() ?: "(null)"
        // Only a masked link and a count are logged. Splitting on commas gives "a,b" a count of 2,
        // while an empty string still counts 1.
        val devIdsCount = devIds?.split(',')?.size ?: 0
        Timber.d("[NotificationTarget] handleNotificationTarget - link=$maskedLink, devIdsCount=$devIdsCount")
        if (link != null || devIds != null) {
            reportPushDiagnostics(intent)
            intent.removeExtra("link")
            intent.removeExtra("devIds")
            // An AppOpen result is not stored, so it leaves any earlier pending link in place. Any
            // other result replaces that link.
            val deepLink = PushDeepLinkParser.parseLink(link, devIds, "aldano")
            if (deepLink !is DeepLink.AppOpen) {
                pendingDeepLink = deepLink
            }
        }
    }

    /**
     * Gate called on every readiness event: resume, nav ready, start destination, Main ready,
     * splash end and alarm routing. While the splash is not ready, only a DevicePanel for a
     * logged-in user passes. After that, logged-out users get only WebView, SettingAccount waits
     * for Main and WebView waits for the start destination. A link that returns early stays
     * pending for the next call.
     */
    private fun applyPendingDeepLink() {
        val deepLink = pendingDeepLink ?: return
        if (!viewModelLazy.splashUiState.value.isLaunchReady) {
            // 스플래시 중에는 로그인 상태의 단말 패널만 먼저 연다.
            if (deepLink is DeepLink.DevicePanel && viewModelLazy.isLoggedIn()) {
                pendingDeepLink = null
                openPushDevicePanel(deepLink)
            }
            return
        }
        if (!viewModelLazy.isLoggedIn() && deepLink !is DeepLink.WebView) {
            return
        }
        if (deepLink is DeepLink.SettingAccount && (navController == null || !mainReady)) {
            Timber.d("[NotificationTarget] keep pending until Main ready: $deepLink")
            return
        }
        if (deepLink is DeepLink.WebView && (navController == null || !startDestinationReady)) {
            Timber.d("[NotificationTarget] keep pending until start destination ready: WebView")
            return
        }
        // Cleared before dispatching, so each link is delivered at most once.
        pendingDeepLink = null
        if (deepLink is DeepLink.DevicePanel) {
            openPushDevicePanel(deepLink)
            return
        }
        // A non-panel link cancels any in-flight panel open, so that older navigation cannot land
        // after this one.
        devicePanelJob?.cancel()
        dispatchDeepLink(deepLink)
    }

    // push uid 가 현재 사용자와 다르면 DB 에 알려진 단말인지로 판단한다.
    private suspend fun isAlarmOwned(
        alarm: AlarmPopupData,
        pushUid: String?,
    ): Boolean {
        // Logged out: dropped. Either uid missing: allowed. Uids match: allowed. Uids differ:
        // allowed only if the home database knows the device, and a failing lookup counts as
        // unknown. Example: push uid A, current uid B and the device stored locally gives true.
        if (!viewModelLazy.isLoggedIn()) {
            Timber.i("[NotificationTarget] alarm skipped \u2014 not logged in")
            return false
        }
        val currentUid = authRepository.getAccessToken()
        if (pushUid.isNullOrBlank() || currentUid.isNullOrBlank()) {
            Timber.i("[NotificationTarget] alarm allowed without uid check (uid absent)")
            return true
        }
        if (pushUid == currentUid) {
            return true
        }
        val dbKnown = runCatching { homeRepository.isDeviceKnown(alarm.devId) }.getOrDefault(false)
        Timber.i(
            "[NotificationTarget] push uid mismatch (dbKnown=%b, push=%s, current=%s)",
            dbKnown,
            pushUid.maskValue(),
            currentUid.maskValue(),
        )
        return dbKnown
    }

    /**
     * Records that a push was opened. A ts that is not numeric becomes null instead of throwing.
     */
    private fun reportPushDiagnostics(intent: Intent) {
        val pushRecordId = intent.getStringExtra("pushRecordId")
        val ts = intent.getStringExtra("ts")
        CameraDiagBridge.emitPush(pushRecordId, ts?.toLongOrNull())
    }

    /**
     * Unblocks WebView links, which need the start destination composed but not Main.
     */
    fun onStartDestinationReady() {
        startDestinationReady = true
        applyPendingDeepLink()
    }

    /**
     * Reaching Main implies the start destination has already composed, so both flags are set.
     * This unblocks SettingAccount and WebView links.
     */
    fun onMainReady() {
        mainReady = true
        startDestinationReady = true
        applyPendingDeepLink()
    }

    /**
     * Tries the store app's market: URI first. When no activity handles it, the web listing is
     * opened instead.
     */
    private fun openPlayStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.aldano")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.aldano"),
                ),
            )
        }
    }

    /**
     * Replaces any earlier panel-open job, so two quick device taps keep only the latest if the
     * first has not run yet. The job lives in lifecycleScope and ends with the activity.
     */
    private fun openPushDevicePanel(deepLink: DeepLink.DevicePanel) {
        val devId = deepLink.deviceId
        devicePanelJob?.cancel()
        devicePanelJob =
            lifecycleScope.launch {
                Timber.d("[NotificationTarget] openPushDevicePanel - devId=${devId.maskValue()}")
                dispatchDeepLink(deepLink)
            }
    }

    /**
     * Shuts down the chat plugin, then logs out. Any failure is only logged, and the caller has
     * already hidden the dialog.
     */
    internal suspend fun performSessionExpiredLogout() {
        try {
            Timber.w("Session expired confirmed by user. Clearing data and moving to login screen.")
            ChannelIO.shutdown()
            authRepository.logout()
        } catch (e: Exception) {
            Timber.e(e, "Failed to logout during session expiration")
        }
    }

    // 스플래시 제거 시 시스템 바 색상과 아이콘 밝기가 바뀌지 않도록 되돌린다.
    private fun removeSplashKeepingSystemBars(provider: SplashScreenViewProvider) {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Colours and light-icon flags are captured before provider.remove() and written back
        // right after it.
        val statusBarColor = window.statusBarColor
        val navigationBarColor = window.navigationBarColor
        val lightStatusBars = insetsController.isAppearanceLightStatusBars
        val lightNavigationBars = insetsController.isAppearanceLightNavigationBars
        provider.remove()
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        insetsController.isAppearanceLightStatusBars = lightStatusBars
        insetsController.isAppearanceLightNavigationBars = lightNavigationBars
    }

    /**
     * Asks once, as recorded by the view model, and only on API 33+, where POST_NOTIFICATIONS is a
     * runtime permission. Whether the permission is granted, denied or already held, the request
     * is marked done, so later launches skip it.
     */
    private suspend fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        if (viewModelLazy.isNotificationPermissionRequested()) {
            Timber.i("Notification permission already requested once. Skip.")
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                requestPermissionAndAwait(Manifest.permission.POST_NOTIFICATIONS)
                viewModelLazy.markNotificationPermissionRequested()
                return
            }
            requestPermissionAndAwait(Manifest.permission.POST_NOTIFICATIONS)
            viewModelLazy.markNotificationPermissionRequested()
            return
        }
        Timber.i("Notification permission is already granted.")
        viewModelLazy.markNotificationPermissionRequested()
    }

    @Deprecated("Use ActivityResultContracts where possible")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 24 with result code 10001 and non-null data is processed; every other
        // result passes through super alone.
        if (requestCode == 24 && resultCode == 10001 && data != null) {
            val extrasText = data.extras?.keySet()?.joinToString { describeExtra(data, it) }
            Timber.d("location result extras: $extrasText")
            // Missing coordinates default to 0.0. The display name joins the non-empty parts in
            // city, province, country order, so city "Seoul", empty province and country "KR" give
            // "Seoul, KR".
            val lat = data.getDoubleExtra("lat", 0.0)
            val lng = data.getDoubleExtra("lng", 0.0)
            val city = data.getStringExtra("city").orEmpty()
            val province = data.getStringExtra("province").orEmpty()
            val country = data.getStringExtra("country").orEmpty()
            val geoName =
                listOfNotNull(
                    city.ifEmpty { null },
                    province.ifEmpty { null },
                    country.ifEmpty { null },
                ).joinToString(", ")
            // Cancellation is rethrown, so leaving the activity stops the save quietly. Any other
            // error is shown through the error presenter.
            lifecycleScope.launch {
                try {
                    homeRepository.saveHomeLocation(lat, lng, geoName)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    errorPresenter.present(this@MainActivity, e, "save_home_location")
                }
            }
        }
    }

    /**
     * Keeps SystemRepository's configuration and window mode current. onCreate and
     * onMultiWindowModeChanged feed the same values.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        systemRepository.attachContext(this)
        systemRepository.updateWindowMode(this)
    }

    /**
     * Orientation and configuration are set first, and the splash is installed before setContent.
     * startSplash is launched before the intent handlers, which only store pending targets. Those
     * targets are applied later by splash completion or onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("[NotificationTarget] onCreate - action: ${intent.action}, extras: ${intent.extras?.keySet()}")
        lockOrientation()
        systemRepository.attachContext(this)
        systemRepository.updateWindowMode(this)
        splashScreen = installSplashScreen()
        // The system keeps the splash on screen for as long as isSplashVisible returns true.
        splashScreen.setKeepOnScreenCondition { viewModelLazy.isSplashVisible() }
        splashScreen.setOnExitAnimationListener(::dismissSplash)
        startSplash()
        enableEdgeToEdge()
        // All three handlers run on every intent. A safety alarm found in notification extras is
        // routed before the alarm_* extras are read.
        handleNotificationIntent(intent)
        handleShortcutIntent(intent)
        handleAlarmIntent(intent)
        setContent {
            val initialFlag = remember { false }
            val coroutineScope = rememberCoroutineScope()
            val snackBarHostState = remember { SnackbarHostState() }
            val bottomBarInsetController = remember { BottomBarInsetController() }
            val updateState by viewModelLazy.updateState.collectAsState()
            val splashUiState by viewModelLazy.splashUiState.collectAsState()
            var showSessionExpiredDialog by remember { mutableStateOf(false) }
            // Both session-expired sources set the same flag, so a second signal while the dialog
            // is open changes nothing.
            LaunchedEffect(Unit) {
                networkErrorNotifier.sessionExpired.collect { showSessionExpiredDialog = true }
            }
            LaunchedEffect(Unit) {
                authRepository.sessionExpired.collect { showSessionExpiredDialog = true }
            }
            LaunchedEffect(Unit) {
                snapshotFlow { showSessionExpiredDialog }.collect { visible ->
                    if (visible) {
                        Timber.w("Session expired dialog shown.")
                    }
                }
            }
            // Signals startSplash once the splash UI is ready and no session-expired dialog is
            // showing. first{} stops collecting after the first true.
            LaunchedEffect(Unit) {
                snapshotFlow { splashUiState.isLaunchReady && !showSessionExpiredDialog }.first { it }
                splashStateFlow.value = true
            }
            var hasNavigated by remember { mutableStateOf(false) }
            val backStackInitialized = remember { AtomicBoolean(false) }
            var firstFrameDrawn by remember { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                // Suspends until the next frame, so firstFrameDrawn flips only after the first
                // frame is produced.
                withFrameNanos { }
                firstFrameDrawn = true
            }
            val notice by PanelHomeRouteBridge.notice.collectAsState()
            val rootNavController = rememberNavController()
            // Keyed on the controller, so it runs once per controller instance.
            LaunchedEffect(rootNavController) {
                onNavControllerReady(rootNavController)
            }
            LaunchedEffect(rootNavController) {
                rootNavController.currentBackStackEntryFlow.collect {
                    // compareAndSet makes hasNavigated turn true on the first back stack emission
                    // only; later emissions leave it alone.
                    if (backStackInitialized.compareAndSet(false, true)) {
                        hasNavigated = true
                    }
                }
            }
            val currentBackStackEntry by rootNavController.currentBackStackEntryAsState()
            // Time of the last back press, shared with MainApp for the press-back-again-to-exit
            // check.
            val lastBackPressedAt = remember { mutableStateOf(0L) }
            val backToExitMessage =
                stringResource(com.aldano.core.designsystem.R.string.press_back_again_to_exit)
            val currentRoute = currentBackStackEntry?.destination?.route
            // A null route, meaning nothing is on the back stack yet, makes every flag false.
            // isNetworkHelp matches any route string containing NetworkHelp, while isMain uses the
            // type-safe route check.
            val isFullScreen = currentRoute != null && isFullScreenRoute(currentRoute)
            val isOverlay = currentRoute != null && isOverlayRoute(currentRoute)
            val isNetworkHelp = currentBackStackEntry?.destination?.route?.contains("NetworkHelp") == true
            val isMain = currentBackStackEntry?.destination?.hasRoute(MainRoute.Main::class) == true
            val systemBarColorController = remember { SystemBarColorController() }
            val systemBarColor = systemBarColorController.currentColor() ?: DefaultSystemBarColor
            if (!LocalInspectionMode.current) {
                val view = LocalView.current
                // Main 화면에서는 내비게이션 바 색상을 바꾸고, 벗어나면 원래 값으로 되돌린다.
                DisposableEffect(isMain, view) {
                    // Outside an Activity context there is no window to style, so a no-op disposer
                    // is returned.
                    val activity = view.context as? Activity ?: return@DisposableEffect onDispose { }
                    val window = activity.window
                    val insetsController = WindowCompat.getInsetsController(window, view)
                    // Values are saved each time the effect runs and restored on dispose, which
                    // happens whenever isMain or view changes. Leaving Main therefore puts back
                    // the colours that were there before.
                    val savedNavigationBarColor = window.navigationBarColor
                    val sdkInt = Build.VERSION.SDK_INT
                    // Contrast enforcement exists only from API 29. null marks it as unsaved, so
                    // dispose skips it.
                    val savedContrastEnforced = if (sdkInt >= 29) window.isNavigationBarContrastEnforced else null
                    val savedLightNavigationBars = insetsController.isAppearanceLightNavigationBars
                    if (isMain) {
                        window.navigationBarColor = MainNavigationBarColor.toArgb()
                        if (sdkInt >= 29) {
                            window.isNavigationBarContrastEnforced = false
                        }
                        insetsController.isAppearanceLightNavigationBars = true
                    }
                    onDispose {
                        window.navigationBarColor = savedNavigationBarColor
                        if (savedContrastEnforced != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            window.isNavigationBarContrastEnforced = savedContrastEnforced
                        }
                        insetsController.isAppearanceLightNavigationBars = savedLightNavigationBars
                    }
                }
            }
            // Each message launches its own coroutine in the composition scope, because
            // showSnackbar suspends until the snackbar is dismissed.
            val onSnackBar: (String) -> Unit = { message ->
                coroutineScope.launch { snackBarHostState.showSnackbar(message) }
            }
            CompositionLocalProvider(
                LocalAnalyticsHelper provides analyticsHelper,
                LocalPerformanceTracer provides performanceTracer,
                LocalSystemBarColorController provides systemBarColorController,
                LocalBottomBarInset provides bottomBarInsetController,
            ) {
                // MainApp receives both readiness callbacks, which lead into applyPendingDeepLink.
                // Confirming session expiry hides the dialog before the logout coroutine starts.
                MainApp(
                    systemBarColor = systemBarColor,
                    snackBarHostState = snackBarHostState,
                    bottomBarInsetController = bottomBarInsetController,
                    initialFlag = initialFlag,
                    isFullScreen = isFullScreen,
                    isOverlay = isOverlay,
                    isMain = isMain,
                    onSnackBar = onSnackBar,
                    navController = rootNavController,
                    isNetworkHelp = isNetworkHelp,
                    lastBackPressedAt = lastBackPressedAt,
                    coroutineScope = coroutineScope,
                    backToExitMessage = backToExitMessage,
                    splashUiState = splashUiState,
                    updateState = updateState,
                    showSessionExpiredDialog = showSessionExpiredDialog,
                    notice = notice,
                    firstFrameDrawn = firstFrameDrawn,
                    hasNavigated = hasNavigated,
                    backStackInitialized = backStackInitialized,
                    onUpdateClick = { openPlayStore() },
                    onSessionExpiredConfirm = {
                        showSessionExpiredDialog = false
                        coroutineScope.launch { performSessionExpiredLogout() }
                    },
                    onMainReady = ::onMainReady,
                    onStartDestinationReady = ::onStartDestinationReady,
                )
            }
        }
    }

    /**
     * Refreshes only the window mode; configuration updates come through onConfigurationChanged.
     */
    override fun onMultiWindowModeChanged(
        isInMultiWindowMode: Boolean,
        newConfig: Configuration,
    ) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        Timber.d("onMultiWindowModeChanged: isInMultiWindowMode=$isInMultiWindowMode")
        systemRepository.updateWindowMode(this)
    }

    /**
     * Parses the same way as onCreate. The onResume that follows then applies whatever became
     * pending.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("[NotificationTarget] onNewIntent - action: ${intent.action}, extras: ${intent.extras?.keySet()}")
        handleNotificationIntent(intent)
        handleShortcutIntent(intent)
        handleAlarmIntent(intent)
    }

    /**
     * The guard is armed first. The shortcut is applied before the deep link, and both do nothing
     * until the splash is ready.
     */
    override fun onResume() {
        super.onResume()
        armStaleBackGuard()
        applyPendingShortcut()
        applyPendingDeepLink()
    }

    /**
     * The ownership check may hit the database, so it runs in a coroutine. An accepted alarm
     * becomes the pending AlarmPopup link, replacing any other link, and is applied at once if the
     * gates allow.
     */
    private fun routeAlarmNotificationTap(
        alarm: AlarmPopupData,
        pushUid: String?,
        tapKey: String?,
    ) {
        lifecycleScope.launch {
            if (!isAlarmOwned(alarm, pushUid)) {
                return@launch
            }
            pendingDeepLink = DeepLink.AlarmPopup(alarm, tapKey)
            applyPendingDeepLink()
        }
    }

    /**
     * Opens the shortcut panel only once the splash is ready and the activity is at least STARTED.
     * Otherwise the shortcut stays pending for onResume or splash completion.
     */
    private fun applyPendingShortcut() {
        val shortcut = pendingShortcut
        if (shortcut == null ||
            !viewModelLazy.splashUiState.value.isLaunchReady ||
            !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            return
        }
        pendingShortcut = null
        panelRepository.savePanel(BizPanel.ShortcutPanel(this, shortcut.url, shortcut.extra))
    }

    /**
     * A SecurityException from the platform is logged and swallowed rather than propagated.
     */
    override fun reportFullyDrawn() {
        try {
            super.reportFullyDrawn()
        } catch (e: SecurityException) {
            Timber.w(e, "reportFullyDrawn rejected by system, ignoring.")
        }
    }

    /**
     * Runs only when showSplash allows it. The steps are: prefetch homes and icons if logged
     * in, ask for notification permission (suspending until answered), initialise, check for an
     * update, load data, then wait for the ready signal. The pending queues are applied last
     * because every earlier call was blocked by the splash state.
     */
    private fun startSplash() {
        lifecycleScope.launch {
            if (!viewModelLazy.showSplash()) {
                return@launch
            }
            if (viewModelLazy.isLoggedIn()) {
                homeRepository.prefetchHomes()
                deviceIconPrefetcher.prefetchIcons()
            }
            requestNotificationPermissionIfNeeded()
            viewModelLazy.awaitOnlineForVersionCheck()
            viewModelLazy.runVersionCheck(getAppVersionName())
            viewModelLazy.awaitRecommendUpdateDismissed()
            // A forced update stops here, so the splash is never completed and pending targets are
            // never applied.
            if (viewModelLazy.updateState.value is UpdateState.ForceUpdate) {
                return@launch
            }
            viewModelLazy.initializeDefaultPushSettingsIfNeeded()
            // signaled is null only on timeout. For example, a session-expired dialog left open
            // for the whole 3 s makes the wait time out, and the view model is then told the
            // splash was dismissed.
            val signaled =
                withTimeoutOrNull(3000L) {
                    splashStateFlow.first { it }
                }
            if (signaled == null) {
                viewModelLazy.markSplashAnimEnded()
            }
            viewModelLazy.markSplashReady()
            viewModelLazy.checkLoginSession()
            applyPendingShortcut()
            applyPendingDeepLink()
        }
    }
}
