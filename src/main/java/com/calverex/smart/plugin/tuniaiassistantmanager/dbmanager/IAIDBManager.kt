package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory

/** The assistant's local history store. */
interface IAIDBManager {
    fun clearByHomeId(homeId: Long): Int

    fun clearOneMonthData(): Int

    fun insert(data: ThingAIHistory): Long?

    fun update(obj: ThingAIHistory)

    fun deleteTextAndSkill(primaryId: Long): Int

    fun getById(primaryId: Long): ThingAIHistory?

    fun getListPage(req: HistoryReq): List<Map<String, Any>>
}
