package com.zenlanex.smart.gzlminiapp.core.app

/**
 * Red dots on menu board items, per page path.
 */
interface IGZLBoardRedBotManger {
    fun getRedBotNum(itemKey: String, pagePath: String): Int

    fun getAllRedBotNum(pagePath: String): Int

    fun showRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean)

    fun hiddenRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean)
}
