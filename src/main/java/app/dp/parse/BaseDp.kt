package app.dp.parse

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject

/**
 * What every typed data point shares: its id, current value, title, schema type, show type and
 * schemas. The subclasses build the commands and texts.
 */
abstract class BaseDp<T>(
        private val dpId: String,
        private val current: T,
        private val name: String,
        private val type: String,
        private val showType: String,
        private val schema: SchemaBean,
        private val functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?
) : IDpParser<T> {

    /** {"<dpId>": status}; the typed data points that send more override it. */
    override fun getCommands(status: T): String = JSONObject().put(getDpId(), status).toString()

    override fun getDpId(): String = dpId

    override fun getValue(): T = current

    override fun getDisplayTitle(): String = name

    override fun getType(): String = type

    override fun getDpShowType(): String = showType

    override fun getIconFont(): String? = schema.iconname

    override fun getSchema(): SchemaBean = schema

    override fun getStandardSchema(): ProductStandardConfig.FunctionSchemaBean? = functionSchemaBean
}
