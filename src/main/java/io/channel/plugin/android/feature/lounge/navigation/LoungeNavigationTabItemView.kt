package io.channel.plugin.android.feature.lounge.navigation

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType
import io.channel.plugin.android.model.color.ColorSpec

/**
 * One lounge tab: its name and a badge with the alert count, or else the unread count.
 */
@SuppressLint("ViewConstructor")
internal class LoungeNavigationTabItemView(
    context: Context,
    val screenType: LoungeScreenType,
) : LinearLayout(context) {
    private val titleView = TextView(context).apply { text = screenType.name }
    private val badgeView = TextView(context).apply { visibility = GONE }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(titleView)
        addView(badgeView)
    }

    fun setSelectedIconColor(colorSpec: ColorSpec) {
        val color = when (colorSpec) {
            is ColorSpec.Argb -> colorSpec.colorInt
            is ColorSpec.Semantic -> ContextCompat.getColor(context, colorSpec.colorResId)
        }
        titleView.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(color, titleView.currentTextColor),
            )
        )
    }

    fun showBadge(alert: Int, unread: Int) {
        val count = if (alert > 0) alert else unread
        badgeView.text = count.toString()
        badgeView.visibility = if (count > 0) VISIBLE else GONE
    }
}
