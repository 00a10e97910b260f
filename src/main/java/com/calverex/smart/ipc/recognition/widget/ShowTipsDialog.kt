package com.calverex.smart.ipc.recognition.widget

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.calverex.smart.ipc.camera.ui.R

/** Asks before the selected people are deleted; the confirm button runs onConfirm. */
class ShowTipsDialog(context: Context, themeResId: Int, onConfirm: () -> Unit) : AlertDialog(context, themeResId) {
    init {
        setMessage(context.getString(R.string.ipc_ai_fr_list_person_delete_warn))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.operation_delete)) { _, _ -> onConfirm() }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel)) { _, _ -> }
    }
}
