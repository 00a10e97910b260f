package com.calverex.smart.scene.business.api

import android.content.Context
import androidx.annotation.DrawableRes

/** Opens the advanced settings of a scene entrance ("tap to feel"). */
interface ITapToFeelOpenApiService {

    fun goTapToFeel(context: Context, source: String, entrance: String, @DrawableRes background: Int)

    companion object {
        const val ENTRANCE_SCENE = "scene"
    }
}
