/*
 * Guide-style provider that never shows the divider, shows the close button as the dialog
 * requests, and picks a buttons layout from which buttons have text.
 */
package com.calverex.smart.widget.common.dialog

import androidx.annotation.LayoutRes

import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class ContentViewGuideProvider(dialog: IThingCommonDialog) : BaseContentViewProvider(dialog) {

    override val showDivider = false

    override val showCloseButton = dialog.showCloseButton

    override val buttonsLayoutId: Int
        @LayoutRes
        get() {
            // The horizontal double layout is used only with a negative button, no neutral one and
            // doubleButtonsOrientation 0; every other case gets the three-button layout.
            return if (!hasNegativeButton || hasNeutralButton || dialog.doubleButtonsOrientation != 0) {
                R.layout.thing_common_dialog_guide_tripple_buttons_layout
            } else {
                R.layout.thing_common_dialog_guide_double_buttons_layout_horizontal
            }
        }
}
