/*
 * Tab layout whose selected indicator color can be given as a ColorSpec and resolved through the
 * themed-color helpers. At construction it reads its indicator color attribute as a themed
 * resource.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.R
import com.google.android.material.tabs.TabLayout

import io.channel.plugin.android.model.color.ColorSpec

import kotlin.ReplaceWith

internal class ChTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr), ChannelThemedView {

    init {
        // The Semantic overload is called only when tabIndicatorColor names a resource; otherwise
        // the color TabLayout already set stays.
        attrs?.let { getThemedColor(it, R.attr.tabIndicatorColor) }?.also {
            setSelectedTabIndicatorColor(it)
        }
    }

    @Deprecated(message = "use colorSpec", replaceWith = ReplaceWith("setSelectedTabIndicatorColor(ColorSpec)"))
    override fun setSelectedTabIndicatorColor(color: Int) {
        super.setSelectedTabIndicatorColor(color)
    }

    fun setSelectedTabIndicatorColor(colorSpec: ColorSpec) {
        super.setSelectedTabIndicatorColor(getThemedColor(colorSpec))
    }

}
