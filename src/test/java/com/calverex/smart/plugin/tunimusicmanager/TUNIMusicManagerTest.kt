package com.calverex.smart.plugin.tunimusicmanager

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunimusicmanager.bean.ManagerContext
import com.calverex.smart.plugin.tunimusicmanager.bean.Received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/**
 * Music lights: with the microphone allowed, a mini program's RGB recording turns
 * loud sound into red light samples for its manager and stops; a recording for a manager that was
 * never set up is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIMusicManagerTest {

    @Test
    fun loudSoundGivesRedSamplesUntilStopped() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(page.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(a: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                a.fill(16000, offset, offset + size)
                return size
            }
        })
        TUNIPluginCalls.loadConfig(page)
        val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)
        val manager = TUNIPluginCalls.params(ManagerContext::class.java, "managerId" to 7)
        val heard = mutableListOf<Received>()
        val channel = ThingLiveBus.with(TUNIEventBus.channelName(context), TUNIEvent::class.java)
        val observer = Observer<TUNIEvent<*>> { (it.data as? Received)?.let(heard::add) }
        channel.observeForever(observer)
        try {
            TUNIPluginCalls.call(context, "TUNIMusicManager", "getRGBAudioManager", manager)
            TUNIPluginCalls.call(context, "TUNIMusicManager", "onAudioRgbChange", manager)
            val (started, errors) = TUNIPluginCalls.call(context, "TUNIMusicManager", "startRGBRecord", manager)
            assertEquals(errors.toString(), 1, started.size)
            for (i in 0 until 100) {
                if (heard.isNotEmpty()) break
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(7, heard.first().managerId)
            val sample = JSON.parseObject(heard.first().body)
            assertEquals(255, sample.getIntValue("R"))
            assertTrue(sample.toString(), sample.getIntValue("dB") > 80)
            assertEquals(1, TUNIPluginCalls.call(context, "TUNIMusicManager", "stopRGBRecord", manager).first.size)
        } finally {
            channel.removeObserver(observer)
        }
        val (_, refused) = TUNIPluginCalls.call(context, "TUNIMusicManager", "startRGBRecord",
            TUNIPluginCalls.params(ManagerContext::class.java, "managerId" to 8))
        assertEquals(TUNIPluginError.INTERNAL_ERROR.code, refused.single().getIntValue("errorCode"))
    }
}
