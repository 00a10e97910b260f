/*
 * Forwards each emitted Long and String pair unchanged to the fragment's updateFamilyInfo, with no
 * filtering.
 */
package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow 集合器：监听家庭信息变化
 */
class FamilyInfoCollector(
    private val fragment: SceneViewPagerFragment
) : FlowCollector<Pair<Long, String>> {

    override suspend fun emit(value: Pair<Long, String>) {
        fragment.updateFamilyInfo(value)
    }
}
