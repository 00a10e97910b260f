package com.calverex.smart.plugin.tunihomedatamanager

import android.app.Activity
import com.aldano.EntryJobs
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Home data: a mini program gets the account's homes (through the home page's
 * repository service) and the current home; a room query without a device id is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIHomeDataManagerTest {

    @Test
    fun answersTheHomesAndTheCurrentHomeAndRefusesAMissingDevice() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThingHomeSdk.init(page.application)
        EntryJobs.logInWithHome()
        TUNIPluginCalls.loadConfig(page.application)
        val context = TUNIContext(page, TUNIChannelType.MiniAppWeb)

        val (listed, errors) = TUNIPluginCalls.call(context, "TUNIHomeDataManager", "getHomeListInfo", "")
        val homes = listed.single().getJSONObject("data").getJSONArray("homeList")
        var cloudHomes = emptyList<String>()
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>) { cloudHomes = homeBeans.map { it.name } }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        assertEquals(errors.toString(), cloudHomes, homes.map { (it as Map<*, *>)["homeName"] })
        assertTrue("Home" in cloudHomes)

        val (current, _) = TUNIPluginCalls.call(context, "TUNIHomeDataManager", "getCurrentHomeInfo", "")
        val currentId = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name).currentHomeId
        assertEquals(currentId.toString(), current.single().getJSONObject("data").getString("homeId"))

        val (none, refused) = TUNIPluginCalls.call(context, "TUNIHomeDataManager", "getDeviceRoomInfo",
            TUNIPluginCalls.params(GetDeviceRoomInfoParams::class.java))
        assertEquals(0, none.size)
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code, refused.single().getIntValue("errorCode"))
    }
}
