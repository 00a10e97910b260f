package com.zenlanex.smart.gzlminiapp.core.dialog

/**
 * Buttons of a common dialog.
 */
interface OnButtonClickListener {
    fun onOkClick()

    fun onCancelClick() {
    }
}
