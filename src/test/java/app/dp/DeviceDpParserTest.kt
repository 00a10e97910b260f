package app.dp

import app.dp.parse.NumberDp
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IAppDpParserPlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 2: the SDK's plugin registry hands out the app's data-point parser, which sorts a device's
 * data points into its switch, quick-operation and display dps, shows number values with scale and
 * percent, and builds the commands that set them.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceDpParserTest {

    private fun device(): DeviceBean = DeviceBean().apply {
        devId = "dev1"
        name = "Plug"
        setSchema("""[
            {"id":"1","code":"switch_1","mode":"rw","type":"obj","property":{"type":"bool"}},
            {"id":"2","code":"mode","mode":"rw","type":"obj","property":{"type":"enum","range":["eco","boost"]}},
            {"id":"3","code":"temp_current","mode":"ro","type":"obj","property":{"type":"value","min":0,"max":1000,"scale":1,"step":1,"unit":"C"}},
            {"id":"4","code":"battery","mode":"ro","type":"obj","property":{"type":"value","min":0,"max":200,"scale":0,"step":1,"unit":""}}
        ]""")
        productBean = ProductBean().apply { schemaExt = """[{"id":"4","inputType":"percent"}]""" }
        dps = linkedMapOf<String, Any>("1" to true, "2" to "eco", "3" to 235, "4" to 50)
    }

    @Test
    fun parsesDevicePointsThroughThePlugin() {
        val plugin = PluginManager.service(IAppDpParserPlugin::class.java)
        assertNotNull("the plugin is found through META-INF/services", plugin)
        val parser = plugin.update(device())

        val switch = parser.switchDp!!
        assertEquals(listOf("1"), switch.switchDpIds)
        assertEquals(1, switch.switchStatus)
        assertEquals(listOf("2"), parser.operableDp.map { it.dpId })
        assertEquals(listOf("3", "4"), parser.displayDp.map { it.dpId })

        val temp = parser.displayDp[0] as NumberDp
        assertEquals(String.format("%.1f", 23.5) + "C", temp.displayStatus)
        assertEquals("{\"3\":240}", temp.getCommands(240))
        assertEquals("25%", parser.displayDp[1].displayStatus)
        assertEquals(true, JSONObject(switch.getCommands(false)).has("1"))
        assertEquals(parser, plugin.getParser("dev1"))
    }
}
