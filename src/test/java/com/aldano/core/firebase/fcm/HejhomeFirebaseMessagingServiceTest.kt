package com.aldano.core.firebase.fcm

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.aldano.core.data.local.datasource.impl.HejhomeDataSourceImpl
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.stubserver.LocalAppServer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Push: a message delivered as the platform delivers it posts its notification on
 * its channel, and the notification's tap, started as Android starts it, opens the linked screen.
 * An ALARM push without a safety dp code is only a notification; a new token is stored.
 */
@RunWith(RobolectricTestRunner::class)
class HejhomeFirebaseMessagingServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun pushPostsOnItsChannelAndItsTapOpensTheLinkedScreen() {
        EntryJobs.logInWithHome()
        EntryJobs.deliverPush(
            "title" to "Doorbell",
            "body" to "Someone is at the door",
            "channel_id" to "tuya_doorbell",
            "link" to "aldano://sceneLog",
        )

        val notification = EntryJobs.notificationManager().allNotifications.single()
        assertEquals("tuya_doorbell", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        AppStart.launch(tap.toUri(Intent.URI_INTENT_SCHEME), seconds = 8)

        val started = EntryJobs.startedActivities().map { it.component?.className }
        assertTrue(started.toString(), "com.calverex.smart.scene.record.list.SceneLogsActivity" in started)
    }

    @Test
    fun alarmPushWithoutSafetyDpCodeIsOnlyANotification() {
        AlarmPopupBridge.clearSession()
        EntryJobs.deliverPush(
            "title" to "Switch turned on",
            "pushMsgTypeEnum" to "ALARM",
            "dpCode" to "[switch_1]",
            "devId" to "dev-plug",
            "ts" to System.currentTimeMillis().toString(),
        )

        assertNull(AlarmPopupBridge.pending.value)
        val tap = shadowOf(EntryJobs.notificationManager().allNotifications.single().contentIntent).savedIntent
        assertFalse(tap.hasExtra("alarm_id"))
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
        val service = Robolectric.buildService(HejhomeFirebaseMessagingService::class.java).get()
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

    companion object {
        private lateinit var server: LocalAppServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            server = LocalAppServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServers() = server.stop()
    }
}
