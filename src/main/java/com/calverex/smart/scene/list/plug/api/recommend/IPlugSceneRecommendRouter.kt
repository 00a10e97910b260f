package com.calverex.smart.scene.list.plug.api.recommend

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.list.plug.api.recommend.bean.RecommendDetailRouter

/** Opens the pages of a recommended scene. */
interface IPlugSceneRecommendRouter {

    fun launchRecommendDetail(context: Context, param: RecommendDetailRouter)

    fun launchRecommendDetailForResult(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: RecommendDetailRouter
    )

    fun onDestroy(activity: Activity?)
}
