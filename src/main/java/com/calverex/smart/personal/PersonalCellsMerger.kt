/*
 * Builds the personal center's cell data from a JSON group config, cells and visibility settings
 * from optional plug services, and an ng config from CustomConfigParser. merge reads the base
 * config, which is either the file the service names or the bundled default. It swaps in ng groups
 * of the same name and wraps their remote items as CustomIotCell instances, strips filtered
 * cellTypes, and places custom groups with insertCustomGroup. If no menu list group results, the
 * first group from the menu service's config is added. The groups, cells and settings are returned
 * together as CellData.
 */
package com.calverex.smart.personal

import android.content.Context
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterMenuCellConfigService
import com.calverex.smart.personal.center.plug.cell.CustomIotCell

internal class PersonalCellsMerger {

    /**
     * Inserts each ng group named in customGroupTags into finalList next to its neighbours from
     * ngs. It goes after the nearest preceding neighbour already in finalList, otherwise before
     * the nearest following one, otherwise at the end. Example: ngs [A, miniAppWidget, B] and
     * finalList [X, A, B] find A at index 1, so the group goes in at 2, giving [X, A,
     * miniAppWidget, B].
     */
    private fun insertCustomGroup(
        finalList: MutableList<ArcherConfigGroupData>,
        ngs: List<ArcherConfigGroupData>?
    ) {
        val customGroupTags = arrayOf("miniAppWidget")
        ngs?.forEachIndexed { index, temp ->
            if (customGroupTags.contains(temp.name)) {
                var insertTargetIndex = -1
                // 尝试查找上一个
                for (beforeIndex in index - 1 downTo 0) {
                    val beforeData = ngs[beforeIndex]
                    insertTargetIndex = finalList.indexOfFirst {
                        it.name == beforeData.name
                    }
                    if (insertTargetIndex >= 0) {
                        // Step past the found predecessor so the new group lands right after it.
                        insertTargetIndex++
                        break
                    }
                }

                // 尝试查找下一个
                if (insertTargetIndex < 0) {
                    for (afterIndex in index + 1 until ngs.size) {
                        val afterData = ngs[afterIndex]
                        insertTargetIndex = finalList.indexOfFirst {
                            it.name == afterData.name
                        }
                        if (insertTargetIndex >= 0) {
                            // The index is kept as found, so the insert pushes the following
                            // neighbour back and the group sits before it.
                            break
                        }
                    }
                }

                if (insertTargetIndex < 0) {
                    finalList.add(temp)
                } else {
                    finalList.add(insertTargetIndex, temp)
                }
            }
        }
    }

