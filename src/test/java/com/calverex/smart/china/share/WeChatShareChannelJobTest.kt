package com.calverex.smart.china.share

import android.app.Activity
import android.content.pm.PackageInfo
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Social share: a mini-program asks for its share channels; WeChat, through the
 * China share service, is offered only once WeChat is installed on the phone.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatShareChannelJobTest {

    @Test
    fun weChatIsOfferedOnceInstalled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TUNIPluginCalls.loadConfig(activity.application)
        val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb)
        fun channels() = TUNIPluginCalls.call(context, "TUNIShareManager", "getShareChannelList", "")
            .first.single().getJSONObject("data").getJSONArray("shareChannelList")

        assertFalse(channels().contains("WeChat"))
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        assertTrue(channels().contains("WeChat"))
    }
}
