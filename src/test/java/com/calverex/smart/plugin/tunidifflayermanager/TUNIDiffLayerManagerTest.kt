package com.calverex.smart.plugin.tunidifflayermanager

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Native views of a mini program page: the page turns its native views' touches
 * off through the mini program's diff-layer service, and a view's event reaches the page.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIDiffLayerManagerTest {

    @Test
    fun nativeDisabledReachesTheServiceAndAViewEventReachesThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TUNIPluginCalls.loadConfig(activity)
        val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb)
        context.putExtraBundle(Bundle().apply { putString("miniAppId", "tydemo01") })
        val (done, errors) = TUNIPluginCalls.call(context, "TUNIDiffLayerManager", "nativeDisabled",
            TUNIPluginCalls.params(NativeDisabledParam::class.java, "nativeDisabled" to true, "pageId" to "p1"))
        assertEquals(errors.toString(), 1, done.size)
        assertEquals(true, context.extraBundle.getBoolean("disabled"))

        val heard = mutableListOf<Any?>()
        val channel = ThingLiveBus.with(TUNIEventBus.channelName(context), TUNIEvent::class.java)
        val observer = Observer<TUNIEvent<*>> { heard.add(it.data) }
        channel.observeForever(observer)
        try {
            TUNIApiManager.callSync(context, "TUNIDiffLayerManager", "onNativeEvent",
                TUNIPluginCalls.params(NativeUploadData::class.java, "eventName" to "tap", "id" to "v1", "pageId" to "p1"))
            assertEquals(listOf("v1"), heard.filterIsInstance<NativeUploadData>().map { it.id })
        } finally {
            channel.removeObserver(observer)
        }
    }
}
