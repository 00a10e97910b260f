package com.calverex.smart.device.offlinereminder

import com.aldano.AppStart
import com.aldano.EntryJobs
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack
import com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Offline reminder setting, from the app's start: the offline-reminder service of the
 * service registry (its use case from the app's Hilt graph) says the plug supports the reminder,
 * turns it on, and reads it back on.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineReminderServiceJobTest {

    private fun <T> call(block: (OfflineReminderCallBack<T>) -> Unit): T {
        val got = mutableListOf<Result<T>>()
        block(object : OfflineReminderCallBack<T> {
            override fun onReceivedData(data: T) { got += Result.success(data) }
            override fun onError(e: Exception) { got += Result.failure(e) }
        })
        AppStart.run(1)
        return got.single().getOrThrow()
    }

    @Test
    fun theServiceTurnsThePlugsReminderOn() {
        EntryJobs.logInWithHome()
        AppStart.launch("", seconds = 3)
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDevOfflineReminderService>(AbsDevOfflineReminderService::class.java.name)!!

        assertEquals(true, call<Boolean> { service.isDeviceSupportOfflineReminder(PLUG, it) })
        assertEquals(false, call<Boolean> { service.getDeviceOfflineReminderState(PLUG, it) })
        assertEquals(true, call<Boolean> { service.toggleDeviceOfflineReminder(PLUG, false, it) })
        assertEquals(true, call<Boolean> { service.getDeviceOfflineReminderState(PLUG, it) })
    }

    companion object {
        private const val PLUG = "vdevplug0001"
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
