/*
 * Models an enum data point. At construction the allowed values are parsed from the schema
 * property into range. A names list is then filled with one display label per value, in the same
 * order, so names[i] labels range[i]. Display lookups use lowercased keys of the form prefix,
 * schema code, underscore, value.
 */
package app.dp.parse

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.bean.EnumSchemaExt
import com.calverex.smart.sdk.bean.ProductStandardConfig
import java.util.ArrayList
import java.util.Locale

class EnumDp(
        dpId: String,
        current: String,
        name: String,
        showType: String,
        schema: SchemaBean,
        functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?,
        private val displays: Map<String, String>
) : BaseDp<String>(dpId, current, name, "enum", showType, schema, functionSchemaBean), IEnumDp {

    private val range: ArrayList<String> = ArrayList<String>()
    private val names: ArrayList<String> = ArrayList<String>()

    init {
        // If the property parses to null, range stays empty, and so does names.
        val enumSchemaExt = JSON.parseObject(schema.property, EnumSchemaExt::class.java)
        if (enumSchemaExt != null) {
            range.addAll(enumSchemaExt.getRange())
        }
        for (str in range) {
            val key = buildKey(str, "quickop_dp_")
            // A value with no display entry is labelled with its own lookup key, so names always
            // matches range in length.
            var valueName: String = displays[key] ?: key
            names.add(valueName)
        }
    }

    private fun buildKey(value: String, prefix: String): String {
        // Code "Mode" with value "Auto" and prefix "dp_" gives "dp_mode_auto".
        return "$prefix${getSchema().code}_$value".lowercase(Locale.ROOT)
    }

    override fun getRange(): List<String> {
        // Returns the backing list itself, not a copy.
        return range
    }

    override fun getNames(): List<String> {
        return names
    }

    override fun getDisplayStatus(): String {
        // An unknown current value yields an empty string.
        return displays[buildKey(getValue(), "dp_")] ?: ""
    }

    override fun getDisplayStatusForQuickOp(): String {
        val key = buildKey(getValue(), "quickop_dp_")
        // The quick-op text falls back to the key rather than an empty string.
        return displays[key] ?: key
    }
}
