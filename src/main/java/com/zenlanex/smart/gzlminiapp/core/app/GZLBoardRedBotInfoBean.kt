/*
 * Counts red dots per item key. plus adds one, clear sets the count to zero, and the getters read
 * one count or the sum over chosen keys.
 */
package com.zenlanex.smart.gzlminiapp.core.app

/**
 * 控制单个tab红点
 */
data class GZLBoardRedBotInfoBean(
    var botMap: MutableMap<String, Int> = mutableMapOf()
) {
    fun clear(itemKey: String) {
        botMap[itemKey] = 0
    }

    fun plus(itemKey: String) {
        val num = botMap[itemKey] ?: 0
        botMap[itemKey] = num + 1
    }

    /**
     * 根据itemKeys筛选后求红点总数
     */
    fun getBotNumByFilterItemKeys(itemKeys: List<String>): Int {
        // Keys missing from the map add nothing, and a key repeated in itemKeys is still counted
        // once.
        val filterBotMap = botMap.filter {
            it.key in itemKeys
        }

        return filterBotMap.values.sum()
    }

    /**
     * 获取目前某个key的红点数目
     */
    fun getBotNum(itemKey: String): Int {
        return botMap[itemKey] ?: 0
    }
}
