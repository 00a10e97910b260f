package com.calverex.smart.plugin.tunidlvideomanager

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerViewLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * Mini program video (gzl_config.json's type 1): the page's video element loads its src,
 * plays with time updates, seeks and goes full screen, each told to the page as the view's events;
 * a video without src reports an error and makes no view.
 */
@RunWith(RobolectricTestRunner::class)
class DiffLayerVideoViewJobTest {

    @Test
    fun videoElementPlaysSeeksAndGoesFullScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb).apply { putExtraBundle(Bundle()) }
        val src = "https://example.com/clip.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(src), null), ShadowMediaPlayer.MediaInfo(8000, 0))
        runBlocking { DiffLayerViewLoader.instance.collectFormAssets() }
        val heard = mutableListOf<NativeUploadData>()
        val channel = ThingLiveBus.with(TUNIEventBus.channelName(context), TUNIEvent::class.java)
        val observer = Observer<TUNIEvent<*>> { (it.data as? NativeUploadData)?.let(heard::add) }
        channel.observeForever(observer)
        try {
            val video = DiffLayerViewLoader.instance.generateViewInstance(1, "p1", "v1", context)!!
            val view = video.createView(mapOf("data" to mapOf("src" to src, "duration" to 8)), null)!!
            (activity.findViewById<ViewGroup>(android.R.id.content)).addView(view)
            fun call(api: String, params: Map<String, Any> = emptyMap()) = video.invoke(
                InvokeParams().apply { apiName = api; id = "v1"; pageId = "p1"; this.params = params }, null, null)

            call("play")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            call("seek", mapOf("position" to 2.5))
            ShadowLooper.idleMainLooper()
            call("requestFullScreen")
            ShadowLooper.idleMainLooper()
            assertTrue(view.parent === activity.window.decorView)

            val missing = DiffLayerViewLoader.instance.generateViewInstance(1, "p1", "v2", context)!!
            assertEquals(null, missing.createView(mapOf("data" to emptyMap<String, Any>()), null))
            ShadowLooper.idleMainLooper()

            val events = heard.filter { it.id == "v1" }.map { it.eventName }
            assertEquals(listOf("waiting", "loadedmetadata"), events.take(2))
            assertTrue(events.toString(), "timeupdate" in events)
            val seek = heard.single { it.eventName == "seekcomplete" }
            assertEquals(2500, seek.data["position"])
            val full = heard.single { it.eventName == "fullscreenchange" }
            assertEquals(true, full.data["fullScreen"])
            assertEquals("error", heard.single { it.id == "v2" }.eventName)
        } finally {
            channel.removeObserver(observer)
        }
    }

    @Test
    fun fractionalDurationMakesTheViewAndPlayIsAnswered() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb).apply { putExtraBundle(Bundle()) }
        val src = "https://example.com/short.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(src), null), ShadowMediaPlayer.MediaInfo(8500, 0))
        runBlocking { DiffLayerViewLoader.instance.collectFormAssets() }
        val video = DiffLayerViewLoader.instance.generateViewInstance(1, "p2", "v3", context)!!
        val view = video.createView(mapOf("data" to mapOf("src" to src, "duration" to 8.5)), null)!!
        (activity.findViewById<ViewGroup>(android.R.id.content)).addView(view)

        val answers = mutableListOf<String>()
        video.invoke(InvokeParams().apply { apiName = "play"; id = "v3"; pageId = "p2"; params = emptyMap() },
            ITUNIChannelCallback<ThingPluginResult<Any>> { answers.add(it) }, null)
        assertEquals(1, answers.size)
    }
}
