/*
 * Each invoke logs once, then asks the fragment's view model to check for new scene log red dot
 * state.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L

/**
 * 协程 lambda：OnResume 时刷新场景日志红点。
 */
class SceneLogRedDotLambda(
    private val fragment: SceneViewPagerFragment
) {
    suspend operator fun invoke() {
        L.d(TAG, "loadNewSceneLogRedDot when OnResume")
        fragment.viewModel.checkHasNewSceneLogRedDot()
    }

    companion object {
        private const val TAG = "SceneViewPagerFragment"
    }
}
