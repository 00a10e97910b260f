package com.calverex.smart.scene.recommend.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.list.plug.api.recommend.IPlugSceneRecommendRouter
import com.calverex.smart.scene.list.plug.api.recommend.bean.RecommendDetailRouter

/** The recommendation router: opens the recommended scene's detail page by its class name. */
object PlugSceneRecommendRouterSupplier {

    private const val RECOMMEND_DETAIL_ACTIVITY = "com.calverex.smart.scene.recommend.detail.RecommendDetailActivity"

    fun get(): IPlugSceneRecommendRouter = object : IPlugSceneRecommendRouter {
        override fun launchRecommendDetail(context: Context, param: RecommendDetailRouter) {
            launchRecommendDetailForResult(context, null, param)
        }

        override fun launchRecommendDetailForResult(
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>?,
            param: RecommendDetailRouter
        ) {
            val intent = Intent().setClassName(context, RECOMMEND_DETAIL_ACTIVITY)
                .putExtra("recommendSceneId", param.recommendSceneId)
                .putExtra("recommendSource", param.recommendSource)
                .putExtra("rt", param.rt)
            param.recommendSceneTemplateId?.let { intent.putExtra("recommendSceneTemplateId", it) }
            param.scene?.let { intent.putExtra("recommendScene", it) }
            when {
                resultLauncher != null -> resultLauncher.launch(intent)
                context is Activity -> context.startActivity(intent)
                else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        override fun onDestroy(activity: Activity?) {}
    }
}
