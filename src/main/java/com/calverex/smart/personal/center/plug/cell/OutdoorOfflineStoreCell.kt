/*
 * Shows an outdoor offline store entry that appears only on devices that are not normal pads and
 * when PersonalCore reports support. onBindViewHolder sets a fixed text and icon and makes the
 * cell the click listener. A click records the menu event and then opens customLink if one is set;
 * otherwise it routes to ACTIVITY_OUTDOOR_OFFLINE_STORE_ENTRY.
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

@ArcherCell(
    name = "personal_center_outdoor_offline_store",
    type = CellType.DEFAULT,
)
class OutdoorOfflineStoreCell : PersonalTabCell(
    name = "personal_center_outdoor_offline_store",
), View.OnClickListener {

    override fun getJustUpdateCellOnCreate() = false

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val data = TabCellBean()
        data.text = viewHolder.itemView.context.getString(R.string.thing_outdoor_offline_store)
        data.iconResId = R.drawable.personal_icon_outdoor_offline_store
        viewHolder.update(data)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        trackMenuEvent("outdoorOfflineStore", null)
        val link = customLink
        if (link != null) {
            UrlRouter.execute(v.context, link)
            return
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                v.context,
                ACTIVITY_OUTDOOR_OFFLINE_STORE_ENTRY
            )
        )
    }

    /**
     * Both checks must pass; the large-screen check runs first and uses the application context,
     * not a view context.
     */
    override suspend fun show(): Boolean {
        return !LargeScreen.showAsNormalPad(MicroContext.getApplication()) &&
                PersonalCore.isSupportOutdoorOfflineStore()
    }

    companion object {
        const val ACTIVITY_OUTDOOR_OFFLINE_STORE_ENTRY: String = "outdoor_offline_store_setting"
    }
}
