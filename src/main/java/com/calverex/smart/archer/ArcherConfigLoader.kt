/*
 * Parses one JSON asset into a config module when the single shared instance is first created,
 * then exposes its cells and groups as maps keyed by name. A read or parse failure is rethrown
 * from the constructor, so getInstance fails instead of returning a half-filled loader.
 */
package com.calverex.smart.archer

import com.alibaba.fastjson.JSONReader
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.archer.bean.ArcherCellConfigModule
import com.calverex.smart.archer.bean.ArcherCellInfoBean
import com.calverex.smart.archer.bean.ArcherGroupInfoBean
import java.io.InputStreamReader

/**
 * 加载本地配置文件，转换成对应的Archer列表；从assets目录中的 ARCHER_CONFIG_FILE 读取
 */

class ArcherConfigLoader {
    private val TAG = "ArcherConfigLoader"
    private val ARCHER_CONFIG_FILE = "thingarchercell_config.json"
    /**
     * Starts as an empty module and is replaced only after a successful parse.
     */
    private var archerCellConfigModule = ArcherCellConfigModule()
    private var archerCellInfoList: List<ArcherCellInfoBean> = ArrayList<ArcherCellInfoBean>()
    private var archerGroupInfoList: List<ArcherGroupInfoBean> = ArrayList<ArcherGroupInfoBean>()

    companion object {
        // The first getInstance call does the asset read on the calling thread. If the initializer
        // throws, lazy caches nothing, so the next call retries the read.
        private val loader: ArcherConfigLoader by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ArcherConfigLoader() }

        fun getInstance() = loader
    }

    init {
        val reference = System.currentTimeMillis()
        var reader: JSONReader? = null
        try {
            val inputStream = MicroContext.getApplication().assets.open(ARCHER_CONFIG_FILE)
            val inputStreamReader = InputStreamReader(inputStream, "utf-8")
            reader = JSONReader(inputStreamReader)
            archerCellConfigModule = reader!!.readObject(ArcherCellConfigModule::class.java)
            LogUtil.d("ArcherConfigLoader","ArcherConfigCellLoad init take: "+(System.currentTimeMillis()-reference))
        } catch (e: Exception) {
            LogUtil.d(TAG," archer_config.json parser failed: ${e}")
            throw RuntimeException(e)
        } finally {
            // Close errors are swallowed so they cannot replace the parse result or the exception
            // already being thrown.
            try {
                reader?.close()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Builds a new map on each call; with duplicate names the later entry wins. If the module has
     * no cell list, the last stored list is used, which is empty at first.
     */
    fun getArcherCellInfoMap(): HashMap<String, ArcherCellInfoBean> {
        val archerCell = archerCellConfigModule?.getArcherCell()
        if (archerCell != null) archerCellInfoList = archerCell
        val map = HashMap<String, ArcherCellInfoBean>()
        for (info in archerCellInfoList) {
            val name = info.name
            map.put(name, info)
        }
        return map
    }

    /**
     * Same rules as the cell map: a fresh map on each call, the last duplicate name wins, and the
     * stored list is used when the module has no groups.
     */
    fun getArcherGroupInfoMap(): HashMap<String, ArcherGroupInfoBean> {
        val archerGroup = archerCellConfigModule?.getArcherGroup()
        if (archerGroup != null) archerGroupInfoList = archerGroup
        val map = HashMap<String, ArcherGroupInfoBean>()
        for (info in archerGroupInfoList) {
            val name = info.name
            map.put(name, info)
        }
        return map
    }
}
