package com.calverex.smart.plugin.tuniaudiomanager

import android.net.Uri
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * Audio: a mini-program plays a sound in an inner audio context and pauses it;
 * a context that was never played is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIAudioManagerTest {

    @Test
    fun playThenPauseAndRefuseUnknownContext() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)
        val sound = File(app.cacheDir, "ding.mp3").apply { writeBytes(ByteArray(16)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(sound.path)),
            ShadowMediaPlayer.MediaInfo(1000, 0))

        val (played, playErrors) = TUNIPluginCalls.call(context, "TUNIAudioManager", "play",
            TUNIPluginCalls.params(InnerAudioBean::class.java, "contextId" to "a1", "src" to sound.path))
        assertEquals(playErrors.toString(), 1, played.size)

        val (paused, _) = TUNIPluginCalls.call(context, "TUNIAudioManager", "pause",
            TUNIPluginCalls.params(InnerAudioContext::class.java, "contextId" to "a1"))
        assertEquals(1, paused.size)

        val (_, refused) = TUNIPluginCalls.call(context, "TUNIAudioManager", "pause",
            TUNIPluginCalls.params(InnerAudioContext::class.java, "contextId" to "nope"))
        assertEquals(TUNIPluginError.INCORRECT_PARAM.code, refused.single().getIntValue("errorCode"))
    }
}
