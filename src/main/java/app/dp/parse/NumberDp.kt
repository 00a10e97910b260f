/*
 * Models a numeric data point. The schema property is parsed once into a ValueSchemaBean, which
 * supplies min, max, scale and step. The unit is resolved once at construction. formatValue
 * renders the value as a percentage or as a scaled number with its unit, and it serves both
 * display getters.
 */
package app.dp.parse

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import app.dp.util.PercentUtil2
import java.util.Locale
import kotlin.math.pow
import org.json.JSONObject

class NumberDp(
        dpId: String,
        current: Int,
        name: String,
        showType: String,
        schema: SchemaBean,
        functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?,
        displays: Map<String, String>
) : BaseDp<Any>(dpId, current, name, "value", showType, schema, functionSchemaBean), INumDp {

    /**
     * The property must parse to an object; a null result fails construction when it is assigned
     * to this non-null property.
     */
    private val valueSchema: ValueSchemaBean = JSON.parseObject(schema.property, ValueSchemaBean::class.java)

    private val unit: String

    init {
        val defaultUnit = valueSchema.unit ?: ""
        // The quick-op unit text wins over the dp_ text, which wins over the schema's own unit,
        // which defaults to an empty string.
        unit = displays[buildUnitKey(schema.code, "quickop_dp_")]
                ?: displays[buildUnitKey(schema.code, "dp_")]
                        ?: defaultUnit
    }

    private fun buildUnitKey(schemaCode: String, prefix: String): String {
        // Code "Bright" with prefix "dp_" gives "dp_bright_unit".
        return "$prefix${schemaCode}_unit".lowercase(Locale.ROOT)
    }

    private fun buildCommand(status: Int): String {
        val jsonObject = JSONObject()
        jsonObject.put(getDpId(), status)
        return jsonObject.toString()
    }

    private fun formatValue(): String {
        // The stored value must be a Number, or the cast throws ClassCastException.
        val value = (getValue() as Number).toInt()
        return if ("percent" == getDpShowType()) {
            // Percentages are scaled between getMin and getMax by PercentUtil2, and no unit is
            // appended.
            val percent2 = PercentUtil2.toPercent(value, getMin(), getMax())
            "$percent2%"
        } else if ("percent1" == getDpShowType()) {
            val percent1 = PercentUtil2.toPercent1(value, getMin(), getMax())
            "$percent1%"
        } else {
            if (getScale() > 0) {
                // For example, value 235 with scale 1 becomes 23.5, and "%.1f" prints it before
                // the unit. String.format uses the default locale, so the decimal separator can
                // vary.
                val scaleValue = value/(10.0.pow(getScale().toDouble()))
                val str = "%." + getScale() + "f"
                String.format(str, scaleValue) + unit
            } else "" + value + unit
        }
    }

    override fun getCommands(status: Any): String {
        // Any Number is accepted but truncated to an Int, so 12.7 is sent as 12.
        return buildCommand((status as Number).toInt())
    }

    override fun getUnit(): String {
        return unit
    }

    override fun getMax(): Int {
        return valueSchema.max
    }

    override fun getMin(): Int {
        return valueSchema.min
    }

    override fun getScale(): Int {
        return valueSchema.scale
    }

    override fun getStep(): Int {
        return valueSchema.step
    }

    override fun getDisplayStatus(): String {
        return formatValue()
    }

    override fun getDisplayStatusForQuickOp(): String {
        // Returns exactly the same text as getDisplayStatus.
        return formatValue()
    }
}
