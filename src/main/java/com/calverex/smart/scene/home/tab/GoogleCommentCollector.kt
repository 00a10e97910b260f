/*
 * Opens the Google review screen through RouterManager for each true value, one second after that
 * value arrives.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.business.util.RouterManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow 集合器：根据收到的值决定是否打开 Google 评价
 */
class GoogleCommentCollector(
    private val fragment: SceneViewPagerFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // False values also wait the full 1000 ms before being dropped.
        delay(1000)
        if (value) {
            RouterManager.launchGoogleComment(fragment.requireContext())
        }
    }
}
