package io.channel.plugin.android.model.resource

import android.content.Context
import androidx.annotation.AnyRes
import androidx.core.content.ContextCompat

/**
 * A resource an attribute refers to: a color or, for anything else, a drawable.
 */
sealed class ResourceId {
    @get:AnyRes
    abstract val resId: Int
}

data class ColorResourceId(override val resId: Int) : ResourceId() {
    fun getColorInt(context: Context): Int = ContextCompat.getColor(context, resId)
}

data class DrawableResourceId(override val resId: Int) : ResourceId()

/**
 * Resources keyed by the attribute that named them.
 */
class ResourceIds(private val ids: Map<Int, ResourceId>) {
    operator fun get(attributeId: Int): ResourceId? = ids[attributeId]
}
