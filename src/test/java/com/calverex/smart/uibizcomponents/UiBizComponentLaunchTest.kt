package com.calverex.smart.uibizcomponents

import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.aldano.AppStart
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import com.calverex.smart.uibizcomponents.home.nav.ThingSceneNav
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpaceEmpty
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeather
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty
import com.calverex.smart.uibizcomponents.homeRoomTab.ThingHomeRoomTab
import com.calverex.smart.uibizcomponents.scenesTab.ThingScenesTabItemView
import com.calverex.smart.uicomponents.thirdparty.ThingThirdPartyView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home-page components: the start pipeline registers the template components under
 * their config names, and a template lays out its sub-components and container from its config.
 */
@RunWith(RobolectricTestRunner::class)
class UiBizComponentLaunchTest {

    private fun service() =
        MicroContext.findServiceByInterface<AbsUiBizCmpService>(AbsUiBizCmpService::class.java.name)!!

    @After
    fun cleanUp() {
        ThingSecurityPreferenceGlobalUtil.remove("ui_config_debug_force_template")
        ComponentConfigLoader.getComponentsConfigMap().remove("sceneNav")
        ComponentConfigLoader.getComponentsConfigMap().remove("weather")
    }

    @Test
    fun theStartRegistersTheTemplateComponents() {
        val activity = AppStart.launch("", seconds = 3)
        ThingSecurityPreferenceGlobalUtil.set("ui_config_debug_force_template", true)
        assertTrue(service().newUiBizComponent(activity, "homeRoomTab", IUiBizBase::class.java) is ThingHomeRoomTab)
        assertTrue(service().newUiBizComponent(activity, "thirdParty", IUiBizBase::class.java) is ThingThirdPartyView)
        // "weatherEmpty" names the comfortable-space card, not the weather one.
        assertTrue(
            service().newUiBizComponent(activity, "weatherEmpty", IThingComfortableSpaceEmpty::class.java)
                is ThingComfortableSpaceEmpty
        )
        assertNull(service().newUiBizComponent(activity, "homeRoomTab", IThingComfortableSpaceEmpty::class.java))
    }

    @Test
    fun aTemplateIsLaidOutFromItsConfig() {
        val activity = AppStart.launch("", seconds = 3)
        ComponentConfigLoader.getComponentsConfigMap()["sceneNav"] = ComponentsConfigBean().apply {
            layout = JSON.parseObject(
                """{"content":{
                "A":{"level":1,"left":{"to":"super","side":"left","offset":"16"},"centerY":{"to":"super","side":"centerY"}},
                "B":{"level":2,"left":{"to":"A","side":"right","offset":"4"},"centerY":{"to":"A","side":"centerY"}}}}"""
            )
            container = JSON.parseObject("""{"backgroundColor":"#FF336699"}""")
        }
        val nav = ThingSceneNav(activity)
        val name = nav.obtainHomeNameView()!!
        val nameLp = name.layoutParams as ConstraintLayout.LayoutParams
        val arrowLp = nav.arrowIconView!!.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, nameLp.startToStart)
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, nameLp.topToTop)
        assertEquals(name.id, arrowLp.startToEnd)
        assertEquals(name.id, arrowLp.bottomToBottom)
        nav.homeName = "Lake house"
        assertEquals("Lake house", name.text.toString())
        assertEquals(0xFF336699.toInt(), (nav.background as GradientDrawable).color?.defaultColor)
    }

    @Test
    fun aColouredWeatherCardShowsFogInTheCloudColour() {
        val activity = AppStart.launch("", seconds = 3)
        ComponentConfigLoader.getComponentsConfigMap()["weather"] = ComponentsConfigBean().apply {
            feature = JSON.parseObject("""{"backgroundStyle":1,"backgroundColor":{"Cloud":"#FF336699"}}""")
        }
        val weather = ThingHomeWeather(activity)
        weather.setWeatherInfo("fog", null)
        assertEquals(0xFF336699.toInt(), (weather.background as GradientDrawable).color?.defaultColor)
    }

    @Test
    fun aSceneTabWithoutAFeatureConfigKeepsItsBackground() {
        val activity = AppStart.launch("", seconds = 3)
        val tab = ThingScenesTabItemView(activity)
        val background = tab.background
        tab.setBackgroundColor(0xFF336699.toInt())
        assertSame(background, tab.background)
    }
}
