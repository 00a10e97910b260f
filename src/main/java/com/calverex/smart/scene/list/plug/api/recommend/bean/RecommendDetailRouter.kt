package com.calverex.smart.scene.list.plug.api.recommend.bean

import com.calverex.smart.scene.model.RecommendScene

/** A recommended scene's detail page: the scene by template or recommendation id, its source. */
data class RecommendDetailRouter(
    val recommendSceneTemplateId: Long? = null,
    val recommendSceneId: String? = null,
    val recommendSource: String? = null,
    val scene: RecommendScene? = null,
    val rt: String? = null
)
