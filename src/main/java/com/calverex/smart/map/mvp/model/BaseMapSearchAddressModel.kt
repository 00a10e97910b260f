/*
 * Keeps address search history as one JSON array string in a secure shared-preferences store and
 * reports each history operation through resultSuccess with a numeric code (1 loaded, 2 cleared, 3
 * added). Every history operation runs on an IO thread: reads parse the stored string afresh each
 * time, and an addition rewrites the whole list. The class is abstract, so concrete models build
 * on this history handling.
 */
package com.calverex.smart.map.mvp.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.sec.storage.ThingSecuritySharePreference
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.map.bean.ThingSearchAddressResult

/**
 * 地址搜索，model 的基类
 */
abstract class BaseMapSearchAddressModel(ctx: Context, handler: SafeHandler) :
    BaseModel(ctx, handler), IMapSearchAddressModel {
    internal companion object {
        private const val HISTORY_SP_NAME = "map_search_address_history"
        private const val HISTORY_SP_KEY = "records"
        private const val TAG = "BaseMapSearchAddressModel"
    }

    private val sp by lazy {
        ThingSecuritySharePreference(ctx, HISTORY_SP_NAME)
    }

    /**
     * 在序列化的 json 字符串解析
     */
    private fun parseHistoryRecords(): MutableList<ThingSearchAddressResult> {
        val results = arrayListOf<ThingSearchAddressResult>()
        val strRecords = sp.getStringValue(HISTORY_SP_KEY, "")
        try {
            // An empty or malformed string gives either a null result or an exception; both leave
            // the returned list empty, and the error is only logged.
            val result = JSON.parseArray(strRecords, ThingSearchAddressResult::class.java)
            if (result != null) {
                results.addAll(result)
            }
        } catch (e: Throwable) {
            L.d(TAG, "在解析搜索记录时，json 字符串反序列化为数组时发生异常：${e.localizedMessage}", e)
        }
        return results
    }

    override fun addHistoryRecord(result: ThingSearchAddressResult) {
        ThreadEnv.io().execute {
            val records = parseHistoryRecords()
            // Drops any earlier entry with the same name, address and coordinates, so the new
            // record appears once and at index 0, keeping the list newest first.
            records.removeAll {
                it.name == result.name
                    && it.address == result.address
                    && it.latitude == result.latitude
                    && it.longitude == result.longitude
            }
            records.add(0, result)
            // The full updated list is also sent with code 3, so the presenter can redraw history
            // without reading storage again.
            sp.putStringValue(HISTORY_SP_KEY, JSON.toJSONString(records))
            // 3: history record added
            resultSuccess(3, records)
        }
    }

    override fun clearHistoryRecords() {
        ThreadEnv.io().execute {
            // Calls clear on the whole store rather than removing only HISTORY_SP_KEY, then
            // reports code 2 with no data.
            sp.clear()
            // 2: history records cleared
            resultSuccess(2, null)
        }
    }

    override fun getHistoryRecords() {
        ThreadEnv.io().execute {
            // 1: history records loaded
            resultSuccess(1, parseHistoryRecords())
        }
    }

}
