package com.calverex.stencil.component.media

import com.calverex.smart.api.SmartInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A panel alarm's sound type reaches PlayMediaService as the doorbell sound with shaking, and
 * stopMedia stops that service; an unknown sound type plays the common sound.
 */
@RunWith(RobolectricTestRunner::class)
class MediaUtilsTest {

    @Test
    fun alarmSoundStartsAndStopsPlayMediaService() {
        val app = RuntimeEnvironment.getApplication()
        SmartInitializer.init(app)

        MediaUtils.playMedia(app, true, PlayMediaEnum.to(15))
        val started = shadowOf(app).nextStartedService
        assertEquals(PlayMediaService::class.java.name, started.component!!.className)
        assertEquals("android.resource://${app.packageName}/raw/doorbell",
            started.getStringExtra(PlayMediaService.INTENT_MEDIA_PLAY))
        assertEquals(1, started.getIntExtra(PlayMediaService.INTENT_MEDIA_SHAKE, 0))
        assertEquals(PlayMediaEnum.COMMON, PlayMediaEnum.to(42))

        MediaUtils.stopMedia(app)
        assertEquals(PlayMediaService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
