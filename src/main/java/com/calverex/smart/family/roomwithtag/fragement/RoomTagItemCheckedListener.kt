/*
 * Restyles a room tag chip when the user checks or unchecks it. It uses the same backgrounds and
 * theme colours as RoomTagBindCallback.onUpdateBindProperty, so a tap and a rebind look alike.
 * Position and data are ignored.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.OnTagItemChecked

class RoomTagItemCheckedListener : OnTagItemChecked {
    override fun onItemClick(
        view: TextView,
        position: Int,
        data: Any?,
        isSelect: Boolean,
    ) {
        if (isSelect) {
            view.setBackgroundResource(R.drawable.homeadv_add_room_choose_tag_item_bg)
            view.setTextColor(ThingTheme.B4().N2().n1)
        } else {
            view.setBackgroundResource(R.drawable.homeadv_add_room_unchoose_tag_item_bg)
            view.setTextColor(ThingTheme.B4().n2)
        }
    }
}
