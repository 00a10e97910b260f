/*
 * Adds the family management entry, whose destination is resolved in show() and kept in linkFamily
 * for later clicks. show() therefore has to run before a click can do more than follow a
 * customLink; until then linkFamily is null and a click only records its event. The row is visible
 * only when the resolved link exists, its isShow flag is set and home management is supported.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig

@ArcherCell(name = "personal_center_family", type = CellType.DEFAULT)
class FamilyCell : PersonalTabCell("personal_center_family"), View.OnClickListener {

    /**
     * Written only by show() and read by onClick.
     */
    private var linkFamily: LinkBean? = null

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val bean = TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.family_manage)
            iconResId = R.drawable.personal_icon_family
        }
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun getJustUpdateCellOnCreate() = false

    override fun onClick(v: View) {
        trackMenuEvent("family", "12CcnbbvnPSaJjkkhgLba")
        val customLink = customLink
        if (customLink != null) {
            UrlRouter.execute(
                v.context,
                customLink
            )
            return
        }
        // If the resolved link is missing or empty, the click records its event but does not
        // navigate.
        if (!linkFamily?.link.isNullOrEmpty()) {
            UrlRouter.execute(
                v.context,
                linkFamily?.link
            )
        }
    }

    override suspend fun show(): Boolean {
        // Asks PersonalCore for the FAMILY_MANAGER link config, passing the family_manage route
        // URI as the second argument. The result is stored even when the row ends up hidden.
        linkFamily = PersonalCore.dynamicLinkConfig(
            PersonalLinkConfig.FAMILY_MANAGER,
            RouterConstants.getUri(ACTIVITY_FAMILY_MANAGE)
        )
        // The null check comes first, so the !! is only evaluated once linkFamily has been seen as
        // non-null.
        return linkFamily != null
                && linkFamily!!.isShow
                && PersonalCore.isSupportHomeManager()
    }

    companion object {
        const val ACTIVITY_FAMILY_MANAGE = "family_manage"
    }
}
