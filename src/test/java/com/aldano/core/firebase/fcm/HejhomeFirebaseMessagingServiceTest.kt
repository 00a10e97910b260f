package com.aldano.core.firebase.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.aldano.core.data.local.datasource.impl.HejhomeDataSourceImpl
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 1 (push) and job 3 (safety alarm payload): a message as Firebase hands it to
 * onMessageReceived posts its notification, and a safety alarm also becomes the pending popup.
 */
@RunWith(RobolectricTestRunner::class)
class HejhomeFirebaseMessagingServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    // Built without onCreate: the Hilt injection needs BaseApplication, so the test sets the
    // injected fields itself and creates the channels as onCreate would.
    private val service = Robolectric.buildService(HejhomeFirebaseMessagingService::class.java).get()
        .apply { createNotificationChannels() }

    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    private fun postedNotification(): Notification =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()

    @Before
    fun clearAlarms() = AlarmPopupBridge.clearSession()

    @Test
    fun pushPostsOnItsChannelAndTapCarriesTheLink() {
        service.onMessageReceived(
            message(
                "title" to "Doorbell",
                "body" to "Someone is at the door",
                "channel_id" to "tuya_doorbell",
                "link" to "aldano://messageCenter?category=1",
                "devIds" to "dev1",
            ),
        )

        val notification = postedNotification()
        assertEquals("tuya_doorbell", notification.channelId)
        assertEquals("Doorbell", notification.extras.getString(Notification.EXTRA_TITLE))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.aldano.MainActivity", tap.component?.className)
        assertEquals("aldano://messageCenter?category=1", tap.getStringExtra("link"))
        assertEquals("dev1", tap.getStringExtra("devIds"))
        assertNull(AlarmPopupBridge.pending.value)
    }

    @Test
    fun safetyAlarmBecomesPendingPopupAndTapCarriesAlarm() {
        val now = System.currentTimeMillis()
        service.onMessageReceived(
            message(
                "title" to "Smoke detected",
                "pushMsgTypeEnum" to "ALARM",
                "dpCode" to "[\"smoke_sensor_state\"]",
                "devId" to "dev-smoke",
                "ts" to now.toString(),
                "uid" to "u1",
            ),
        )

        val pending = AlarmPopupBridge.pending.value!!
        assertEquals("dev-smoke", pending.devId)
        assertEquals("Smoke detected", pending.typeContent)
        assertEquals(now, pending.occurredAtMillis)
        val tap = shadowOf(postedNotification().contentIntent).savedIntent
        assertEquals("dev-smoke", tap.getStringExtra("alarm_dev_id"))
        assertEquals(pending.alarmId, tap.getStringExtra("alarm_id"))
        assertFalse(tap.hasExtra("link"))
    }

    @Test
    fun alarmPushWithoutSafetyDpCodeIsOnlyANotification() {
        service.onMessageReceived(
            message(
                "title" to "Switch turned on",
                "pushMsgTypeEnum" to "ALARM",
                "dpCode" to "[switch_1]",
                "devId" to "dev-plug",
                "ts" to System.currentTimeMillis().toString(),
            ),
        )

        assertNull(AlarmPopupBridge.pending.value)
        assertFalse(shadowOf(postedNotification().contentIntent).savedIntent.hasExtra("alarm_id"))
    }

    @Test
    fun newTokenIsStored() = runBlocking {
        // The app may have started Firebase with its own options already.
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder()
                .setApplicationId("1:100:android:0a")
                .setProjectId("aldano-test")
                .setApiKey("test-key")
                .setGcmSenderId("100")
                .build(),
        )
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val dataSource = HejhomeDataSourceImpl(
            PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("fcm_token_test") },
        )
        service.hejhomeDataSource = dataSource
        service.applicationScope = scope

        // The data source hands tokens on to whoever collects them, so the collector starts first.
        val received = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5_000) { dataSource.accessToken.first() }
        }
        service.onNewToken("token-1")

        assertEquals("token-1", received.await())
    }
}
