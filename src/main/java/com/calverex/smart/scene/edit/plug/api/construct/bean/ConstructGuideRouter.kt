/*
 * Value holder pairing an optional string-keyed map with an optional Android Bundle, both null by
 * default.
 */
package com.calverex.smart.scene.edit.plug.api.construct.bean

import android.os.Bundle

data class ConstructGuideRouter(
    val extraInfo: Map<String, Any>? = null,
    val bundle: Bundle? = null
)
