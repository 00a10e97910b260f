package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

/**
 * Menu board items of a mini app, per page path.
 */
interface IGZLBoardMenuManager {
    fun addBoardItems(pagePath: String?, boardItemList: List<CustomBoardItem>)

    fun clearBoardMenus()

    fun getBoardMenus(pagePath: String): List<CustomBoardItem>
}
