/*
 * Keeps board menu item lists in memory, keyed by page path. Lists added without a page path go
 * under a shared ALL entry, and lookups use that entry when a page has no list of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

class GZLBaseBoardMenuManager : IGZLBoardMenuManager {
    companion object {
        private const val ALL = "ALL"
    }

    private val boardItems: MutableMap<String, List<CustomBoardItem>> by lazy { HashMap() }

    override fun addBoardItems(pagePath: String?, boardItemList: List<CustomBoardItem>) {
        // A null or empty path replaces any list already stored under ALL.
        val tempPagePath: String = if (pagePath.isNullOrEmpty()) ALL else pagePath
        boardItems[tempPagePath] = boardItemList
    }

    override fun clearBoardMenus() {
        boardItems.clear()
    }

    override fun getBoardMenus(pagePath: String): List<CustomBoardItem> {
        if (boardItems.isEmpty()) return emptyList()
        // An exact page entry wins outright and is not merged with ALL, so a page with its own
        // list never sees the shared items.
        if (boardItems.containsKey(pagePath)) {
            return boardItems[pagePath] ?: emptyList()
        }
        return boardItems[ALL] ?: emptyList()
    }
}
