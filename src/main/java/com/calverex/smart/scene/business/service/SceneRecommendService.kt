package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.RecommendScene

/**
 * The recommended scenes' service.
 */
abstract class SceneRecommendService : MicroService() {

    abstract fun launchRecommendDetail(context: Context, recommendId: String, source: String)

    abstract fun launchRecommendDetail(context: Context, recommendId: Long, recommendScene: RecommendScene?, source: String)
}
