package com.calverex.smart.scene.model

import java.io.Serializable

/** One page of scenes and the count of all scenes of that type. */
data class FusionPageNormalScenes(
    var totalCount: Long = 0L,
    var datas: List<NormalScene>? = null
) : Serializable
