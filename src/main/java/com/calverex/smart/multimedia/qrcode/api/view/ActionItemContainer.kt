package com.calverex.smart.multimedia.qrcode.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem

/**
 * The row of scanner actions: one button per item, with or without its title.
 */
class ActionItemContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun bindActions(displayTitle: Boolean, items: List<ScanActionItem>) {
        removeAllViews()
        items.forEach { item ->
            val button = TextView(context).apply {
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
                if (displayTitle) item.title?.let { text = it } ?: setText(item.titleRes)
                setOnClickListener { item.onClick(context, item) }
            }
            addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
