package com.calverex.smart.uibizcomponents

import android.content.Context
import android.view.View
import com.aldano.AppStart
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import com.calverex.smart.utils.ThingDimenUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home-page components: the start pipeline loads the components' UI config and sizes
 * dimension expressions with the theme; the service registry's component service answers native
 * for unconfigured components and, when templates are forced, builds the registered template
 * only if it implements the asked interface.
 */
@RunWith(RobolectricTestRunner::class)
class UiBizComponentJobTest {

    class NavTemplate(context: Context) : View(context), IUiBizBase {
        override fun getComponentName() = "homeNav"
    }

    private fun service() =
        MicroContext.findServiceByInterface<AbsUiBizCmpService>(AbsUiBizCmpService::class.java.name)!!

    @After
    fun dropDebugFlag() = ThingSecurityPreferenceGlobalUtil.remove("ui_config_debug_force_template")

    @Test
    fun theStartLoadsTheConfigAndSizesExpressions() {
        val activity = AppStart.launch("", seconds = 3)
        assertEquals(ThingTheme.getDimen("P4") + 2f, ThingDimenUtils.getNormalDimen("P4+2"), 0.01f)
        assertFalse(service().isTemplateImpl(activity, "homeNav"))
        assertNull(service().newUiBizComponent(activity, "homeNav", IUiBizBase::class.java))
    }

    @Test
    fun aForcedTemplateIsBuiltOnlyForItsInterface() {
        val activity = AppStart.launch("", seconds = 3)
        ThingSecurityPreferenceGlobalUtil.set("ui_config_debug_force_template", true)
        service().registerUiBizComponent("homeNav", NavTemplate::class.java)
        assertTrue(service().isTemplateImpl(activity, "homeNav"))
        assertEquals("homeNav", service().newUiBizComponent(activity, "homeNav", IUiBizBase::class.java)?.componentName)
        assertNull(service().newUiBizComponent(activity, "homeNav", Runnable::class.java))
    }
}
