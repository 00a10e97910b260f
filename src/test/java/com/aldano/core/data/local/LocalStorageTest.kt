package com.aldano.core.data.local

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.aldano.core.data.local.datasource.impl.HejhomeDataSourceImpl
import com.aldano.core.data.local.room.di.DatabaseModule
import com.aldano.core.data.local.room.impl.HomeDataSourceImpl
import com.aldano.core.data.local.room.security.DatabaseEncryptionGate
import com.aldano.core.data.local.room.security.DatabaseKeyProvider
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.core.model.ui.HSwitchType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Local storage: settings written before a restart are read back after it, and the home
 * cache round-trips through the Room database and its dp updates.
 */
@RunWith(RobolectricTestRunner::class)
class LocalStorageTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** A preferences store of the test's own: the running app keeps its "hejhome_preferences" open. */
    private fun openPreferences(scope: CoroutineScope) = HejhomeDataSourceImpl(
        PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("restarted_preferences") },
    )

    @Test
    fun preferencesSurviveRestart() = runBlocking {
        val firstRun = CoroutineScope(Dispatchers.IO + SupervisorJob())
        openPreferences(firstRun).apply {
            setCurrentHomeId(42L)
            setTemperatureUnit(2)
            setSelectedCountry("대한민국", "82")
            setPrivacyPolicyAccepted(true)
        }
        firstRun.coroutineContext[kotlinx.coroutines.Job]!!.cancelAndJoin()

        val secondRun = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val restarted = openPreferences(secondRun)
        assertEquals(42L, restarted.getCurrentHomeId().first())
        assertEquals(2, restarted.getTemperatureUnit().first())
        assertEquals("82", restarted.getSelectedCountryCode().first())
        assertTrue(restarted.getPrivacyPolicyAccepted().first())
        // An unset key reads as its default.
        assertTrue(restarted.getSoundEnabled().first())
        secondRun.coroutineContext[kotlinx.coroutines.Job]!!.cancelAndJoin()
    }

    @Test
    fun pressureUnitIsReadBackOnItsOwn() = runBlocking {
        val run = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val prefs = openPreferences(run)
        prefs.setTemperatureUnit(1)
        prefs.setPressureUnit(3)
        assertEquals(3, prefs.getPressureUnit().first())
        run.coroutineContext[kotlinx.coroutines.Job]!!.cancelAndJoin()
    }

    @Test
    fun unansweredDataAccessReadsAsNull() = runBlocking {
        val run = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val prefs = openPreferences(run)
        // Never asked: no stored answer, so the setting is unknown rather than consented.
        assertNull(prefs.getDataAccessEnabled().first())
        run.coroutineContext[kotlinx.coroutines.Job]!!.cancelAndJoin()
    }

    @Test
    fun homeCacheRoundTrip() = runBlocking {
        // Encryption opted out, so the framework SQLite opens the database.
        context.getSharedPreferences("hejhome_secure_db", Context.MODE_PRIVATE).edit()
            .putBoolean("db_encryption_enabled", false).commit()
        val db = DatabaseModule.provideAppDatabase(context, DatabaseKeyProvider(context), DatabaseEncryptionGate(context))
        val homes = HomeDataSourceImpl(DatabaseModule.provideHomeDao(db))
        val lamp = HDeviceBean(
            isOnline = true, id = "lamp-1", name = "Lamp", iconUrl = "", deviceCategory = "dj",
            roomId = 7L, switchDp = HSwitchDp(HSwitchType.NORMAL, false, "1"), operableDps = emptyList(),
        )
        val home = HHomeBean(
            id = 1L, name = "Home", isAdmin = true, inviteName = null, homeStatus = 2, role = 2,
            rooms = listOf(HRoomBean(7L, "Living")), devices = listOf(lamp), sharedDevices = emptyList(),
            scenes = emptyList(),
        )

        homes.saveHome(home)
        homes.updateDeviceDps("lamp-1", "{\"1\":true}")

        val stored = homes.observeHomes().first().single()
        assertEquals("Home", stored.name)
        assertEquals(listOf("Living"), stored.rooms.map { it.name })
        assertEquals(true, stored.devices.single().switchDp?.value)
        assertEquals(1L to "Lamp", homes.getDeviceNameAndHomeId("lamp-1")?.let { it.second to it.first })
        db.close()
    }
}
