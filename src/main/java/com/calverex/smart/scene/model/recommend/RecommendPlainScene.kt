package com.calverex.smart.scene.model.recommend

import java.io.Serializable

/** A recommended scene of the given devices, as the older device recommendation lists it. */
class RecommendPlainScene : Serializable {
    var id: String? = null
    var name: String? = null
    var devIds: List<String>? = null
}
