package com.calverex.smart.scene.home.dashboard

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewController
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

/**
 * The dashboard card's taps: a scene runs through [clickHandler]; a recommendation opens through
 * [recommendClickHandler], or its detail page whose result [createResultHandler] receives; its
 * choices go to [callback].
 */
class SceneDashBoardController(
    private val clickHandler: (item: NormalScene, index: Int) -> Unit,
    private val createResultHandler: ActivityResultLauncher<Intent>,
    private val recommendClickHandler: ((RecommendScene) -> Unit)?,
    private val callback: DashboardControllerCallback
) : ISceneDashboardViewController {

    override fun onSceneClick(item: NormalScene, index: Int) = clickHandler(item, index)

    override fun onRecommendClick(context: Context, recommend: RecommendScene) {
        recommendClickHandler?.invoke(recommend)
            ?: MicroServiceUtil.getRecommendService()?.launchRecommendDetailForResult(
                createResultHandler, context, recommend.recommendId, "home", recommend
            )
    }

    override fun onRecommendMoreClick(recommend: RecommendScene) = callback.onRecommendMore(recommend)
}

/** Offers the choices on a recommendation: dislike it, or never show recommendations. */
class DashboardControllerCallback(private val context: Context, private val manager: SceneDashboardManager) {

    fun onRecommendMore(recommend: RecommendScene) {
        manager.showBottomDialog(
            context,
            listOf(context.getString(R.string.scene_dpc_dislike), context.getString(R.string.scene_dpc_never_show)),
            recommend.recommendId.orEmpty(),
            recommend.recommendSource.orEmpty()
        )
    }
}
