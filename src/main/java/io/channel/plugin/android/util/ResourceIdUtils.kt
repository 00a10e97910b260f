/*
 * Reads resource references from a view's XML attributes and classifies each one as a color or a
 * drawable resource. Every entry point funnels into the vararg getResourceIds. It sorts the
 * attribute ids, obtains one TypedArray, maps each sorted index back to its attribute id and then
 * recycles the array. Attributes without a resource reference are left out of the resulting
 * ResourceIds.
 */
package io.channel.plugin.android.util

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import io.channel.plugin.android.model.resource.ColorResourceId
import io.channel.plugin.android.model.resource.DrawableResourceId
import io.channel.plugin.android.model.resource.ResourceId
import io.channel.plugin.android.model.resource.ResourceIds

object ResourceIdUtils {

    /**
     * Fallback passed to TypedArray.getResourceId; getting it back means the attribute holds no
     * resource reference, and that index is skipped.
     */
    private const val DEFAULT_RESOURCE_ID = -1

    @JvmStatic
    fun getResourceId(
        context: Context,
        attributeSet: AttributeSet,
        @AttrRes attributeId: Int
    ): ResourceId? {
        // Looks up the single attribute by its id, giving null when it had no resource.
        return getResourceIds(context, attributeSet, listOf(attributeId))[attributeId]
    }

    @JvmStatic
    fun getResourceIds(
        context: Context,
        attributeSet: AttributeSet,
        attributeIds: List<Int>,
    ): ResourceIds {
        return getResourceIds(context, attributeSet, *attributeIds.toIntArray())
    }
    @JvmStatic
    fun getResourceIds(
        context: Context,
        attributeSet: AttributeSet,
        vararg attributeIds: Int,
    ): ResourceIds {

        // obtainStyledAttributes expects ascending attribute ids. Index i of the TypedArray then
        // belongs to sortedAttributeIds[i].
        val sortedAttributeIds = attributeIds.sortedArray()
        val typedArray = context.obtainStyledAttributes(attributeSet, sortedAttributeIds)
        val resources = context.resources

        // Pairs each attribute id with its classified resource, dropping those that resolved to
        // null.
        val resourceIds = sortedAttributeIds.asSequence().mapIndexedNotNull { index, attributeId ->
            val resourceId = getResourceId(
                typedArray = typedArray,
                resources = resources,
                index = index
            )
            resourceId?.let { attributeId to it }
        }.toMap()
        // Recycling comes only after toMap() has consumed the lazy sequence that reads from the
        // array.
        typedArray.recycle()
        return ResourceIds(resourceIds)
    }

    // Ensure access is sorted!
    private fun getResourceId(
        typedArray: TypedArray,
        resources: Resources,
        index: Int
    ): ResourceId? {
        return typedArray.getResourceId(index, DEFAULT_RESOURCE_ID)
            .takeIf { it != DEFAULT_RESOURCE_ID }
            ?.let { resIdValue ->
                if (isColorResId(resIdValue, resources)) {
                    ColorResourceId(resIdValue)
                } else {
                    DrawableResourceId(resIdValue)
                }
            }
    }

    // A color resource resolves to one of the color int value types
    private fun isColorResId(
        @AnyRes resId: Int,
        resources: Resources
    ): Boolean {
        val resValue = TypedValue()
        // Passing true resolves references, so a color that points to another color is judged by
        // its final value.
        resources.getValue(resId, resValue, true)
        val valueType = resValue.type
        // Any type outside this color-int range becomes a DrawableResourceId.
        return valueType >= TypedValue.TYPE_FIRST_COLOR_INT && valueType <= TypedValue.TYPE_LAST_COLOR_INT
    }

}
