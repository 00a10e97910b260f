package app.dp

import app.dp.parse.NumberDp
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IAppDpParserPlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.core.model.ui.HSwitchType
import com.aldano.tuya.mapper.toDeviceDps
import com.aldano.tuya.mapper.toSwitchDps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's device mapper gets the data-point parser from the SDK's plugin registry; it sorts
 * a device's data points into its switch, quick-operation and display dps, shows number values with
 * scale and percent, and builds the commands that set them.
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
    fun deviceDataPointsReachTheAppThroughThePlugin() {
        val plugin = PluginManager.service(IAppDpParserPlugin::class.java)
        assertNotNull("the plugin is found through META-INF/services", plugin)
        val device = device()

        // The app's device mapper asks the plugin for the device's parser.
        val dps = device.toDeviceDps()
        assertEquals(HSwitchDp(HSwitchType.NORMAL, true, "1"), dps.switchDp)
        assertEquals(listOf("2"), dps.operableDps.map { it.dp })
        assertEquals(listOf("3", "4"), dps.displayDps.map { it.dp })
        // A number shows with its scale and unit, or as a percent of its range.
        assertEquals(String.format("%.1f", 23.5) + "C", dps.displayDps[0].valueText)
        assertEquals("25%", dps.displayDps[1].valueText)

        // Setting the switch and a number from the parsers.
        assertEquals("{\"1\":false}", device.toSwitchDps(false))
        val temp = plugin.getParser("dev1")!!.displayDp[0] as NumberDp
        assertEquals("{\"3\":240}", temp.getCommands(240))
    }
}
