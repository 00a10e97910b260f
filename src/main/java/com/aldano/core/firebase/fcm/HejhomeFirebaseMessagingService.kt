/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification; for
 * safety alarms it also opens a full-screen popup activity. Background deliveries are checked in
 * handleIntent before the base class handles them. Foreground ones go through onMessageReceived,
 * which resolves the title, body and channel, asks SafetyAlarmClassifier for popup data and passes
 * everything to showNotification. Both paths store the alarm in AlarmPopupBridge before calling
 * launchAlarmPopup, so the popup finds the pending alarm when it starts. Notification channels are
 * created in onCreate, before any message arrives, and each new token is saved through the
 * injected data source on the application scope.
 */
package com.aldano.core.firebase.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.aldano.core.base.util.maskToken
import com.aldano.core.base.util.maskValue
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.designsystem.R as DesignR
import com.aldano.core.firebase.R
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.alarm.AlarmPopupData
import com.aldano.core.model.alarm.AlarmScreenTracker
import com.aldano.core.model.alarm.SafetyAlarmClassifier
import com.aldano.core.model.app.AppBlockState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class HejhomeFirebaseMessagingService : Hilt_HejhomeFirebaseMessagingService() {

    /**
     * Only onNewToken uses it, to store each refreshed token.
     */
    @Inject lateinit var hejhomeDataSource: HejhomeDataSource

    /**
     * Token saving is launched on this injected scope, so onNewToken returns without waiting for
     * storage.
     */
    @Inject lateinit var applicationScope: CoroutineScope

    companion object {}

    override fun onCreate() {
        super.onCreate()
        // Channels must exist before showNotification posts to one, because on Android 8+ a
        // notification for an unregistered channel is not shown.
        createNotificationChannels()
    }

    override fun handleIntent(intent: Intent) {
        // 백그라운드 수신 시 onMessageReceived 를 거치지 않으므로 여기서 알람 payload 를 먼저 확인한다.
        runCatching {
            // The whole check is skipped while the alarm screen is visible. Otherwise the extras
            // are classified, and a non-null result is queued in the bridge before the popup is
            // launched so the popup can find it.
            if (!AlarmScreenTracker.visible) {
                val popupData = intent.extras?.let { SafetyAlarmClassifier.parsePopupData(it) }
                if (popupData != null) {
                    Timber.i("[Alarm][FCM] handleIntent(BG) alarm dev=${popupData.devId.take(8)} at=${popupData.occurredAtMillis} → notifyAlarm + autoLaunch")
                    AlarmPopupBridge.acceptPending(popupData)
                    launchAlarmPopup()
                } else if (intent.extras?.getString("pushMsgTypeEnum") != null) {
                    Timber.i("[Alarm][FCM] handleIntent(BG) 비경보 판정 pushType=${intent.extras?.getString("pushMsgTypeEnum")} dpCode=${intent.extras?.getString("dpCode")} category=${intent.extras?.getString("categoryCode")} dev=${intent.extras?.getString("devId")?.take(8)}")
                }
            }
        }.onFailure { Timber.w(it, "[Alarm][FCM] handleIntent hook failed") }
        // Runs after the hook and outside runCatching, so a failing classification is only logged
        // and normal message handling still takes place.
        super.handleIntent(intent)
    }

    override fun onMessageReceived(message: RemoteMessage) {

        Timber.d("onMessageReceived - from=${message.from?.maskValue()}, messageId=${message.messageId?.maskValue()}, dataKeys=${message.data.keys}, hasNotification=${message.notification != null}")

        // A link that fails to parse becomes null instead of aborting the message; its ct and cc
        // query parameters serve as fallbacks below.
        val link = message.data["link"]
        val parsedLink = link
            ?.let { runCatching { Uri.parse(link) }.getOrNull() }

        // Takes the first non-null source in this order: notification payload, data title, data
        // ct, the link's ct query parameter, then a bundled string. Example: a data-only message
        // with no title and a link ending in ?ct=Smoke yields "Smoke".
        val title = message.notification?.title
            ?: message.data["title"]
            ?: message.data["ct"]
            ?: parsedLink?.getQueryParameter("ct")
            ?: getString(DesignR.string.G2)

        // Uses the same order as the title, with body and cc.
        val body = message.notification?.body
            ?: message.data["body"]
            ?: message.data["cc"]
            ?: parsedLink?.getQueryParameter("cc")
            ?: getString(DesignR.string.R2)

        // Without channel_id the common channel is used; a supplied id should be one of those
        // registered in createNotificationChannels.
        val channelId = message.data["channel_id"] ?: "tuya_common"
        // devIds wins over devId when both are present, and the value is passed on as one
        // comma-separated string. For example, "a,b" logs devIdsCount=2, and a missing value logs
        // 0.
        val devIds = message.data["devIds"] ?: message.data["devId"]

        Timber.d("Notification dispatch - channelId=$channelId, hasLink=${link != null}, devIdsCount=${devIds?.split(',')?.size ?: 0}")

        // 안전/경보 알람 1차 시도 — payload 가 충족되면 popup 모드 extras 동봉.
        // 1. 상단(시스템) 알림: 클라이언트가 직접 발사.
        // 2. 풀스크린 보안 팝업: launchAlarmPopup 으로 Activity 를 직접 launch.
        val popupData = SafetyAlarmClassifier.createPopupData(
            data = message.data,
            typeContent = title
        )
        // A notification is posted for every message, alarm or not; popupData only changes which
        // extras its tap intent carries. The classifier receives the resolved title as
        // typeContent.
        showNotification(
            title = title,
            body = body,
            channelId = channelId,
            link = link,
            devIds = devIds,
            popupData = popupData,
            pushUid = message.data["uid"],
        )

        // Foreground alarms also go through the bridge and launchAlarmPopup, whose guards decide
        // whether the popup actually opens.
        if (popupData != null) {
            Timber.i("[Alarm][FCM] onMessageReceived(FG) alarm dev=${popupData.devId.take(8)} at=${popupData.occurredAtMillis} → notifyAlarm")
            AlarmPopupBridge.acceptPending(popupData)
            launchAlarmPopup()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Firebase 가 토큰 획득에 사용한 프로젝트 / App ID / 발신자 ID 식별자를 함께 남긴다.
        val firebaseApp = FirebaseApp.getInstance()
        val options = firebaseApp.options
        // The identifiers and the token are masked before logging.
        Timber.d("FirebaseApp projectId=${options.projectId?.maskValue()}, appId=${options.applicationId.maskValue()}, gcmSenderId=${options.gcmSenderId?.maskValue()}, onNewToken: ${token.maskToken()}")
        // Storage failures are caught and logged inside the coroutine, so they do not reach the
        // scope's exception handler.
        applicationScope.launch {
            try {
                hejhomeDataSource.setAccessToken(token)
            } catch (e: Exception) {
                Timber.e(e, "Failed to persist FCM token")
            }
        }
    }

    fun showNotification(
        title: String,
        body: String,
        channelId: String,
        link: String?,
        devIds: String?,
        popupData: AlarmPopupData?,
        pushUid: String?,
    ) {
        // One random value serves as both the notification id and the PendingIntent request code,
        // so each notification keeps its own PendingIntent and extras instead of sharing them with
        // an earlier notification.
        val notificationId = Random.nextInt(0, Int.MAX_VALUE)

        // 패키지 매니저에서 메인 런처 인텐트 가져오기
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            // FLAG_ACTIVITY_SINGLE_TOP: 런처 Activity 가 이미 top 이면 새 인스턴스를 만들지 않고
            // onNewIntent 로 extras 를 전달한다.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            // Alarm extras and ordinary extras are exclusive. An alarm tap carries the alarm
            // fields, the uid and a tap key equal to the notification id, while link and devIds
            // are sent only for non-alarm pushes.
            if (popupData != null) {
                putAlarmExtras(popupData)
                pushUid?.let { putExtra("alarm_uid", it) }
                val tapKey = notificationId.toString()
                putExtra("alarm_tap_key", tapKey)
            } else {
                link?.let { putExtra("link", it) }
                devIds?.let { putExtra("devIds", it) }
            }
        } ?: Intent().also {
            Timber.w("getLaunchIntentForPackage returned null for $packageName")
        }

        // FLAG_IMMUTABLE keeps the extras fixed once the PendingIntent is created.
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Auto-cancel removes the notification when it is tapped. PRIORITY_HIGH matters only below
        // Android 8, where channel importance does not apply.
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.a)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * popup 모드일 때 PendingIntent 에 동봉할 알람 식별자 extras.
     * 풀스크린 팝업 자체는 [launchAlarmPopup] 가 launch 하므로 이 PendingIntent 는
     * 사용자가 알림을 직접 탭하는 폴백 경로 용도.
     */
    fun Intent.putAlarmExtras(popupData: AlarmPopupData) {
        // These keys must match what the launcher activity reads when the notification is tapped.
        putExtra("alarm_id", popupData.alarmId)
        putExtra("alarm_dev_id", popupData.devId)
        putExtra("alarm_type", popupData.typeContent)
        putExtra("alarm_time", popupData.occurredAtMillis)
    }

    /**
     * 팝업 Activity 를 직접 launch.
     *
     * 가드:
     * - [AlarmScreenTracker.visible] true → 이미 팝업 표시 중 → 중복 launch 방지
     * - [AppBlockState.blocked] true → 보안 차단 중 팝업 노출 금지
     * - [Settings.canDrawOverlays] false → launch 하지 않고 알림 탭 경로로 대체
     */
    fun launchAlarmPopup() {
        // The guards run in this order, and each skip leaves the posted notification as the only
        // route to the alarm.
        if (AlarmScreenTracker.visible) return
        if (AppBlockState.blocked) {
            Timber.i("[Alarm][FCM] autoLaunch skip — 보안 차단 중")
            return
        }
        if (!Settings.canDrawOverlays(this)) {
            Timber.i("[Alarm][FCM] autoLaunch skip(no overlay permission) — 알림 탭 경로로 대체")
            return
        }
        Timber.i("[Alarm][FCM] autoLaunch popup activity")
        // The implicit action is limited to this app's package. NEW_TASK is needed because a
        // Service has no task to start the activity into, and a start failure is only logged.
        val intent = Intent("com.aldano.action.ALARM_POPUP").apply {
            setPackage(packageName)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        runCatching { startActivity(intent) }
            .onFailure { Timber.w(it, "[Alarm][FCM] autoLaunch failed") }
    }

    fun createNotificationChannels() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 1회성 마이그레이션: 기존에 등록된 tuya_common 을 삭제.
        // Android 8+ 에선 createNotificationChannel 이 같은 id 의 중요도를 갱신하지 않으므로
        // 삭제 후 재생성해야 high heads-up 이 실제로 적용된다. 플래그로 최초 1회만 실행.
        val prefs = getSharedPreferences("hejhome_fcm_channel_migration", Context.MODE_PRIVATE)
        // The flag is written right after the delete, so later onCreate calls keep the recreated
        // channel, including any settings the user has changed since.
        if (!prefs.getBoolean("common_channel_migrated_to_high", false)) {
            manager.deleteNotificationChannel("tuya_common")
            prefs.edit().putBoolean("common_channel_migrated_to_high", true).apply()
        }

        // Each definition pairs a channel id with string resources for its name and description.
        data class ChannelDef(val id: String, val nameRes: Int, val descRes: Int)
        val channelDefs = listOf(
            ChannelDef("tuya_common", DesignR.string.H2, DesignR.string.I2),
            ChannelDef("tuya_shortbell", DesignR.string.N2, DesignR.string.O2),
            ChannelDef("tuya_longbell", DesignR.string.L2, DesignR.string.M2),
            ChannelDef("tuya_doorbell", DesignR.string.J2, DesignR.string.K2),
            ChannelDef("tuya_warnbell", DesignR.string.P2, DesignR.string.Q2)
        )

        // All five channels use IMPORTANCE_HIGH. Registering an existing id again only refreshes
        // its name and description, so importance stays as set when the channel was first created.
        val channels = channelDefs.map { def ->
            NotificationChannel(
                def.id,
                getString(def.nameRes),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = getString(def.descRes)
            }
        }

        manager.createNotificationChannels(channels)
    }
}
