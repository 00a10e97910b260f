/*
 * Adds a security-modes tab to the personal center that opens a mini-program, or the base cell's
 * custom link when one is set. onBindViewHolder fills the label and icon and makes the cell its
 * own click listener, so onClick handles every tap. show keeps the tab off large screens shown as
 * a normal pad; otherwise the is_protect_support pack config decides, with the bundled resource
 * boolean as its default.
 */
package com.calverex.smart.personal.center.plug.cell

import android.os.Bundle
import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell(name = "personal_center_protect_setting", type = CellType.DEFAULT)
class ProtectSettingCell : PersonalTabCell, View.OnClickListener {

    constructor() : super("personal_center_protect_setting") {

    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val tabCellBean = TabCellBean()
        tabCellBean.text = viewHolder.itemView.context.getString(R.string.hs_security_modes)
        tabCellBean.iconResId = R.drawable.personal_icon_protect
        viewHolder.update(tabCellBean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A non-null customLink takes priority and bypasses the mini-program launch below.
        val link = customLink
        if (link != null) {
            UrlRouter.execute(v.context, link)
            return
        }
        val bundle = Bundle()
        L.d("DD", "mDisarmedState : 3")
        // The mini-program route receives mode_state 3 and its url in the bundle passed to the
        // miniApp builder.
        bundle.putInt("mode_state", 3)
        bundle.putString("url", "godzilla://ty11wbxma5cphrpstq")
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, "miniApp", bundle))
    }

    override suspend fun show(): Boolean {
        return !LargeScreen.showAsNormalPad(MicroContext.getApplication()) && PackConfig.getBoolean(
            "is_protect_support",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_protect_support)
        )
    }
}
