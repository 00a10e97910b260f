package com.calverex.smart.plugin.tunisharemanager

import android.app.Activity
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunisharemanager.bean.ShareInformationBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Share: a mini-program on a page asks which channels it can share through and
 * gets at least the system share sheet; a share without its type is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIShareManagerTest {

    @Test
    fun listsShareChannelsAndRefusesAShareWithoutType() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TUNIPluginCalls.loadConfig(activity.application)
        val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb)

        val (channels, errors) = TUNIPluginCalls.call(context, "TUNIShareManager", "getShareChannelList", "")
        val list = channels.single().getJSONObject("data").getJSONArray("shareChannelList")
        assertTrue(errors.toString(), list.contains("More"))

        val (shared, refused) = TUNIPluginCalls.call(context, "TUNIShareManager", "share",
            TUNIPluginCalls.params(ShareInformationBean::class.java, "contentType" to "text", "message" to "hi"))
        assertEquals(0, shared.size)
        assertEquals(TUNIPluginError.ThingKIT_SHARE_FAILED.code, refused.single().getIntValue("errorCode"))
    }
}
