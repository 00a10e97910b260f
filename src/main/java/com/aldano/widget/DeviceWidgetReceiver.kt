/*
 * Shows a home-screen device list widget, turns taps on list rows into device or group control
 * calls, and refreshes every widget instance when device, home or login state changes.
 * updateWidget builds each instance's RemoteViews: a per-widget list service, an empty view whose
 * text depends on the stored login flag, a launch intent, and a broadcast template that list rows
 * fill in. Row taps come back as ACTION_TOGGLE_DEVICE, and handleToggle checks the extras, the
 * login state and a per-device throttle. It then holds the broadcast open with goAsync while a
 * coroutine calls the home repository under a timeout. State shared with the list service lives in
 * WidgetPreferences: the login flag, toggled ids, checked ids and the skip-reload flag.
 */
package com.aldano.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import android.widget.Toast
import com.aldano.core.base.Utils
import com.aldano.core.base.analytics.markWidgetUser
import com.aldano.core.designsystem.R as DesignSystemR
import com.aldano.core.model.error.AppResult
import com.aldano.widget.di.WidgetEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class DeviceWidgetReceiver : AppWidgetProvider() {

    companion object {
        /**
         * Bounds the prepare and control calls together; when it expires, withTimeout throws, the
         * catch block below handles it, and a failure toast is shown.
         */
        private const val CONTROL_TIMEOUT_MS = 8_000L
        private const val THROTTLE_MAX_BLOCK_MS = 11_800L
        /**
         * How long a device stays in the checked set after a successful toggle before it is
         * removed and the list is refreshed again.
         */
        private const val CHECK_DURATION_MS = 1800L

        /**
         * 이 리시버의 위젯과 레거시 DeviceWidgetProvider 위젯 ID를 모두 반환.
         */
        fun getAllWidgetIds(
            context: Context,
            mgr: AppWidgetManager,
        ): IntArray {
            val newIds = mgr.getAppWidgetIds(
                ComponentName(context, DeviceWidgetReceiver::class.java),
            )
            // Widgets still registered under the legacy provider class name are looked up by
            // string, so they refresh along with this receiver's widgets.
            val legacyIds = mgr.getAppWidgetIds(
                ComponentName(
                    context.packageName,
                    "com.calverex.smart.luncherwidget.provider.DeviceWidgetProvider",
                ),
            )
            // New ids come first; for example, two new ids and one legacy id give an array of
            // three.
            return newIds + legacyIds
        }

        fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
        ) {
            val views = RemoteViews(context.packageName, R.layout.widget_device_list)

            val serviceIntent = Intent(context, DeviceWidgetService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // extra는 Intent 비교에서 무시되므로 data URI에 담아
                // 위젯마다 독립적인 adapter를 유지.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }
            views.setRemoteAdapter(R.id.device_list, serviceIntent)

            // emptyView 설정 (리스트가 비었을 때 표시)
            views.setEmptyView(R.id.device_list, R.id.empty_view)

            // 빈 뷰 안내 문구: 로그인 여부에 따라 다름
            val isLoggedIn = WidgetPreferences.isLoggedIn(context)
            // The login flag is read from preferences, which onUpdate and ACTION_AUTH_CHANGED
            // write, so this text is only as current as the last of those.
            val emptyMessage = context.getString(
                if (isLoggedIn) DesignSystemR.string.widget_no_devices else DesignSystemR.string.widget_login_required,
            )
            views.setTextViewText(R.id.empty_view, emptyMessage)

            // 클릭 → 앱 실행
            val launchIntent = context.packageManager
                .getLaunchIntentForPackage(context.packageName)
            // With no launch intent, neither open_app nor empty_view gets a click action.
            if (launchIntent != null) {
                val launchPending = PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                views.setOnClickPendingIntent(R.id.open_app, launchPending)
                // 빈 뷰를 탭해도 앱 실행
                views.setOnClickPendingIntent(R.id.empty_view, launchPending)
            }

            // PendingIntentTemplate: 리스트 아이템 터치 시 fillInIntent와 합산하여 브로드캐스트
            val legacyToggleIntent = Intent(context, DeviceWidgetReceiver::class.java).apply {
                action = "com.aldano.widget.ACTION_TOGGLE_DEVICE"
            }
            // Using appWidgetId as the request code keeps one template per widget. FLAG_MUTABLE is
            // needed so each row's fill-in intent can add deviceId, dpId, value and groupId.
            val toggleTemplate = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                legacyToggleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
            views.setPendingIntentTemplate(R.id.device_list, toggleTemplate)

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class dispatches the standard widget broadcasts, such as update, to onUpdate;
        // the custom actions below are handled afterwards, and other actions are ignored.
        super.onReceive(context, intent)

        when (intent.action) {
            "com.aldano.widget.ACTION_TOGGLE_DEVICE" -> {
                handleToggle(context, intent)
            }
            "com.aldano.widget.ACTION_DEVICE_STATE_CHANGED",
            "com.aldano.widget.ACTION_HOME_CHANGED" -> {
                // Clears the skip-reload flag, which a successful toggle sets, before the lists
                // are told their data changed.
                WidgetPreferences.setDeviceSkipReload(context, false)
                // 모든 위젯 목록 갱신
                val mgr = AppWidgetManager.getInstance(context)
                val allIds = getAllWidgetIds(context, mgr)
                allIds.forEach { id ->
                    mgr.notifyAppWidgetViewDataChanged(id, R.id.device_list)
                }
            }
            "com.aldano.widget.ACTION_AUTH_CHANGED" -> {
                // A missing extra counts as logged out.
                val loggedIn = intent.getBooleanExtra("is_logged_in", false)
                WidgetPreferences.setLoggedIn(context, loggedIn)
                // 로그인 상태에 맞게 전체 위젯 갱신
                val mgr = AppWidgetManager.getInstance(context)
                val allIds = getAllWidgetIds(context, mgr)
                allIds.forEach { id ->
                    updateWidget(context, mgr, id)
                    mgr.notifyAppWidgetViewDataChanged(id, R.id.device_list)
                }
            }
        }
    }

    private fun handleToggle(context: Context, intent: Intent) {
        // deviceId is also the key for the throttle and the preference sets, including on the
        // group path.
        val deviceId = intent.getStringExtra("deviceId") ?: return
        val isOffline = intent.getBooleanExtra("isOffline", false)
        if (isOffline) return // 오프라인 기기는 토글 무시

        val dpId = intent.getStringExtra("dpId") ?: return
        val currentValue = intent.getBooleanExtra("value", false)
        val rawGroupId = intent.getLongExtra("groupId", -1L)
        // A missing extra gives -1, and 0 or any negative value becomes null, which selects the
        // single-device path below.
        val groupId: Long? = if (rawGroupId <= 0) null else rawGroupId

        // 빈 dpId는 조기 리턴
        if (dpId.isEmpty()) return

        // Every early return happens before goAsync, so there is no pending result to finish.
        val entryPoint = try {
            EntryPoints.get(context.applicationContext, WidgetEntryPoint::class.java)
        } catch (e: Exception) {
            Timber.e(e, "Widget: Failed to get entry point")
            return
        }

        // Session 체크 -- 미로그인 시 토글 무시
        if (!entryPoint.authRepository().isLogin) {
                Timber.w("Widget: Not logged in, skipping toggle")
                return
        }

        // 기기별 탭 스로틀
        if (!WidgetTapThrottle.tryTap(deviceId, THROTTLE_MAX_BLOCK_MS)) return

        // 탭 피드백
        Utils.tapFeedback(context)

        // goAsync -- 토글 처리가 끝날 때까지 브로드캐스트 유지
        val pendingResult = goAsync()

        // This scope is not tied to any lifecycle, so the coroutine keeps running after onReceive
        // returns; pendingResult keeps the broadcast alive until finish.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Holds the AppResult returned by whichever control call the branch below made.
                val controlTimeoutResult = run {
                    withTimeout(CONTROL_TIMEOUT_MS) {
                        when {
                            // 그룹 경로
                            groupId != null -> {
                                // prepareControl runs before the control call on both paths.
                                entryPoint.homeRepository().prepareControl(
                                    devId = null,
                                    groupId = groupId,
                                )
                                // The request sends the inverse of the row's current value; for
                                // example, value=true sends false.
                                entryPoint.homeRepository().controlGroup(
                                    groupId,
                                    com.aldano.core.model.tuya.DPRequest(
                                        devId = "",
                                        dpId = dpId,
                                        value = !currentValue,
                                        groupId = groupId,
                                    ),
                                )
                            }

                            // 단일 기기 경로
                            else -> {
                                entryPoint.homeRepository().prepareControl(deviceId, null)
                                // notifyWidget is false here because the success branch below
                                // refreshes every widget itself.
                                entryPoint.homeRepository().controlDevice(
                                    com.aldano.core.model.tuya.DPRequest(deviceId, dpId, !currentValue),
                                    notifyWidget = false,
                                )
                            }
                        }
                    }
                }

                when (controlTimeoutResult) {
                    is AppResult.Success -> {
                        entryPoint.analyticsHelper().markWidgetUser()

                        // 로컬 상태 반전 + 체크 표시 + 리로드 생략
                        WidgetPreferences.toggleDeviceId(context, deviceId)
                        WidgetPreferences.addCheckedDevice(context, deviceId)
                        WidgetPreferences.setDeviceSkipReload(context, true)

                        val mgr = AppWidgetManager.getInstance(context)
                        val allIds = getAllWidgetIds(context, mgr)
                        // 전체 위젯 목록 즉시 갱신
                        allIds.forEach { id ->
                            mgr.notifyAppWidgetViewDataChanged(id, R.id.device_list)
                        }

                        // CHECK_DURATION_MS 동안 체크 표시 유지 후 제거
                        delay(CHECK_DURATION_MS)
                        // Sets skip-reload again, so the second refresh, which only clears the
                        // check mark, also uses the local state.
                        WidgetPreferences.removeCheckedDevice(context, deviceId)
                        WidgetPreferences.setDeviceSkipReload(context, true)

                        allIds.forEach { id ->
                            mgr.notifyAppWidgetViewDataChanged(id, R.id.device_list)
                        }
                    }

                    is AppResult.Failure -> {
                      // Timeouts do not reach this branch; they are caught by the catch block
                      // below.
                      Timber.w("Widget toggle control failed for target: $deviceId (groupId=$groupId), error=${controlTimeoutResult.error}")
                      showControlFailedToast(context)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Widget toggle failed for target: $deviceId (groupId=$groupId)")
                showControlFailedToast(context)
            } finally {
                // 결과와 관계없이 탭 기록
                WidgetTapThrottle.markTap(deviceId)
                pendingResult.finish()
            }
        }
    }

    private suspend fun showControlFailedToast(context: Context) {
        // Toasts have to be shown on the main thread, while the caller runs on the IO dispatcher.
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(DesignSystemR.string.widget_control_failed),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // 로그인 상태 저장
        try {
            // Caches the current login state so updateWidget chooses the right empty text; if the
            // lookup fails, the previously stored value stays.
            val entryPoint = EntryPoints.get(
                context.applicationContext, WidgetEntryPoint::class.java,
            )
            WidgetPreferences.setLoggedIn(context, entryPoint.authRepository().isLogin)
        } catch (e: Exception) {
            Timber.e(e, "Widget: Failed to check login state")
        }

        // Only the ids passed in are rebuilt, which may not include the legacy provider's widgets.
        appWidgetIds.forEach { appWidgetId ->
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }
}
