package com.calverex.smart.scene.construct.detail

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The scene editor's confirm dialog: a message, a cancel button and a confirm button that hands
 * the dialog to its [DialogListener].
 */
open class BaseThingDialog(
    context: Context,
    message: CharSequence,
    confirmText: CharSequence,
    cancelText: CharSequence,
    listener: DialogListener
) : Dialog(context) {

    interface DialogListener {
        fun onClick(dialog: BaseThingDialog)
    }

    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(context).apply { text = message })
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        buttons.addView(Button(context).apply {
            text = cancelText
            setOnClickListener { dismiss() }
        })
        buttons.addView(Button(context).apply {
            text = confirmText
            setOnClickListener { listener.onClick(this@BaseThingDialog) }
        })
        content.addView(buttons)
        setContentView(content)
    }
}
