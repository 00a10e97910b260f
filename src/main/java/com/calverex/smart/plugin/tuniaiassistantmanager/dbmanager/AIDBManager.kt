/*
 * Wraps the Room DAO for AI chat history, keeping one manager per user-id hash and pruning records
 * older than thirty days whenever a manager is built. Page reads query the current home, reverse
 * the page and then attach to each record the related rows that share its request and source,
 * keyed by type. Deletion looks up a row by primary id and uses its requestId and source to delete
 * through the DAO.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import android.content.Context

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils

import io.sentry.android.core.SentryLogcatAdapter

class AIDBManager private constructor(context: Context) : IAIDBManager {
    private val appDatabase = ThingAIDatabase.getDatabase(context)
    private val historyDao: ThingAIHistoryDao = appDatabase.textDao()

    companion object {
        @Volatile
        private var instance: AIDBManager? = null
        private var userIdMD5: String? = null

        // Double-checked lookup: the cached manager is reused only while the stored hash matches
        // Utils.getUserIdMD5(). After a user switch, a new manager is built, and through
        // ThingAIDatabase it opens that user's own database file.
        fun getInstance(context: Context): AIDBManager {
            if (instance != null && userIdMD5 == Utils.getUserIdMD5()) {
                return instance as AIDBManager
            }
            synchronized(this) {
                val current = instance
                if (current != null && userIdMD5 == Utils.getUserIdMD5()) {
                    return current
                }
                return AIDBManager(context).also {
                    userIdMD5 = Utils.getUserIdMD5()
                    instance = it
                }
            }
        }
    }

    /**
     * Pruning runs once for each construction, so every new per-user manager clears stale rows
     * when it is created.
     */
    init {
        this.clearOneMonthData()
    }

    override fun clearByHomeId(homeId: Long): Int {
        return historyDao.clearByHomeId(homeId)
    }

    override fun clearOneMonthData(): Int {
        L.i(Utils.TAG, "AIDBManager.clearOneMonthData")
        // The product 30*24*60*60 = 2,592,000 fits in an Int. Multiplying by 1000L turns it into
        // the Long 2,592,000,000, which would overflow Int.
        val oneMonthAgo = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L
        val count = historyDao.clearBeforeTime(oneMonthAgo)
        SentryLogcatAdapter.w(Utils.TAG, "AIDBManager.clearOneMonthData delete count = $count")
        return count
    }

    override fun insert(data: ThingAIHistory): Long? {
        L.i(Utils.TAG, "AIDBManager insert  $data")
        return historyDao.insert(data)
    }

    override fun update(obj: ThingAIHistory) {
        L.i(Utils.TAG, "AIDBManager update  $obj")
        historyDao.update(obj)
    }

    override fun deleteTextAndSkill(primaryId: Long): Int {
        L.i(Utils.TAG, "AIDBManager.deleteTextAndSkill primaryId=$primaryId")
        // Returns 0 without deleting when the id is unknown or the row lacks requestId or source,
        // because deleteBy needs both.
        val byId = historyDao.getById(primaryId)
        if (byId == null) {
            SentryLogcatAdapter.w(Utils.TAG, "AIDBManager.deleteTextAndSkill 1 delete count = 0")
            return 0
        }
        if (byId.requestId == null || byId.source == null) {
            return 0
        }
        // The current home id is passed, not the stored row's homeId.
        val count = historyDao.deleteBy(
            Utils.getCurrentHomeId(),
            byId.requestId!!,
            byId.source!!
        )
        SentryLogcatAdapter.w(Utils.TAG, "AIDBManager.deleteTextAndSkill 2 delete count = $count")
        return count;
    }

    override fun getById(primaryId: Long): ThingAIHistory? {
        return historyDao.getById(primaryId)
    }

    override fun getListPage(req: HistoryReq): List<Map<String, Any>> {
        L.i(Utils.TAG, "AIDBManager.getListPage req=$req")
        // A null type selects getListPageDefaultType, which takes no type argument; otherwise
        // req.type goes to getListPage.
        val list = if (req.type == null) {
            historyDao.getListPageDefaultType(
                Utils.getCurrentHomeId(),
                req.size,
                req.primaryId,
                req.requestId,
                req.channel)
        } else {
            historyDao.getListPage(
                Utils.getCurrentHomeId(),
                req.size,
                req.primaryId,
                req.requestId,
                req.type,
                req.channel)
        }
        // The DAO page is reversed before merging, so the result is in the opposite order to the
        // query.
        return mergeSkill(list.reversed())
    }


    /**
     * For each record, adds the finished records of the same request and source,
     * grouped by their type.
     */
    private fun mergeSkill(textList: List<ThingAIHistory>?): List<MutableMap<String, Any>> {
        val list = mutableListOf<MutableMap<String, Any>>()
        textList?.forEach {
            val mutableMap = mutableMapOf<String, Any>()
            // The record is stored under its own type, and a null type throws here.
            mutableMap[it.type!!] = it
            val skillMap = mutableMapOf<String, MutableList<ThingAIHistory>>()
            // Records without a requestId get no related rows and stay single-entry maps.
            it.requestId?.run {
                val skillHistoryList = historyDao.getOtherFinishByRequestId(
                    Utils.getCurrentHomeId(), this
                )
                // Only rows with the same source are kept. For example, rows a and b of type X and
                // row c of type Y give {recordType: record, X: [a, b], Y: [c]}.
                skillHistoryList?.forEach { skillHistory ->
                    if (skillHistory.source == it.source) {
                        val skills = skillMap[skillHistory.type] ?: mutableListOf()
                        skills.add(skillHistory)
                        skillMap[skillHistory.type!!] = skills
                    }
                }
            }
            // If a related type equals the record's own type, putAll replaces the record with that
            // list.
            mutableMap.putAll(skillMap)
            list.add(mutableMap)
        }
        return list
    }
}
