/*
 * Models a boolean data point. It sends commands as a one-entry JSON object keyed by the dp id.
 * Display texts come from the displays map, under keys built from a prefix, the schema code and on
 * or off. A missing text becomes an empty string in the status getters, but becomes the key itself
 * in getDisplayMessageForStatus.
 */
package app.dp.parse

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import java.util.Locale
import org.json.JSONObject

class BoolDp(
        dpId: String,
        current: Boolean,
        name: String,
        showType: String,
        schema: SchemaBean,
        functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?,
        private val displays: Map<String, String>
) : BaseDp<Boolean>(dpId, current, name, "bool", showType, schema, functionSchemaBean), IBoolDp {

    /**
     * For dp id "1" and true this yields {"1":true}.
     */
    private fun buildCommand(status: Boolean): String {
        return JSONObject().apply {
            put(getDpId(), status)
        }.toString()
    }

    /**
     * The whole key is lowercased, so prefix "dp_", code "Switch" and false give "dp_switch_off".
     * The status defaults to the current value.
     */
    private fun buildStatusKey(prefix: String, status: Boolean = getValue()): String {
        val suffix = if (status) "on" else "off"
        return "$prefix${getSchema().code}_$suffix".lowercase(Locale.ROOT)
    }

    override fun getCommands(status: Boolean): String {
        return buildCommand(status)
    }

    override fun getDisplayMessageForStatus(value: Boolean): String {
        val key = buildStatusKey("quickop_dp_", value)
        // An absent entry returns the lookup key itself, so the caller always gets a non-empty
        // label.
        return displays[key] ?: key
    }

    override fun getDisplayStatus(): String {
        // Unlike the quick-op message lookup, a missing entry here yields an empty string.
        return displays[buildStatusKey("dp_")] ?: ""
    }

    override fun getDisplayStatusForQuickOp(): String {
        return displays[buildStatusKey("quickop_dp_")] ?: ""
    }
}
