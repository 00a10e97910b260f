package com.calverex.smart.scene.model.ext

import java.io.Serializable

/** The app maker's own shop page of a product. */
data class ProductUrl(
    var url: String? = null
) : Serializable
