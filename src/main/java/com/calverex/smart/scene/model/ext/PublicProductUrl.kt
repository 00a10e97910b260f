package com.calverex.smart.scene.model.ext

import java.io.Serializable

/** The public shop page of a product. */
data class PublicProductUrl(
    var url: String? = null
) : Serializable
