/*
 * Gives views extension helpers that resolve colors, color state lists, drawables and resource ids
 * against a themed context copied from the view's own context. Attribute readers return either a
 * resource id or a Semantic spec naming it. getThemedColor(ColorSpec) turns either ColorSpec kind
 * into a color int, so a view can keep a spec and resolve it when it paints. overrideBackground
 * combines these helpers to reapply the background attribute.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat

import com.dordavel.channel.plugin.android.util.ContextUtils

import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.model.resource.ColorResourceId
import io.channel.plugin.android.model.resource.DrawableResourceId
import io.channel.plugin.android.model.resource.ResourceId
import io.channel.plugin.android.util.setAlpha
import io.channel.plugin.android.util.ResourceIdUtils

internal interface ChannelThemedView {
    /**
     * Each helper calls this anew, so every lookup copies the context again.
     */
    private fun View.getThemedContext(): Context {
        return ContextUtils.copyThemedContextFrom(context)
    }

    fun View.getThemedColor(
        attributeSet: AttributeSet,
        @AttrRes attributeId: Int,
    ): ColorSpec.Semantic? {
        val resourceId = ResourceIdUtils.getResourceId(
            getThemedContext(), attributeSet, attributeId
        )

        // Returns null when the attribute holds no resource id, so callers can keep their own
        // default.
        return if (resourceId == null) {
            null
        } else {
            ColorSpec.Semantic(resourceId.resId)
        }
    }

    fun View.getThemedStateColorList(
        @ColorRes colorResId: Int,
    ): ColorStateList? {
        return ContextCompat.getColorStateList(getThemedContext(), colorResId)
    }

    fun View.getThemedStateColorList(
        attributeSet: AttributeSet,
        @AttrRes attributeId: Int,
    ): ColorStateList? {
        // An attribute without a resource reference yields null instead of a list.
        val themedResourceId = getThemedResourceIdFrom(attributeSet, attributeId)
            ?: return null

        return getThemedStateColorList(themedResourceId.resId)
    }

    fun View.getThemedColor(
        attributeSet: AttributeSet,
        @StyleableRes styleableResId: IntArray,
        @StyleableRes index: Int,
        defaultValue: ColorSpec,
    ): ColorSpec.Argb {
        val typedArray: TypedArray =
            getThemedContext().obtainStyledAttributes(attributeSet, styleableResId, 0, 0)

        // The default spec is resolved first, so a Semantic default becomes a fixed int, and the
        // returned Argb no longer follows theme lookups.
        val colorResId = typedArray.getColor(index, getThemedColor(defaultValue))
        typedArray.recycle()

        return ColorSpec.Argb(colorResId)
    }

    @ColorInt
    fun View.getThemedColor(colorSpec: ColorSpec): Int {
        return when (colorSpec) {
            is ColorSpec.Argb -> colorSpec.colorInt
            is ColorSpec.Semantic -> {
                val color = ContextCompat.getColor(getThemedContext(), colorSpec.colorResId)
                // An alpha ratio of exactly 1.0 keeps the resource color unchanged; any other
                // ratio goes through setAlpha.
                if (colorSpec.alphaRatio == 1.0) color else color.setAlpha(colorSpec.alphaRatio)
            }
        }
    }

    fun View.getThemedDrawable(
        @DrawableRes drawableResId: Int,
    ): Drawable? {
        return ContextCompat.getDrawable(getThemedContext(), drawableResId)
    }

    fun View.getThemedResourceIdFrom(
        attributeSet: AttributeSet,
        @AttrRes attributeId: Int,
    ): ResourceId? = ResourceIdUtils.getResourceId(
        getThemedContext(), attributeSet, attributeId
    )

    /**
     * 커스텀 뷰에서 사용하고 싶지 않은 속성은 override
     */
    fun View.overrideBackground(attributeSet: AttributeSet?) {
        attributeSet?.also {
            // Color resources become a plain background color and drawable resources a themed
            // drawable; any other result, including null, leaves the background as inflated.
            when (val backgroundResourceId = getThemedResourceIdFrom(it, android.R.attr.background)) {
                is ColorResourceId -> setBackgroundColor(backgroundResourceId.getColorInt(getThemedContext()))
                is DrawableResourceId -> {
                    background = getThemedDrawable(backgroundResourceId.resId)
                }

                else -> Unit
            }
        }
    }
}
