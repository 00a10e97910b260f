package com.calverex.smart.scene.model.ext

import java.io.Serializable

/** One page of the scene guide: its text and picture. */
data class GuideBanner(
    var context: String? = null,
    var iconUrl: String? = null
) : Serializable
