package com.calverex.smart.ota.ui.kit.util

import android.content.Context
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The firmware pages' dialogs: a tip with one button, a question with two, and the "back to
 * home" question of an upgrade that must not be left.
 */
object OtaDialogUtils {

    /** A tip with one button; [onConfirm] runs when it is pressed. */
    @JvmStatic
    @JvmOverloads
    fun showTipDialog(
        context: Context,
        message: String,
        confirm: String,
        title: String? = null,
        onConfirm: (() -> Unit)? = null,
    ) {
        FamilyDialogUtils.showConfirmDialog(context, title ?: "", message, confirm) {
            onConfirm?.invoke()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showConfirmAndCancelDialog(
        context: Context,
        message: String,
        confirm: String,
        cancel: String,
        listener: BooleanConfirmAndCancelListener,
        title: String? = null,
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, title ?: "", message, confirm, cancel, false, listener)
    }

    /** Asks whether to go back to the home page while the upgrade goes on; [onConfirm] goes. */
    @JvmStatic
    fun showBackHomeDialog(context: Context, onConfirm: () -> Unit) {
        showConfirmAndCancelDialog(
            context,
            context.getString(R.string.ota_back_home_tip),
            context.getString(R.string.Confirm),
            context.getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    onConfirm()
                    return true
                }

                override fun onCancel(data: Any?): Boolean = true
            },
        )
    }
}
