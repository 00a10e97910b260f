package app.dp

import app.dp.parse.BoolDp
import app.dp.parse.EnumDp
import app.dp.parse.FallbackDp
import app.dp.parse.LightDp
import app.dp.parse.NumberDp
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.ISwitchDp
import com.calverex.smart.dp.parser.bean.SchemaExt
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject

/**
 * The data points of one device or group, made from its schema and current values. The switch is
 * the device's switch dp (or its bool "switch" / "switch_N" dps); the quick-operation dps are the
 * device's quickOpDps (or its other writable bool and enum dps); the display dps are its
 * read-only dps.
 */
class DeviceDpParser(
        private val id: String,
        schemaMap: Map<String, SchemaBean>,
        dps: Map<String, Any?>,
        standardConfig: ProductStandardConfig?,
        switchDpId: Int,
        quickOpDps: String?,
        dpNames: Map<String, Any?>,
        schemaExts: Map<String, SchemaExt>,
        private val displays: Map<String, String>
) : IDeviceDpParser {

    private val all = ArrayList<IDpParser<*>>()
    private val operable = ArrayList<IDpParser<*>>()
    private val display = ArrayList<IDpParser<*>>()
    private val switch: ISwitchDp?

    init {
        for ((dpId, schema) in schemaMap) {
            val code = schema.code ?: ""
            val funcSchema = standardConfig?.functionSchemaList?.firstOrNull {
                it.relationDpIdMaps.values.any { v -> v?.toString() == dpId } || it.standardCode == code
            }
            val name = dpNames[dpId]?.toString() ?: schema.name ?: code
            val showType = schemaExts[dpId]?.inputType ?: "plain"
            all.add(createParser(dpId, dps[dpId], name, showType, schema, funcSchema, schemaExts[dpId]))
        }
        val switchIds = if (switchDpId > 0 && schemaMap.containsKey(switchDpId.toString())) {
            listOf(switchDpId.toString())
        } else {
            all.filter { it is BoolDp && isWritable(it.schema) && isSwitchCode(it.schema.code) }.map { it.dpId }
        }
        switch = if (switchIds.isEmpty()) null else SwitchDp(switchIds, switchIds.any { dps[it] == true })
        val quickIds = quickOpDps?.split(',', ';', ' ')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        for (dp in all) {
            val writable = isWritable(dp.schema)
            if (quickIds.isNotEmpty()) {
                if (dp.dpId in quickIds) operable.add(dp)
            } else if (writable && dp.dpId !in switchIds && (dp is BoolDp || dp is EnumDp)) {
                operable.add(dp)
            }
            if (!writable && dp !is FallbackDp) display.add(dp)
        }
    }

    private fun createParser(
            dpId: String,
            value: Any?,
            name: String,
            showType: String,
            schema: SchemaBean,
            funcSchema: ProductStandardConfig.FunctionSchemaBean?,
            schemaExt: SchemaExt?
    ): IDpParser<*> {
        val type = typeOf(schema)
        return when {
            type == "bool" && value is Boolean -> BoolDp(dpId, value, name, showType, schema, funcSchema, displays)
            type == "enum" && value is String -> EnumDp(dpId, value, name, showType, schema, funcSchema, displays)
            type == "value" && value is Number -> NumberDp(dpId, value.toInt(), name, showType, schema, funcSchema, displays)
            type == "string" && value is String && funcSchema != null && isColourCode(schema.code) ->
                LightDp(dpId, value, name, showType, schema, funcSchema, schema.code == "colour_data_v2")
            else -> FallbackDp(dpId, value, schema, funcSchema, schemaExt)
        }
    }

    override fun getId(): String = id

    override fun getSwitchDp(): ISwitchDp? = switch

    override fun getOperableDp(): List<IDpParser<*>> = operable

    override fun getDisplayDp(): List<IDpParser<*>> = display

    override fun getAllDp(): List<IDpParser<*>> = all

    private class SwitchDp(private val ids: List<String>, private val on: Boolean) : ISwitchDp {
        override fun getSwitchDpIds(): List<String> = ids

        override fun getSwitchType(): Int = 0

        override fun getSwitchStatus(): Int = if (on) 1 else 0

        override fun getCommands(status: Boolean): String {
            val json = JSONObject()
            ids.forEach { json.put(it, status) }
            return json.toString()
        }
    }

    companion object {
        /** The schema type: the property's "type" for obj dps ("bool", "enum", "value", "string"), else the raw type. */
        @JvmStatic
        fun typeOf(schema: SchemaBean): String {
            schema.schemaType?.takeIf { it.isNotEmpty() }?.let { return it }
            return runCatching { JSON.parseObject(schema.property)?.getString("type") }.getOrNull()
                    ?: schema.type ?: ""
        }

        private fun isWritable(schema: SchemaBean): Boolean = schema.mode?.contains('w') ?: false

        private fun isSwitchCode(code: String?): Boolean =
                code != null && (code == "switch" || code.startsWith("switch_"))

        private fun isColourCode(code: String?): Boolean = code == "colour_data" || code == "colour_data_v2"
    }
}
