/*
 * Maps a link button's color name to a semantic text color and a popup background selector
 * resource. fromString picks the constant whose variant name matches the input in lower case.
 * Unknown, with a darker black text color and a grey background, is the fallback.
 */
package com.dordavel.channel.plugin.android.enumerate

import androidx.annotation.ColorRes
import com.dordavel.channel.plugin.android.R
import io.channel.plugin.android.model.color.ColorSpec
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
internal enum class LinkButtonColor(
    private val colorVariant: String?,
    val textColorSpec: ColorSpec.Semantic,
    @ColorRes val popupBackgroundRes: Int,
) {
    Cobalt(
        colorVariant = "cobalt",
        textColorSpec = ColorSpec.Semantic(R.color.ch_bgtxt_cobalt_normal),
        popupBackgroundRes = R.color.ch_link_button_popup_cobalt_background_selector,
    ),

    Green(
        colorVariant = "green",
        textColorSpec = ColorSpec.Semantic(R.color.ch_bgtxt_green_normal),
        popupBackgroundRes = R.color.ch_link_button_popup_green_background_selector,
    ),

    Orange(
        colorVariant = "orange",
        textColorSpec = ColorSpec.Semantic(R.color.ch_bgtxt_orange_normal),
        popupBackgroundRes = R.color.ch_link_button_popup_orange_background_selector,
    ),

    Red(
        colorVariant = "red",
        textColorSpec = ColorSpec.Semantic(R.color.ch_bgtxt_red_normal),
        popupBackgroundRes = R.color.ch_link_button_popup_red_background_selector,
    ),

    Pink(
        colorVariant = "pink",
        textColorSpec = ColorSpec.Semantic(R.color.ch_bgtxt_pink_normal),
        popupBackgroundRes = R.color.ch_link_button_popup_pink_background_selector,
    ),

    Purple(
        colorVariant = "purple",
        textColorSpec = ColorSpec.Semantic(R.color.ch_bgtxt_purple_normal),
        popupBackgroundRes = R.color.ch_link_button_popup_purple_background_selector,
    ),

    Black(
        colorVariant = "black",
        textColorSpec = ColorSpec.Semantic(R.color.ch_txt_black_pure),
        popupBackgroundRes = R.color.ch_link_button_popup_black_background_selector,
    ),

    /**
     * Because its variant is null, a null input matches this constant directly. Any name that
     * matches nothing also falls back to it.
     */
    Unknown(
        colorVariant = null,
        textColorSpec = ColorSpec.Semantic(R.color.ch_txt_black_darker),
        popupBackgroundRes = R.color.ch_link_button_popup_grey_background_selector,
    );

    companion object {
        @JvmStatic
        fun fromString(value: String?): LinkButtonColor {
            // Constants are checked in declaration order. For example, "GREEN" is lowercased to
            // "green" and gives Green, while "teal" matches nothing and gives Unknown.
            return values()
                .firstOrNull { it.colorVariant == value?.lowercase(Locale.getDefault()) }
                ?: Unknown
        }
    }
}
