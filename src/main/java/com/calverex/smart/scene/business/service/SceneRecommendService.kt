package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * The recommended scenes' service.
 */
abstract class SceneRecommendService : MicroService() {

    abstract fun launchRecommendDetail(context: Context, recommendId: String, source: String)
}
