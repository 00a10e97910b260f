/*
 * Turns each emitted SceneType into a view pager page, using its index in the homeTabs key order.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.constant.SceneType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow 集合器：监听 SceneType 变化
 */
class SceneTypeCollector(
    private val fragment: SceneViewPagerFragment
) : FlowCollector<SceneType> {

    override suspend fun emit(value: SceneType) {
        val sortedTabs = fragment.tabContainer.homeTabs(SceneViewPagerFragment.homeTabConfig)?.keys?.toList()
        // For example, keys [A, B] with value B and currentItem 1 give a match, so the pager is
        // left untouched.
        if (sortedTabs?.indexOf(value) == fragment.binding.vpSceneList.currentItem) {
            return
        }
        fragment.binding.vpSceneList.currentItem = sortedTabs?.indexOf(value)!!
    }
}
