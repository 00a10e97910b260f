/*
 * Primary-style provider that always shows the divider, never the close button, gives every button
 * a fixed height, and picks a three, two or single button layout or none.
 */
package com.calverex.smart.widget.common.dialog

import android.content.Context

import androidx.annotation.LayoutRes

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class ContentViewPrimaryProvider(dialog: IThingCommonDialog) : BaseContentViewProvider(dialog) {

    override val showDivider = true

    override val showCloseButton = false

    override fun customButtonHeightPixels(context: Context): Int {
        // Height is the "T6.h" theme dimension plus 32 (16 twice), converted by dp2px.
        return ThingThemeUtil.dp2px(
                context,
                ThingTheme.getDimen("T6.h") + 16f * 2
        )
    }

    override val buttonsLayoutId: Int
        @LayoutRes
        get() {
            // The positive flag is checked last, so negative text alone still selects the double
            // layout; with no button text at all the result is -1 and no button row is added.
            return when {
                hasNegativeButton && hasNeutralButton -> {
                    R.layout.thing_common_dialog_primary_tripple_buttons_layout
                }
                hasNegativeButton -> {
                    R.layout.thing_common_dialog_primary_double_buttons_layout_horizontal
                }
                hasPositiveButton -> {
                    R.layout.thing_common_dialog_primary_single_button_layout
                }
                else -> -1
            }
        }
}
