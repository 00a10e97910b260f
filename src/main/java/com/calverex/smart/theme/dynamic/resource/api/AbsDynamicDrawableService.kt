package com.calverex.smart.theme.dynamic.resource.api

import android.graphics.drawable.Drawable
import android.net.Uri
import com.calverex.smart.api.service.MicroService

/**
 * Swaps the app's drawables for the ones a dynamic theme ships.
 */
abstract class AbsDynamicDrawableService : MicroService() {
    abstract fun isNeedSwap(drawableId: Int): Boolean

    abstract fun swapRes2Drawable(drawableId: Int): Drawable?

    abstract fun swapRes2Uri(drawableId: Int): Uri?
}
