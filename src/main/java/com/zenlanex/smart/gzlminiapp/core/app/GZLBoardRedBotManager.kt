/*
 * Tracks red-dot counts for board items, each kept in a bucket for one page path or in a shared
 * ALL bucket. Show and hide write to the page bucket when onlyCurrent is true, and to ALL
 * otherwise. Reads first collect the page's custom and system items through GZLMiniAppUtil. They
 * then read counts from the page bucket, falling back to ALL only when the page has no bucket.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * 小程序tab各个item红点status控制
 */
class GZLBoardRedBotManager private constructor(
    val miniApp: MiniApp
) : IGZLBoardRedBotManger {
    companion object {
        fun newInstance(miniApp: MiniApp): IGZLBoardRedBotManger {
            return GZLBoardRedBotManager(miniApp)
        }

        const val ALL = "ALL"
    }

    //所有tab的红点控制集合
    private val redBotMap: MutableMap<String, GZLBoardRedBotInfoBean> by lazy { HashMap() }

    /**
     * 返回某个tab红点数量
     * 可以是系统的也可以是自定义的一起
     */
    override fun getRedBotNum(itemKey: String, pagePath: String): Int {
        val customBoardItems = GZLMiniAppUtil.getCustomBoardItems(miniApp, pagePath) ?: ArrayList()
        val systemBoardItems = GZLMiniAppUtil.getSystemBoardItems(miniApp, pagePath) ?: ArrayList()
        val boardItems = ArrayList<CustomBoardItem>().let {
            it.addAll(customBoardItems)
            it.addAll(systemBoardItems)
            it
        }

        // A key that is not among the page's current board items gives 0, even if a count was
        // stored for it.
        val currentBoardItem = boardItems.firstOrNull {
            it.key == itemKey
        } ?: return 0

        // A page bucket fully hides ALL. If ALL holds 2 for key k and "/a" holds only key m,
        // reading k on "/a" gives 0.
        val botInfoBean = redBotMap[pagePath] ?: redBotMap[ALL]
        return botInfoBean?.getBotNum(currentBoardItem.key) ?: 0
    }

    /**
     * 所有board item上的红点总数
     */
    override fun getAllRedBotNum(pagePath: String): Int {
        val customBoardItems = GZLMiniAppUtil.getCustomBoardItems(miniApp, pagePath) ?: ArrayList()
        val systemBoardItems = GZLMiniAppUtil.getSystemBoardItems(miniApp, pagePath) ?: ArrayList()
        val boardItems = ArrayList<CustomBoardItem>().let {
            it.addAll(customBoardItems)
            it.addAll(systemBoardItems)
            it
        }
        val keyList = boardItems.map {
            it.key
        }

        val botInfoBean = redBotMap[pagePath] ?: redBotMap[ALL]
        return botInfoBean?.getBotNumByFilterItemKeys(keyList) ?: 0
    }

    /**
     * 某个tab红点+1
     */
    override fun showRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean) {
        val tempPagePath = if (onlyCurrent) pagePath else ALL
        // A missing bucket is created here and stored back below, so its first count is kept.
        val botInfoBean = (redBotMap[tempPagePath] ?: GZLBoardRedBotInfoBean()).apply {
            plus(itemKey)
        }

        redBotMap[tempPagePath] = botInfoBean
    }

    /**
     * 隐藏（清除）某个tab的红点
     */
    override fun hiddenRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean) {
        val tempPagePath = if (onlyCurrent) pagePath else ALL
        // Hiding stores an explicit zero and may create a page bucket, which then hides ALL for
        // that page.
        val botInfoBean = (redBotMap[tempPagePath] ?: GZLBoardRedBotInfoBean()).apply {
            clear(itemKey)
        }
        redBotMap[tempPagePath] = botInfoBean
    }

}
