/*
 * Acts as a placeholder parser for data points without a dedicated type. Commands, display texts
 * and the title are all empty strings. The other getters return the constructor arguments, with
 * defaults only for the show type and the value.
 */
package app.dp.parse

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.bean.NoValue
import com.calverex.smart.dp.parser.bean.SchemaExt
import com.calverex.smart.sdk.bean.ProductStandardConfig

class FallbackDp(
    private val dpId: String,
    private val value: Any?,
    private val schemaBean: SchemaBean,
    private val functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?,
    private val schemaExt: SchemaExt?
) : IDpParser<Any> {

    override fun getCommands(status: Any): String = ""

    override fun getDisplayStatus(): String = ""

    override fun getDisplayStatusForQuickOp(): String = ""

    override fun getDisplayTitle(): String = ""

    override fun getDpId(): String = dpId

    /**
     * Uses the extension's inputType, and falls back to "plain" when schemaExt or its inputType is
     * null.
     */
    override fun getDpShowType(): String = schemaExt?.inputType ?: "plain"

    override fun getIconFont(): String? = null

    override fun getSchema(): SchemaBean = schemaBean

    override fun getStandardSchema(): ProductStandardConfig.FunctionSchemaBean? = functionSchemaBean

    /**
     * The type is read straight from the schema, not fixed, unlike the typed parsers.
     */
    override fun getType(): String = schemaBean.schemaType

    /**
     * A null value is replaced by a new NoValue instance, so callers never receive null.
     */
    override fun getValue(): Any = value ?: NoValue()
}
