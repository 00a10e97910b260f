package com.calverex.smart.rnplugin

import android.content.Intent
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db.AlarmDao
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.receiver.NotifyPanelReceiver
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.ThingSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A panel's local alarm is stored and found again by its identify,
 * the fired alarm reaches the panel through the event bus, and a deleted alarm is gone.
 */
@RunWith(RobolectricTestRunner::class)
class LocalAlarmStoreTest {

    class Panel {
        val fired = mutableListOf<AlarmBean>()

        @Suppress("unused")
        fun onEvent(alarm: AlarmBean) {
            fired += alarm
        }
    }

    @Test
    fun storedAlarmFiresToThePanelAndIsDeleted() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val alarm = AlarmBean().apply {
            identify = "alarm-1"
            bizId = "dev1"
            name = "Wake up"
            content = "Lamp on"
            notifyTime = 1_700_000_000_000.0
        }
        AlarmDao.insertAlarm(alarm)

        val stored = AlarmDao.queryAlarmByIdentify("alarm-1")
        assertEquals("dev1", stored.bizId)
        assertEquals("Wake up", stored.name)
        assertEquals(listOf("alarm-1"), AlarmDao.queryAlarmOfDevice("dev1").map { it.identify })

        val panel = Panel()
        ThingSdk.getEventBus().register(panel)
        NotifyPanelReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent("alarm-1"))
        assertEquals(listOf("alarm-1"), panel.fired.map { it.identify })
        ThingSdk.getEventBus().unregister(panel)

        AlarmDao.deleteAlarm("alarm-1")
        assertNull(AlarmDao.queryAlarmByIdentify("alarm-1"))
    }
}
