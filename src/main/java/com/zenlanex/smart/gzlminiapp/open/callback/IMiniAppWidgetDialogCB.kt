package com.zenlanex.smart.gzlminiapp.open.callback

import android.app.Dialog

/**
 * Outcome of opening a widget dialog: the dialog shown, or the dialog of a widget that cannot run.
 */
interface IMiniAppWidgetDialogCB {
    fun result(result: Dialog)

    fun unSupport(dialog: Dialog)
}
