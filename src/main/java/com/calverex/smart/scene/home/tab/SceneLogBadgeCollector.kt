/*
 * Shows or hides the toolbar's scene log badge from each emitted flag, logging the flag and
 * reapplying the badge offset every time.
 */
package com.calverex.smart.scene.home.tab

import android.view.View
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow 集合器：场景日志徽章显示控制
 */
internal class SceneLogBadgeCollector(
    private val fragment: SceneViewPagerFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        L.d(TAG, "curGidHasNewlySceneExecLog collect: $value")
        with(fragment.binding.toolbar.badgeContainerSceneLog) {
            // False maps to GONE, so the hidden badge takes no layout space.
            setThingBadgeVisibility(if (value) View.VISIBLE else View.GONE)
            // The offsets are -4dp and 2dp, converted to pixels with the fragment's context.
            setBadgeOffset(
                -ThingThemeUtil.dp2px(fragment.requireContext(), 4f),
                ThingThemeUtil.dp2px(fragment.requireContext(), 2f)
            )
        }
    }

    companion object {
        private const val TAG = "SceneViewPagerFragment"
    }
}
