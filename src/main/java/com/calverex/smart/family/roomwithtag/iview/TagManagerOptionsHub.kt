package com.calverex.smart.family.roomwithtag.iview

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The options menu of a room tag: a popup under the tapped view listing the entries; a tap on one
 * closes the menu and runs its action.
 */
object TagManagerOptionsHub {
    fun showHub(context: Context, anchor: View, items: List<TagManagerHubItem>): PopupWindow {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        val popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val padding = (context.resources.displayMetrics.density * 16).toInt()
        for (item in items) {
            list.addView(TextView(context).apply {
                text = item.title
                setTextColor(item.textColor)
                if (item.textSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize.toFloat())
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener {
                    popup.dismiss()
                    item.action()
                }
            })
        }
        popup.showAsDropDown(anchor)
        return popup
    }
}
