/*
 * Models a colour light data point whose value is a string. The version2 flag picks between two
 * encodings. The new one needs at least 12 characters, is read by ColorConverter.parseHsv and has
 * maxima of 1000. The old one needs 14 characters, is read by parseRgbHsv and has maxima of 255.
 * getColorCurrent feeds getLightColorDesc, which names the hue in 30-degree bands. getCommands
 * either fills a strategy template or sends the raw string under the dp id.
 */
package app.dp.parse

import android.content.Context
import android.graphics.Color
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.StringSchemaBean
import com.calverex.smart.dp.parser.R
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import app.dp.util.ColorConverter
import org.json.JSONObject

class LightDp(
        dpId: String,
        current: String,
        name: String,
        showType: String,
        schema: SchemaBean,
        private val funcSchema: ProductStandardConfig.FunctionSchemaBean,
        private val version2: Boolean
) : BaseDp<String>(dpId, current, name, "string", showType, schema, funcSchema), ILightDp {

    /**
     * Read from the string schema's maxlen, or 0 when the property parses to null.
     */
    private val maxLen: Int

    init {
        val parseObject = JSON.parseObject(schema.property, StringSchemaBean::class.java)
        maxLen = parseObject?.maxlen ?: 0
    }

    override fun isNewColorData(): Boolean {
        return version2
    }

    override fun getCommands(status: String): String {
        val strategyValue = funcSchema.strategyValue
        // The template text must still be valid JSON after substitution, or the JSONObject
        // constructor throws JSONException.
        if (!strategyValue.isNullOrEmpty()) {
            // Fill the strategy template and map its fields onto the related dp ids
            val cmdJobj = JSONObject()
            // Every "$" in the template is replaced by the status string.
            val replace = strategyValue.replace("$", status)
            val jSONObject = JSONObject(replace)
            val relationDpIdMaps = funcSchema.relationDpIdMaps
            // Each template field listed in relationDpIdMaps is copied under its mapped dp id, and
            // fields missing from either side are skipped. For example, template {"colour":"$"},
            // status "abc" and map colour to "24" give {"24":"abc"}.
            for ((key1, value) in relationDpIdMaps) {
                val optValue = jSONObject.opt(key1)
                if (value != null && optValue != null) {
                    cmdJobj.putOpt(value.toString(), optValue)
                }
            }
            return cmdJobj.toString()
        }
        // With no template, the command is simply the dp id mapped to the status string.
        val cmdJobj = JSONObject()
        cmdJobj.put(getDpId(), status)
        return cmdJobj.toString()
    }

    override fun getLightColorDesc(context: Context): String {
        val colorCurrent = getColorCurrent()
        // The hue is taken from index 0 of the parsed colour.
        val h = colorCurrent[0]
        // Named bands start at 15 degrees and each spans 30, with the lower bound inclusive. Hues
        // below 15 or at 345 and above fall to red. For example, a hue of 100 falls in 75 to 105,
        // which is yellow green.
        return context.getString(when {
            (h >= 15.0f && h < 45.0f) -> R.string.thing_dp_control_color_orange
            (h >= 45.0f && h < 75.0f) -> R.string.thing_dp_control_color_yellow
            (h >= 75.0f && h < 105.0f) -> R.string.thing_dp_control_color_yellow_green
            (h >= 105.0f && h < 135.0f) -> R.string.thing_dp_control_color_green
            (h >= 135.0f && h < 165.0f) -> R.string.thing_dp_control_color_cyan_green
            (h >= 165.0f && h < 195.0f) -> R.string.thing_dp_control_color_cyan
            (h >= 195.0f && h < 225.0f) -> R.string.thing_dp_control_color_indigo
            (h >= 225.0f && h < 255.0f) -> R.string.thing_dp_control_color_blue
            (h >= 255.0f && h < 285.0f) -> R.string.thing_dp_control_color_purple
            (h >= 285.0f && h < 315.0f) -> R.string.thing_dp_control_color_magenta
            (h >= 315.0f && h < 345.0f) -> R.string.thing_dp_control_color_purple_red
            else -> R.string.thing_dp_control_color_red
        })
    }

    override fun getLightColorRange(): IntArray {
        // Holds 361 entries so that both 0 and 360 degrees are included. Each entry is the fully
        // saturated, full-value colour for that whole degree.
        val iArr = IntArray(361)
        for (i in iArr.indices) {
            iArr[i] = Color.HSVToColor(floatArrayOf(i.toFloat(), 1.0f, 1.0f))
        }
        return iArr
    }

    override fun getColorCurrent(): FloatArray {
        val value = getValue()
        if (this.isNewColorData()) {
            // A new-format value shorter than 12 characters falls back to hue 0 with 1000 in the
            // other two slots.
            return if (value.isNotEmpty() && value.length >= 12) ColorConverter.parseHsv(value) else floatArrayOf(
                0.0f,
                1000.0f,
                1000.0f
            )
        }
        // The old format needs 14 characters and uses the same fallback array, including the 1000
        // values.
        return if (value.isNotEmpty() && value.length >= 14) ColorConverter.parseRgbHsv(value) else floatArrayOf(
            0.0f,
            1000.0f,
            1000.0f
        )
    }

    override fun getColorMax(): IntArray {
        if (this.isNewColorData()) {
            // The new format gives 1000 for both entries, and the old format gives 255.
            return intArrayOf(1000, 1000)
        }
        return intArrayOf(255, 255)
    }

    override fun getColorMin(): IntArray {
        if (this.isNewColorData()) {
            // The lower bounds also differ by format: 0 and 10 for new, 0 and 27 for old.
            return intArrayOf(0, 10)
        }
        return intArrayOf(0, 27)
    }

    override fun getStringColorHSV(hsvPoint: FloatArray, hsvValue: IntArray): String {
        if (this.isNewColorData()) {
            // The new format encodes only hsvValue, while the old format combines hsvPoint and
            // hsvValue.
            return ColorConverter.hsvToString(hsvValue)
        }
        return ColorConverter.hsvToRGBHSV(hsvPoint, hsvValue)
    }

    override fun getDisplayStatus(): String {
        // Light data points provide no display text in either view.
        return ""
    }

    override fun getDisplayStatusForQuickOp(): String {
        return ""
    }
}
