package com.calverex.smart.plugin.tuniphonemanager

import android.content.Context
import android.media.AudioManager
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Phone: a mini-program sets the music volume and reads it back through
 * TUNIPhoneManager, which moves the system stream.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIPhoneManagerTest {

    @Test
    fun updateVolumeThenReadItBack() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)

        val (updated, updateErrors) = TUNIPluginCalls.call(context, "TUNIPhoneManager", "updateVolume",
            TUNIPluginCalls.params(UpdateVolumeParams::class.java, "mode" to "music", "value" to 0.5))
        assertEquals(updateErrors.toString(), 1, updated.size)
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        assertEquals(Math.round(0.5 * max).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        val (read, _) = TUNIPluginCalls.call(context, "TUNIPhoneManager", "getCurrentVolumeByMode",
            TUNIPluginCalls.params(CurrentVolumeParams::class.java, "mode" to "music"))
        val value = read.single().getJSONObject("data").getDoubleValue("value")
        assertEquals(Math.round(0.5 * max).toDouble() / max, value, 0.001)
    }
}
