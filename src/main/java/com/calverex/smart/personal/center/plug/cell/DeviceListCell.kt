/*
 * Adds the device list entry. Binding sets a fixed label and icon, and a click records a
 * "deviceList" menu event before routing. show() hides the row on normal-pad layouts or when
 * PersonalCore reports no device list support.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore

@ArcherCell(name = "personal_center_device_list", type = CellType.DEFAULT)
class DeviceListCell : PersonalTabCell("personal_center_device_list"), View.OnClickListener {

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val bean = TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.thing_device_list_entry)
            iconResId = R.drawable.personal_icon_device_list
        }
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The event is recorded before the customLink check, so it is sent whichever destination
        // is used.
        trackMenuEvent("deviceList", null)
        val customLink = customLink
        if (customLink != null) {
            UrlRouter.execute(
                v.context,
                customLink
            )
            return
        }
        // Without a customLink, the route is built by name from ACTIVITY_SUB_DEVICE_LIST using the
        // view's context.
        val builder = UrlRouter.makeBuilder(
            v.context,
            ACTIVITY_SUB_DEVICE_LIST
        )
        UrlRouter.execute(builder)
    }

    override suspend fun show(): Boolean =
        !LargeScreen.showAsNormalPad(MicroContext.getApplication())
            && PersonalCore.isSupportDeviceList()


    companion object {
        const val ACTIVITY_SUB_DEVICE_LIST = "sub_device_list"
    }
}
