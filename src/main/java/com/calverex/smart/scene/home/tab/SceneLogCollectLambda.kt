/*
 * Collects the view model's curGidHasNewlySceneExecLog flow and passes every value to one
 * SceneLogBadgeCollector created for each invoke call.
 */
package com.calverex.smart.scene.home.tab

/**
 * 协程 lambda：收集场景日志徽章 flow。
 */
class SceneLogCollectLambda(
    private val fragment: SceneViewPagerFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.curGidHasNewlySceneExecLog.collect(
            SceneLogBadgeCollector(fragment)
        )
    }
}
