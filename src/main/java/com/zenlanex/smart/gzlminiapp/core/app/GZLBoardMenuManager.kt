/*
 * Holds two separate in-memory board menu stores, one for custom items and one for system items.
 * It rebuilds either store from a list of GZLBoardItem. Each reset wipes the chosen store first,
 * so only the latest list survives.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

class GZLBoardMenuManager private constructor() {
    companion object {
        @JvmStatic
        fun newInstance() = GZLBoardMenuManager()
    }

    /**
     * Resolved once on first access: a plain in-memory manager.
     */
    val customBoardManager: IGZLBoardMenuManager by lazy {
        GZLBaseBoardMenuManager()
    }

    val systemBoardManager: IGZLBoardMenuManager by lazy {
        GZLBaseBoardMenuManager()
    }

    fun resetBoardMenu(
        manager: IGZLBoardMenuManager,
        pagePath: String?,
        onlyCurrent: Boolean,
        menus: List<GZLBoardItem>
    ) {
        // Clearing runs before the empty check, so an empty menus list leaves the store with no
        // items at all.
        manager.clearBoardMenus()
        if (menus.isEmpty()) return
        val boardItems = ArrayList<CustomBoardItem>(menus.size)
        for (gzlBoardItem in menus) {
            val boardItem = CustomBoardItem().apply {
                this.key = gzlBoardItem.key
                this.iconPath = gzlBoardItem.iconPath
                this.text = gzlBoardItem.text
                this.isShow = gzlBoardItem.isShow
            }
            boardItems.add(boardItem)
        }
        // With onlyCurrent false, the items go under the shared ALL entry, which every page
        // without its own entry reads.
        val page = if (onlyCurrent) pagePath else null
        manager.addBoardItems(page, boardItems)
    }
}
