package app.dp

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.bean.SchemaExt
import com.calverex.smart.interior.api.IAppDpParserPlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.util.concurrent.ConcurrentHashMap

/**
 * The data-point parser plugin (found by PluginManager through META-INF/services): keeps the
 * latest parser of each device and group, by device id and by group id.
 */
class AppDpParserPlugin : IAppDpParserPlugin {

    private val parsers = ConcurrentHashMap<String, IDeviceDpParser>()

    override fun update(deviceBean: DeviceBean): IDeviceDpParser {
        val parser = DeviceDpParser(
                deviceBean.devId,
                deviceBean.schemaMap ?: emptyMap(),
                deviceBean.dps ?: emptyMap(),
                deviceBean.productStandardConfig,
                deviceBean.switchDp,
                deviceBean.quickOpDps,
                deviceBean.dpName ?: emptyMap(),
                schemaExts(deviceBean.productBean?.schemaExt),
                emptyMap()
        )
        parsers[deviceBean.devId] = parser
        return parser
    }

    /** A group has the schema of its devices and the group's own values. */
    override fun update(groupBean: GroupBean): IDeviceDpParser {
        val device = groupBean.deviceBeans?.firstOrNull()
        val id = groupBean.id.toString()
        val parser = DeviceDpParser(
                id,
                device?.schemaMap ?: emptyMap<String, SchemaBean>(),
                groupBean.dps ?: emptyMap(),
                device?.productStandardConfig,
                device?.switchDp ?: 0,
                device?.quickOpDps,
                groupBean.dpName ?: emptyMap(),
                schemaExts(device?.productBean?.schemaExt),
                emptyMap()
        )
        parsers[id] = parser
        return parser
    }

    override fun getParser(id: String): IDeviceDpParser? = parsers[id]

    override fun remove(id: String) {
        parsers.remove(id)
    }

    private fun schemaExts(json: String?): Map<String, SchemaExt> {
        if (json.isNullOrEmpty()) return emptyMap()
        val list = runCatching { JSON.parseArray(json, SchemaExt::class.java) }.getOrNull() ?: return emptyMap()
        return list.filter { it.id != null }.associateBy { it.id }
    }
}