    fun merge(context: Context): CellData {
        val list_group = ArrayList<ArcherConfigGroupData>() //设置卡片分组数据
        val cellList = ArrayList<CustomCell>()              //cell对象列表
        val cellSettingList = ArrayList<Any>()         //cell的模块过滤设置信息列表

        //获取个人中心cell配置对象
        val cellConfigService: IPlugPersonalCenterCellConfigService? =
            serviceOf(IPlugPersonalCenterCellConfigService::class)
        // Stays null when the service is absent or returns no file, which selects the bundled
        // default config below.
        var configFile: String? = null

        if (cellConfigService != null) {
            //获取外部扩展cell列表
            val cells = cellConfigService.replaceCells()
            if (!cells.isNullOrEmpty()) {
                cellList.addAll(cells)
            }

            //获取外部扩展cell的模块过滤设置信息列表
            val cellSettings = cellConfigService.replaceShows()
            if (!cellSettings.isNullOrEmpty()) {
                cellSettingList.addAll(cellSettings)
            }

            configFile = cellConfigService.replaceConfigFile()
        }

        //读取配置文件，获取分组数据
        val config =
            if (!configFile.isNullOrEmpty()) {
                ArcherConfigJsonLoader(configFile).readJsonConfig()
            } else {
                ArcherConfigJsonLoader("personal_center_config_list.json", "").readJsonConfig() //对应资源文件为json
            }

        // <cellType, customCell> 防重复
        val cellMap = HashMap(cellList.associateBy { it.name })
        // cellMap is keyed by each service cell's name, and ng items are checked against it by
        // cellType, so a cell already supplied under that name is kept and no CustomIotCell is
        // made for it.
        val ngParser = CustomConfigParser()
        // first holds the ng groups, second the cellTypes to hide from every group.
        val ngConfig = ngParser.parseNgConfig()
        val ngCells = ngConfig.first
        /**
         * 1：锁住ng中分组cellType及ng中远程cellType的集合
         * 2：config保存着远程与框架的合成分组数
         * */
        if (!ngCells.isNullOrEmpty()) {
            // A config group is replaced whole by the first ng group of the same name that is not
            // an IgnoreArcherGroup, and each of its non-local items gets a CustomIotCell built
            // from its tab bean.
            config.forEachIndexed { i, temp ->
                try {
                    ngCells.firstOrNull { s ->
                        s.name == temp.name && s !is IgnoreArcherGroup
                    }?.let { data ->
                        data.items?.let { all ->
                            all.forEach { c ->
                                val item = c as SuperItem
                                if (!cellMap.containsKey(item.cellType)) {
                                    if (!item.local) {
                                        cellMap[item.cellType] = CustomCell(item.cellType, CustomIotCell(context, item.toTabBean()))
                                    }
                                }
                            }
                        }
                        config[i] = data
                    }
                } catch (e: Exception) {
                    // An item that is not a SuperItem throws at the cast, so the group keeps its
                    // original config entry while cells already put into cellMap stay.
                    e.printStackTrace()
                }

            }
        }

        //合成ng的卡片合成进config
        cellList.addAll(cellMap.values.filterNot { cellList.contains(it) })
        // Only cells created from ng items are appended, since service cells are already in
        // cellList. list_group holds the same group objects as config, so the filtering below also
        // changes list_group.
        list_group.addAll(config)

        val filters = ngConfig.second
        if (!filters.isNullOrEmpty()) {
            config.forEachIndexed { _, group ->
                val allItems = group.items
                val filterItems = mutableListOf<ArcherConfigGroupData.Items>()
                allItems.forEach {
                    val cellType = it.cellType
                    if (!filters.contains(cellType)) {
                        filterItems.add(it)
                    }
                }

                // Items are replaced with a new list rather than removed in place; e.g. items [a,
                // b, c] with filters [b] become [a, c].
                group.items = filterItems
            }
        }
        // Custom groups are placed after filtering, so their items are not filtered.
        insertCustomGroup(list_group, ngCells)

        val exitTag = "personal_center_menu_list_group"

        var exList: List<ArcherConfigGroupData>? = null

        val normalCell = list_group.find {
            it.name == exitTag
        }
        // The menu service is consulted only when no group named exitTag exists, and its cells and
        // settings are appended even if it supplies no config file.
        if (normalCell == null) {
            // 当前没有一般常用入口
            val exService: IPlugPersonalCenterMenuCellConfigService? =
                serviceOf(IPlugPersonalCenterMenuCellConfigService::class)
            if (exService != null) {
                val exCells = exService.replaceCells()
                if (!exCells.isNullOrEmpty()) {
                    cellList.addAll(exCells)
                }
                exService.replaceShows()?.let {
                    cellSettingList.addAll(it)
                }
                val exConfig = exService.replaceConfigFile()
                if (!exConfig.isNullOrEmpty()) {
                    exList = ArcherConfigJsonLoader(exConfig).readJsonConfig()
                }
            }
        }

        //判断数据有效性
        if (!exList.isNullOrEmpty()) {
            // Only the first group of the menu config is used; it goes in front of the temporary
            // exit group when that exists, otherwise at the end.
            val before =
                list_group.find { it.name == "personal_center_temporary_exit_group" }

            before?.let {
                list_group.add(list_group.indexOf(it), exList[0])
            } ?: list_group.add(exList[0])
        }



        return CellData(
            list_group, cellList, cellSettingList
        )
    }
}
