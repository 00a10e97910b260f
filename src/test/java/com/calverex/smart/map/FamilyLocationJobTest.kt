package com.calverex.smart.map

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Home setting: the home's settings page opens the map page through the route
 * family_location_setting, and the place picked there is saved as the home's location in the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyLocationJobTest {

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  private fun home(): HomeBean {
    var home: HomeBean? = null
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homes: List<HomeBean>?) { home = homes!!.single() }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    return home!!
  }

  @Test
  fun thePlacePickedOnTheMapBecomesTheHomesLocation() {
    LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
    ThingHomeSdk.init(RuntimeEnvironment.getApplication())
    val user = ThingHomeSdk.getUserInstance()
    user.sendVerifyCodeWithUserName("where@test.dev", "", "1", 1, null)
    val code = ShadowLog.getLogs().last { it.msg.contains("verification code for where@test.dev") }.msg.substringAfterLast(": ")
    user.registerWithUserName("where@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    })
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean?) {}
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })

    // Home management → the home → its settings.
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    UrlRouter.execute(UrlRouter.makeBuilder(caller, "family_manage"))
    idle()
    val list = Robolectric.buildActivity(FamilyManageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    idle()
    val homes = list.findViewById<RecyclerView>(R.id.srv_family_list)
    homes.measure(0, 0)
    homes.layout(0, 0, 1080, 1920)
    list.onItemClick(homes, 0)
    idle()
    val page = Robolectric.buildActivity(FamilySettingActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    idle()

    // The location row opens the map page for the home's update.
    val rows = page.findViewById<RecyclerView>(R.id.rcv_family_setting)
    rows.measure(0, 0)
    rows.layout(0, 0, 1080, 1920)
    val location = page.getString(R.string.family_location)
    val row = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
      .first { (it as TextView).text.startsWith(location) }
    row.performClick()
    idle()
    val map = shadowOf(page).nextStartedActivityForResult
    assertEquals(GeneralMapActivity::class.java.name, map.intent.component?.className)
    assertTrue(map.intent.getBooleanExtra("familyUpdate", false))

    // The map page hands back the place picked (MAP_RESULT_OK); the page saves it to the home.
    val picked = Intent().putExtra("lat", 37.5663).putExtra("lng", 126.9779).putExtra("country", "KR")
      .putExtra("province", "Seoul").putExtra("city", "Seoul").putExtra("address", "110 Sejong-daero, Jung-gu, Seoul")
    shadowOf(page).receiveResult(map.intent, GeneralMapActivity.MAP_RESULT_OK, picked)
    idle()

    val saved = home()
    assertEquals(37.5663, saved.lat, 1e-9)
    assertEquals(126.9779, saved.lon, 1e-9)
    assertEquals("110 Sejong-daero, Jung-gu, Seoul", saved.geoName)
  }
}
