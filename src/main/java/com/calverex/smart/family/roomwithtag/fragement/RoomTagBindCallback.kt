/*
 * Draws each room tag chip in the add-room dialog's picker. Creation fills the label from a
 * RoomGroupBean, and each selection change switches the chip between the chosen and unchosen
 * background and theme text colour.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.view.View
import android.widget.TextView
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.BindProperty

class RoomTagBindCallback : BindProperty {
    override fun onCreateBindProperty(
        view: TextView,
        data: Any?,
    ) {
        if (data is RoomGroupBean) {
            // A group with an empty name is hidden instead of drawn as a blank chip, and data of
            // any other type leaves the view untouched. The float size is in sp.
            if (data.roomGroupName.isEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = data.roomGroupName
                view.textSize = 12F
            }
        }
    }

    override fun onUpdateBindProperty(
        view: TextView,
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
