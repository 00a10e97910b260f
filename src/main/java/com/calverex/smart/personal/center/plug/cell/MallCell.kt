/*
 * Adds the mall user center entry backed by ThingMallService. show() hides it on normal-pad
 * layouts; otherwise it needs the service to enable the mall in the user center and to supply a
 * non-empty mallUserCenterUrl. A click records a "mall" event and then routes to, in order of
 * preference, a customLink, the service's applet link or the plain URL.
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
import com.calverex.smart.thingmall.api.ThingMallService

@ArcherCell(name = "personal_center_mall", type = CellType.DEFAULT)
class MallCell: PersonalTabCell("personal_center_mall"), View.OnClickListener {
    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val bean = TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.thing_profile_myorder)
            iconResId = R.drawable.personal_icon_mall
        }
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun getJustUpdateCellOnCreate() = false

    override fun onClick(v: View) {
        trackMenuEvent("mall", null)
        val customLink = customLink
        if (customLink != null) {
            UrlRouter.execute(
                v.context,
                customLink
            )
            return
        }
        val service =
            MicroContext.findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)
        // Both values are read before either is used. The applet link wins when it is non-empty,
        // and the URL is the fallback.
        val url = service?.mallUserCenterUrl

        val linkService =
            MicroContext.findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)
        val link = linkService?.appletMallUserCenterLink

        if (!link.isNullOrEmpty()) {
            UrlRouter.execute(
                v.context,
                link
            )
            return
        }
        // Reached only when the applet link is null or empty; if the URL is also empty, the click
        // does nothing.
        if (!url.isNullOrEmpty()) {
            UrlRouter.execute(
                v.context,
                url
            )
        }
    }

    override suspend fun show(): Boolean {
        if (LargeScreen.showAsNormalPad(MicroContext.getApplication())) {
            return false
        }
        val service =
            MicroContext.findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)
        // A missing service makes the comparison false, which hides the row. Visibility checks
        // only the URL, so a row whose applet link is empty still opens the URL.
        return service?.isUserCenterShowMall == true && !service?.mallUserCenterUrl.isNullOrEmpty()
    }
}
